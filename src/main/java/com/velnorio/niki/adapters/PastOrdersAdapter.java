/*
 * Shows past orders in a RecyclerView, inflating item_past_order through data binding and handing
 * each row its Order. Orders come in through updateOrders. A tap on a row passes that order's id
 * to the OrderActionListener given at construction. It then calls ClevertapEvents with the stored
 * context and the label "Order Detail".
 */
package com.velnorio.niki.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.databinding.ItemPastOrderBinding;
import com.velnorio.niki.models.Order;
import com.velnorio.niki.utils.ClevertapEvents;

import java.util.ArrayList;
import java.util.List;

public class PastOrdersAdapter extends RecyclerView.Adapter<PastOrdersAdapter.ViewHolder> {

    /**
     * The listener given to this adapter.
     */
    private OrderActionListener orderActionListener;
    private Context context;

    private List<Order> orders;

    public interface OrderActionListener {
        void onOrderDetails(String orderItem);
    }

    public PastOrdersAdapter(Context context, OrderActionListener orderActionListener) {
        this.context = context;
        orders = new ArrayList<>();
        this.orderActionListener = orderActionListener;
    }

    /**
     * Appends to the current list rather than replacing it, so passing the same orders twice shows
     * each order twice. The whole list is redrawn because no changed positions are tracked.
     */
    public void updateOrders(List<Order> ordersList) {
        orders.addAll(ordersList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPastOrderBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_past_order, parent, false);
        return new PastOrdersAdapter.ViewHolder(binding);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemPastOrderBinding binding;

        public ViewHolder(ItemPastOrderBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Order orderItem = orders.get(position);
        holder.binding.setOrder(orderItem);
        // Applies the new Order now instead of on the next frame, so the row is drawn with this
        // order's values.
        holder.binding.executePendingBindings();

        // The lambda captures this row's order, so the id sent is the one bound here. The listener
        // is called before the event is recorded.
        holder.itemView.setOnClickListener(view -> {
            orderActionListener.onOrderDetails(orderItem.getOrderId());
            ClevertapEvents.addClevertapEvents(context, "Order Detail");
        });

    }

}
