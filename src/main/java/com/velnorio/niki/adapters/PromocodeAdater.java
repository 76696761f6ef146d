/*
 * Lists promo codes, one row per Promocode, with its merchant logo, merchant name, what it applies
 * to and how many codes are already applied. Callbacks go to one static Listener shared by every
 * instance, and it must be set before rows bind because binding the first row asks it to show a
 * tooltip. Tapping the apply text or the blink image hides the image, stores "promo-blink" as true
 * in shared preferences and passes merchant, domain and subdomain to onAuthCalled. Tapping the
 * applied-codes text opens AppliedCouponsActivity with that row's code list.
 */
package com.velnorio.niki.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.activities.AppliedCouponsActivity;
import com.velnorio.niki.models.Promocode;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.SharedPreferenceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromocodeAdater extends RecyclerView.Adapter<PromocodeAdater.ViewHolder> {
    private Context context;
    private List<Promocode> mItems = new ArrayList<>();
    /**
     * Static, so a call to setListener from anywhere replaces the listener for every adapter of
     * this type, and it stays set until replaced.
     */
    private static Listener listener;

    public interface Listener {
        void onAuthCalled(String merchantName, String dommain, String subdomin, String subscriber);
        void onShowTooltip(View anchor);
        void onAppliedPromoCodeClicked();
    }

    public PromocodeAdater(Context context) {
        this.context = context;
    }

    public static void setListener(Listener listener) {
        PromocodeAdater.listener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setItemsData(List<Promocode> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promocode, parent, false);
        return new PromocodeAdater.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.setData(mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView ivPromoMerchantLogo;
        public CustomTextView tvPromoMerchant;
        public CustomTextView tvPromoApplicableFor;
        public CustomTextView tvApplyPromoCode;
        private View mView;
        public CustomTextView tvAppliedCoupons;
        private ImageView promoCodeBlink;


        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            ivPromoMerchantLogo = itemView.findViewById(R.id.ivPromoMerchantLogo);
            tvPromoMerchant = itemView.findViewById(R.id.tvPromoMerchant);
            tvPromoApplicableFor = itemView.findViewById(R.id.tvPromoApplicableFor);
            tvApplyPromoCode = itemView.findViewById(R.id.tvApplyPromoCode);
            tvAppliedCoupons = itemView.findViewById(R.id.tvAppliedCoupons);
            promoCodeBlink = itemView.findViewById(R.id.promoCodeBlink);
        }

        public void setData(final Promocode promocode, final int position) {
            ivPromoMerchantLogo.setImageUrl(promocode.getLogo(), ApplicationLoader.getInstance().getImageLoader());
            tvPromoApplicableFor.setText(promocode.getMerchant());
            tvPromoApplicableFor.setText(promocode.getApplicableFor());
            tvPromoMerchant.setText(promocode.getMerchant());
            // Runs on every bind of the first row, so scrolling it back into view asks the
            // listener for the tooltip again.
            if (position == 0)
            {
                listener.onShowTooltip(tvApplyPromoCode);
            }

            // Both branches set the visibility, since a recycled row may still show the previous
            // item's count.
            if (promocode.getAppliedPromoCode() != null && promocode.getAppliedPromoCode().size() > 0)
            {
                tvAppliedCoupons.setVisibility(View.VISIBLE);
                // The count is joined to a singular or plural string. One code gives "1" followed
                // by code_applied, and three give "3" followed by codes_applied.
                if(promocode.getAppliedPromoCode().size()==1){
                    tvAppliedCoupons.setText(promocode.getAppliedPromoCode().size()+context.getString(R.string.code_applied));
                }
                else {
                    tvAppliedCoupons.setText(promocode.getAppliedPromoCode().size()+context.getString(R.string.codes_applied));
                }
                // ORs in the underline flag so any paint flags already on the text are kept.
                tvAppliedCoupons.setPaintFlags(tvAppliedCoupons.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            else
                tvAppliedCoupons.setVisibility(View.GONE);


            // The click listener is set even when the text is hidden. It puts the list under
            // "data" in a Bundle sent as the "bundle" extra, and the cast requires
            // getAppliedPromoCode to return a Serializable list, otherwise the tap throws
            // ClassCastException.
            tvAppliedCoupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    Intent intent = new Intent(context, AppliedCouponsActivity.class);
                    Bundle args = new Bundle();
                    args.putSerializable("data", (Serializable) promocode.getAppliedPromoCode());
                    intent.putExtra("bundle", args);
                    context.startActivity(intent);

                    listener.onAppliedPromoCodeClicked();
                }

            });


            // This image and the apply text both call onAuthCalled with a null subscriber and both
            // store "promo-blink" as true. This handler calls the listener before hiding the
            // image, while the apply text hides it first.
            promoCodeBlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listener.onAuthCalled(promocode.getMerchant(), promocode.getDomain(), promocode.getSubdomain(), null);
                    promoCodeBlink.setVisibility(View.GONE);
                    SharedPreferenceManager.getInstance(context).saveData("promo-blink", true);
                }
            });

            tvApplyPromoCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferenceManager.getInstance(context).saveData("promo-blink", true);
                    promoCodeBlink.setVisibility(View.GONE);
                    listener.onAuthCalled(promocode.getMerchant(), promocode.getDomain(), promocode.getSubdomain(), null);
                }
            });

        }

    }
}
