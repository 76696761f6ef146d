/*
 * Holds direct references to the promo-code row's views: a LinearLayout root, a NetworkImageView,
 * an ImageView and four CustomTextViews. The inflate methods create the layout and hand its root
 * to bind. bind looks up each child by id once and either builds the holder or throws, naming the
 * first missing id. No values are pushed into the views here; callers set them through the public
 * fields.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

/**
 * A view binding class for {@link com.velnorio.niki.R.layout item_promocode}" layout XML file.
 */
public final class ItemPromocodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivPromoMerchantLogo;

  @NonNull
  public final ImageView promoCodeBlink;

  @NonNull
  public final CustomTextView tvAppliedCoupons;

  @NonNull
  public final CustomTextView tvApplyPromoCode;

  @NonNull
  public final CustomTextView tvPromoApplicableFor;

  @NonNull
  public final CustomTextView tvPromoMerchant;

  /**
   * Private so instances come only from bind, which has already checked that every view exists.
   */
  private ItemPromocodeBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView ivPromoMerchantLogo, @NonNull ImageView promoCodeBlink,
      @NonNull CustomTextView tvAppliedCoupons, @NonNull CustomTextView tvApplyPromoCode,
      @NonNull CustomTextView tvPromoApplicableFor, @NonNull CustomTextView tvPromoMerchant) {
    this.rootView = rootView;
    this.ivPromoMerchantLogo = ivPromoMerchantLogo;
    this.promoCodeBlink = promoCodeBlink;
    this.tvAppliedCoupons = tvAppliedCoupons;
    this.tvApplyPromoCode = tvApplyPromoCode;
    this.tvPromoApplicableFor = tvPromoApplicableFor;
    this.tvPromoMerchant = tvPromoMerchant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromocodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromocodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout's own root rather than the
    // parent, which bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_promocode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromocodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before testing it, so a break leaves id naming the missing
    // view. Example: if tvApplyPromoCode is absent, the first three lookups succeed and the
    // exception reports that id's resource name.
    missingId: {
      id = R.id.ivPromoMerchantLogo;
      NetworkImageView ivPromoMerchantLogo = rootView.findViewById(id);
      if (ivPromoMerchantLogo == null) {
        break missingId;
      }

      id = R.id.promoCodeBlink;
      ImageView promoCodeBlink = rootView.findViewById(id);
      if (promoCodeBlink == null) {
        break missingId;
      }

      id = R.id.tvAppliedCoupons;
      CustomTextView tvAppliedCoupons = rootView.findViewById(id);
      if (tvAppliedCoupons == null) {
        break missingId;
      }

      id = R.id.tvApplyPromoCode;
      CustomTextView tvApplyPromoCode = rootView.findViewById(id);
      if (tvApplyPromoCode == null) {
        break missingId;
      }

      id = R.id.tvPromoApplicableFor;
      CustomTextView tvPromoApplicableFor = rootView.findViewById(id);
      if (tvPromoApplicableFor == null) {
        break missingId;
      }

      id = R.id.tvPromoMerchant;
      CustomTextView tvPromoMerchant = rootView.findViewById(id);
      if (tvPromoMerchant == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPromocodeBinding((LinearLayout) rootView, ivPromoMerchantLogo, promoCodeBlink,
          tvAppliedCoupons, tvApplyPromoCode, tvPromoApplicableFor, tvPromoMerchant);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
