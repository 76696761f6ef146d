/*
 * Lists an order's details in a RecyclerView as a header, deal rows and a footer, each chosen by
 * the OrderDetail's own view type. Type 0 gets the header layout, 2 the footer, and any other
 * value the deal layout. getItemViewType and onBindViewHolder both read that same field, so each
 * cast matches the holder created. The header is filled by an OrderDetailHeader helper, and the
 * footer's action buttons are added by the AddActionButtonsInFooter callback given at
 * construction. The list stays null, and the adapter empty, until updateOrderDetails is called.
 */
package com.velnorio.niki.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.databinding.ItemDealBinding;
import com.velnorio.niki.databinding.OrderFooterBinding;
import com.velnorio.niki.databinding.OrderHeaderBinding;
import com.velnorio.niki.models.OrderDetail;
import com.velnorio.niki.models.OrderDetailHeader;
import com.velnorio.niki.utils.LogUtils;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private final Context context;
    private final AddActionButtonsInFooter actionButtonsInFooter;
    private List<OrderDetail> orderDetails;

    public OrderDetailAdapter(Context context, AddActionButtonsInFooter actionButtonsInFooter) {
        this.context = context;
        this.actionButtonsInFooter = actionButtonsInFooter;

    }

    /**
     * Keeps the given list reference and redraws all rows; passing null empties the adapter, since
     * getItemCount checks for null.
     */
    public void updateOrderDetails(List<OrderDetail> orderDetails) {
        this.orderDetails = orderDetails;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            // These codes match OrderDetail.getViewType(): 0 is the header, 2 the footer, and any
            // other value, e.g. 1, a deal row.
            case 0:
                OrderHeaderBinding orderHeaderBinding = OrderHeaderBinding.inflate(inflater, parent, false);
                return new HeaderViewHolder(orderHeaderBinding);
            case 2:
                OrderFooterBinding orderFooterBinding = DataBindingUtil.inflate(inflater, R.layout.order_footer, parent, false);
                return new FooterViewHolder(orderFooterBinding);
            default:
                ItemDealBinding itemDealBinding = DataBindingUtil.inflate(inflater, R.layout.item_deal, parent, false);
                return new DealsViewHolder(itemDealBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception while binding is logged under the class name and swallowed, which leaves
        // the row as it was.
        try {
            OrderDetail orderDetail = orderDetails.get(position);
            switch (orderDetail.getViewType()) {
                case 0:
                    HeaderViewHolder headerOrderViewHolder = (HeaderViewHolder) holder;
                    headerOrderViewHolder.orderHeaderBinding.setDetails(orderDetail);
                    // After the binding variable is set, a new OrderDetailHeader wrapping this
                    // binding fills in the rest of the header from the model.
                    new OrderDetailHeader(headerOrderViewHolder.orderHeaderBinding).setData(context, orderDetail);
                    break;
                case 2:
                    FooterViewHolder orderFooterViewHolder = (FooterViewHolder) holder;
                    orderFooterViewHolder.orderFooterBinding.setDetails(orderDetail);
                    // The callback adds its buttons to the footer's action layout each time the
                    // footer is bound.
                    actionButtonsInFooter.addButtonViews(orderFooterViewHolder.orderFooterBinding.actionIconsLayout, orderDetail);
                    break;
                default:
                    // Deal rows get no data here; the cast only checks the holder type.
                    DealsViewHolder dealsViewHolder = (DealsViewHolder) holder;
                    break;
            }

        } catch (IndexOutOfBoundsException e) {
            LogUtils.e(TAG, e.toString());
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Logs the position and its type on every call.
        LogUtils.d(TAG, position + " position");
        LogUtils.d(TAG, "viewType: " + orderDetails.get(position).getViewType());
        return orderDetails.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been supplied, so the list can be drawn before data arrives.
        return orderDetails == null ? 0 : orderDetails.size();
    }

    /**
     * Implemented by the owner to place an order's action buttons into the footer layout.
     */
    public interface AddActionButtonsInFooter {
        void addButtonViews(LinearLayout linearLayout, OrderDetail detail);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class DealsViewHolder extends ViewHolder {

        ItemDealBinding itemDealBinding;

        public DealsViewHolder(ItemDealBinding itemDealBinding) {
            super(itemDealBinding.getRoot());
            this.itemDealBinding = itemDealBinding;
        }
    }

    public static class FooterViewHolder extends ViewHolder {

        OrderFooterBinding orderFooterBinding;

        public FooterViewHolder(OrderFooterBinding orderFooterBinding) {
            super(orderFooterBinding.getRoot());
            this.orderFooterBinding = orderFooterBinding;
        }
    }

    public static class HeaderViewHolder extends ViewHolder {

        OrderHeaderBinding orderHeaderBinding;

        public HeaderViewHolder(OrderHeaderBinding orderHeaderBinding) {
            super(orderHeaderBinding.getRoot());
            this.orderHeaderBinding = orderHeaderBinding;
        }
    }


}
