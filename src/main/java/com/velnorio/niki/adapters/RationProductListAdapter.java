/*
 * Shows ration products with item_ration_product data binding and prices each row from the first
 * entry of its SKU list. The listing price and MRP are shown as rupee strings, the MRP struck
 * through, and their difference is shown as the saving. Rows whose availability is "0" are tinted
 * with the not_available colour and ignore taps. Other rows send taps to a static ProductClicked
 * listener that all instances share, set through setListener.
 */
package com.velnorio.niki.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.databinding.ItemRationProductBinding;
import com.velnorio.niki.models.RationProduct;

import java.util.ArrayList;
import java.util.List;

public class RationProductListAdapter extends RecyclerView.Adapter<RationProductListAdapter.ViewHolder> {
    private Context context;
    /**
     * Fetched once in the constructor, so each bind formats prices without looking the resources
     * up again.
     */
    private Resources resources;
    private List<RationProduct> items;

    public RationProductListAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
        items = new ArrayList<>();
    }

    public void setItemsData(List<RationProduct> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Static, so the last listener set serves every adapter of this type, and it must be set
     * before an available row is tapped.
     */
    private static ProductClicked listener;

    public interface ProductClicked {
        void onProductClicked(RationProduct product);
    }

    public static void setListener(ProductClicked listener) {
        RationProductListAdapter.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRationProductBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_ration_product, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RationProduct product = items.get(position);
        holder.binding.setProduct(product);
        // An empty SKU list or a price that is not a number is caught here, leaving the price
        // views unset for this row. A null price or MRP empties its views instead.
        try {
            if (product.getSkuList().get(0).getListingPrice() != null) {
                holder.binding.price.setText(resources.getString(R.string.Rs, product.getSkuList().get(0).getListingPrice()));
            } else {
                holder.binding.price.setText("");
            }

                if(product.getSkuList().get(0).getPrice() != null){

                holder.binding.mrp.setText(resources.getString(R.string.Rs, product.getSkuList().get(0).getPrice()));
                // ORs in the strike-through flag so the other paint flags on the MRP text are
                // kept.
                holder.binding.mrp.setPaintFlags(holder.binding.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.binding.mrp.setText("");
            }
            if (product.getSkuList().get(0).getListingPrice() != null &&
                    product.getSkuList().get(0).getPrice() != null) {
                // Both strings are parsed as doubles, and the listing price is subtracted from the
                // MRP. A price of "120" with a listing price of "100" gives 20.0, shown as "20.0"
                // in the savings string. A listing price above the price gives a negative saving.
                double saving = Double.parseDouble(product.getSkuList().get(0).getPrice()) - Double.parseDouble(product.getSkuList().get(0).getListingPrice());
                holder.binding.saving.setText(resources.getString(R.string.savings, String.valueOf(saving)));
            } else {
                holder.binding.saving.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The literal is the receiver, so a null availability counts as available instead of
        // throwing. Both branches reset the background, image filter and click listener, because
        // holders are reused and would otherwise keep the previous product's state. Clearing the
        // listener makes an unavailable row ignore taps, not just look greyed.
        if ("0".equalsIgnoreCase(product.getIsAvailable())) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.not_available));
            // SRC_OVER draws the colour on top of the image, hiding it as far as the colour's
            // alpha allows.
            holder.productImage.setColorFilter(context.getResources().getColor(R.color.not_available), PorterDuff.Mode.SRC_OVER);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.productImage.clearColorFilter();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProductClicked(product);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemRationProductBinding binding;
        private ImageView productImage;

        public ViewHolder(@NonNull ItemRationProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            productImage = this.binding.ivImage;
        }
    }
}
