/*
 * Lists applied promo codes, one row per AvailablePromocode, showing the code and its description.
 * The list is passed once to the constructor and kept by reference, and the adapter has no setter
 * to replace it.
 */
package com.velnorio.niki.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.models.AvailablePromocode;
import com.velnorio.niki.utils.CustomTextView;

import java.util.List;

public class AppliedCodesAdapter extends RecyclerView.Adapter<AppliedCodesAdapter.ViewHolder> {

    private List<AvailablePromocode> mItems;
    private Context context;

    /**
     * The list must not be null, because getItemCount reads its size directly.
     */
    public AppliedCodesAdapter(Context context, List<AvailablePromocode> items) {
        this.mItems = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applied_code, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        AvailablePromocode item = mItems.get(position);
        viewHolder.setData(item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View mView;

        public CustomTextView tvAppliedCode;
        public CustomTextView tvCodeDescription;

        public ViewHolder(View v) {
            super(v);
            this.mView = v;

            tvAppliedCode = mView.findViewById(R.id.tvAppliedCode);
            tvCodeDescription = mView.findViewById(R.id.tvCodeDescription);

        }

        /**
         * Both texts are set on every bind, so a recycled row never keeps the previous code.
         */
        public void setData(final AvailablePromocode item) {
            tvAppliedCode.setText(item.getPromoCode());
            tvCodeDescription.setText(item.getDescription());
        }
    }
}
