/*
 * Lists deals in a ListView using the view-holder pattern, and opens a dialog of vouchers when a
 * deal's voucher label is tapped. getView inflates each row once, caches its views in the row's
 * tag, and on every call refreshes name, price, quantity, voucher label, saving and divider from
 * the deal at that position. Tapping the voucher label logs an analytics event and builds a dialog
 * whose list is backed by the inner VoucherAdapter. Tapping a voucher code in that dialog opens
 * WebViewActivity with the voucher's URL. Both adapters share the outer context and inflater.
 */
package com.velnorio.niki.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorio.niki.R;
import com.velnorio.niki.activities.WebViewActivity;
import com.velnorio.niki.models.Deal;
import com.velnorio.niki.models.Voucher;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class DealsListAdapter extends BaseAdapter {

    private Context context;
    private List<Deal> deals;
    private final LayoutInflater layoutInflater;

    public DealsListAdapter(Context context) {
        this.context = context;
        this.deals = new ArrayList<>();
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The position must be within the list, since List.get throws otherwise.
     */
    public Deal getItem(int position) {
        return deals.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return deals.size();
    }

    /**
     * Keeps the given list by reference and redraws the list.
     */
    public void updateDeals(List<Deal> deals) {
        this.deals = deals;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;
        // A null convertView means a new row, so its views are inflated and cached in the tag;
        // otherwise the cached holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = layoutInflater.inflate(R.layout.item_deal, parent, false);
            viewHolder.dealName = rowView.findViewById(R.id.dealName);
            viewHolder.dealQuantity = rowView.findViewById(R.id.dealQuantity);
            viewHolder.dealPrice = rowView.findViewById(R.id.dealPrice);
            viewHolder.dealSaving = rowView.findViewById(R.id.dealSaving);
            viewHolder.dealVoucher = rowView.findViewById(R.id.dealVoucher);
            viewHolder.dealsDivider = rowView.findViewById(R.id.dealsDivider);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        final Deal deal = deals.get(position);
        // A null deal leaves the recycled row showing whatever it showed before.
        if (deal != null) {
            // A missing name, price or quantity empties its text, so a recycled row does not keep
            // an older deal's value.
            if (deal.getOfferName() != null) {
                viewHolder.dealName.setText(deal.getOfferName());
            } else {
                viewHolder.dealName.setText("");
            }
            if (deal.getPrice() != null) {
                viewHolder.dealPrice.setText(context.getString(R.string.price) + " " + deal.getPrice());
            } else {
                viewHolder.dealPrice.setText("");
            }
            // A quantity of 0 counts as missing and clears the text; a quantity of 3 shows the
            // quantity string, a space, then 3.
            if (deal.getQuantity() != 0) {
                viewHolder.dealQuantity.setText(context.getString(R.string.quantity) + " " + deal.getQuantity());
            } else {
                viewHolder.dealQuantity.setText("");
            }

            // The voucher label is hidden when the list is null or empty. It uses the singular
            // string for exactly one voucher and the plural for two or more.
            if (deal.getVouchers() == null || deal.getVouchers().size() <= 0) {
                viewHolder.dealVoucher.setVisibility(View.GONE);
            } else {
                viewHolder.dealVoucher.setVisibility(View.VISIBLE);
                if (deal.getVouchers().size() == 1) {
                    viewHolder.dealVoucher.setText(R.string.voucher);
                } else {
                    viewHolder.dealVoucher.setText(R.string.vouchers);
                }
            }

            // The handler is set even when the label is hidden, and it reads the deal's vouchers
            // only at tap time.
            viewHolder.dealVoucher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClevertapEvents.addClevertapEvents(context, "Voucher");
                    showVoucherPopup(deal.getVouchers());
                }
            });

            // Only the last row hides its divider; with 4 deals, only position 3 has none.
            if (position == deals.size() - 1) {
                viewHolder.dealsDivider.setVisibility(View.GONE);
            } else {
                viewHolder.dealsDivider.setVisibility(View.VISIBLE);
            }

            // A missing saving hides the view rather than emptying its text.
            if (deal.getSaving() != null) {
                viewHolder.dealSaving.setText(deal.getSaving());
                viewHolder.dealSaving.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dealSaving.setVisibility(View.GONE);
            }
        }

        return rowView;
    }

    private static class ViewHolder {
        protected CustomTextView dealName;
        protected CustomTextView dealQuantity;
        protected CustomTextView dealPrice;
        protected CustomTextView dealSaving;
        protected CustomTextView dealVoucher;
        private View dealsDivider;
    }

    /**
     * Builds the dialog in code: a title in a font loaded from assets, above a list with no
     * dividers, inside a vertical LinearLayout.
     */
    private void showVoucherPopup(List<Voucher> vouchers) {
        // Any failure, such as a missing font asset, is printed before show is reached, so no
        // dialog appears.
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoMedium.ttf");
            TextView titleView = new TextView(context);
            titleView.setText(R.string.view_voucher);
            titleView.setTypeface(font);
            titleView.setPadding(30, 20, 20, 20);
            ListView list = new ListView(context);
            list.setDivider(null);
            list.setDividerHeight(0);
            LinearLayout linear = new LinearLayout(context);
            linear.setOrientation(LinearLayout.VERTICAL);
            linear.addView(titleView);
            linear.addView(list);
            // Layout params exist only once the title has been added to the LinearLayout, which is
            // also why the cast to LinearLayout.LayoutParams holds.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            params.setMargins(10, 10, 10, 10);
            titleView.setLayoutParams(params);
            dialog.setContentView(linear);
            list.setAdapter(new VoucherAdapter(vouchers));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * An inner class, so it can use the outer context and layoutInflater.
     */
    private class VoucherAdapter extends BaseAdapter {

        List<Voucher> vouchers;

        public VoucherAdapter(List<Voucher> vouchers) {
            this.vouchers = vouchers;
        }

        @Override
        public int getCount() {
            return vouchers.size();
        }

        @Override
        public Voucher getItem(int position) {
            return vouchers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VoucherViewHolder holder;
            View rowview = convertView;
            if (rowview == null) {
                holder = new VoucherViewHolder();
                rowview = layoutInflater.inflate(R.layout.item_voucher_popup, parent, false);
                holder.labelVoucher = rowview.findViewById(R.id.lablVoucher);
                holder.voucherCode = rowview.findViewById(R.id.voucherCode);
                rowview.setTag(holder);
            } else {
                holder = (VoucherViewHolder) rowview.getTag();
            }

            final Voucher voucher = vouchers.get(position);
            if (voucher != null && voucher.getVoucherCode() != null) {
                // Labels are numbered from 1; position 0 shows the voucher_small string followed
                // by 1.
                holder.labelVoucher.setText(context.getString(R.string.voucher_small) + (position + 1));
                holder.voucherCode.setText(voucher.getVoucherCode());
                // OR-ing in the underline flag keeps the paint flags already set.
                holder.voucherCode.setPaintFlags(holder.voucherCode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.voucherCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A failure to start the activity is printed instead of crashing the
                        // dialog.
                        try {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra(WebViewActivity.EXTRA_URL_STRING, voucher.getUrl());
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // A voucher without a code shows an empty row that opens nothing.
                holder.labelVoucher.setText("");
                holder.voucherCode.setText("");
                holder.voucherCode.setOnClickListener(null);
            }
            return rowview;
        }
    }

    private static class VoucherViewHolder {
        protected CustomTextView labelVoucher;
        protected CustomTextView voucherCode;
    }
}
