/*
 * Lists ration categories with item_ration data binding, one row per RationCategory. A row tap
 * saves that category's weight limit in shared preferences under "weightLimit". It then passes the
 * category name to a static OnItemClick listener that all instances share, set through
 * setListener.
 */
package com.velnorio.niki.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.databinding.ItemRationBinding;
import com.velnorio.niki.models.RationCategory;
import com.velnorio.niki.utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class RationCategoryAdapter extends RecyclerView.Adapter<RationCategoryAdapter.ViewHolder> {
    private Context context;
    /**
     * Static, so the last listener set serves every adapter of this type, and it must be set
     * before any row is tapped.
     */
    private static OnItemClick listener;
    private List<RationCategory> items;

    public interface OnItemClick {
        void itemClicked(String categoryName);
    }

    public RationCategoryAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public static void setListener(OnItemClick listener) {
        RationCategoryAdapter.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void setItemsdata(List<RationCategory> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRationBinding rationBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_ration, parent, false);
        return new RationCategoryAdapter.ViewHolder(rationBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RationCategoryAdapter.ViewHolder holder, int position) {
        RationCategory rationCategory = items.get(position);
        holder.binding.setCategory(rationCategory);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is written before the listener runs, so when itemClicked is called the
                // stored value already belongs to the tapped category.
                SharedPreferenceManager.getInstance(context).saveData("weightLimit",rationCategory.getWeightLimit());
                listener.itemClicked(rationCategory.getCategoryName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemRationBinding binding;

        public ViewHolder(@NonNull ItemRationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
