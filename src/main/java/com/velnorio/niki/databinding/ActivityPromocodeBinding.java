/*
 * Binds the activity_promocode layout under a FrameLayout root: a code entry field, two Buttons,
 * two CustomTextViews, a LinearLayout container and a RecyclerView for codes. inflate creates the
 * tree and hands it to bind, which looks up all seven views in a fixed order. bind throws a
 * NullPointerException naming the first id it does not find. The private constructor runs only
 * after every lookup succeeds, so no field of an instance is null.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class ActivityPromocodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnApplyPromo;

  /**
   * Typed as CustomTextView, not Button, despite its name; code that treats it as a Button would
   * need a cast that fails.
   */
  @NonNull
  public final CustomTextView btnAvailableOffers;

  @NonNull
  public final Button cancelApplyPromoPopup;

  @NonNull
  public final EditText edtPromoCode;

  @NonNull
  public final RecyclerView listPromoCodes;

  @NonNull
  public final LinearLayout promoCodeContainer;

  @NonNull
  public final CustomTextView promoMessage;

  /**
   * Takes the views in the same order bind finds them; only bind calls it.
   */
  private ActivityPromocodeBinding(@NonNull FrameLayout rootView, @NonNull Button btnApplyPromo,
      @NonNull CustomTextView btnAvailableOffers, @NonNull Button cancelApplyPromoPopup,
      @NonNull EditText edtPromoCode, @NonNull RecyclerView listPromoCodes,
      @NonNull LinearLayout promoCodeContainer, @NonNull CustomTextView promoMessage) {
    this.rootView = rootView;
    this.btnApplyPromo = btnApplyPromo;
    this.btnAvailableOffers = btnAvailableOffers;
    this.cancelApplyPromoPopup = cancelApplyPromoPopup;
    this.edtPromoCode = edtPromoCode;
    this.listPromoCodes = listPromoCodes;
    this.promoCodeContainer = promoCodeContainer;
    this.promoMessage = promoMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromocodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromocodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation; the root is added to it
    // afterwards if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_promocode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromocodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: if both btnApplyPromo and edtPromoCode
      // are absent, only btnApplyPromo is named.
      id = R.id.btnApplyPromo;
      Button btnApplyPromo = rootView.findViewById(id);
      if (btnApplyPromo == null) {
        break missingId;
      }

      id = R.id.btnAvailableOffers;
      CustomTextView btnAvailableOffers = rootView.findViewById(id);
      if (btnAvailableOffers == null) {
        break missingId;
      }

      id = R.id.cancelApplyPromoPopup;
      Button cancelApplyPromoPopup = rootView.findViewById(id);
      if (cancelApplyPromoPopup == null) {
        break missingId;
      }

      id = R.id.edtPromoCode;
      EditText edtPromoCode = rootView.findViewById(id);
      if (edtPromoCode == null) {
        break missingId;
      }

      id = R.id.listPromoCodes;
      RecyclerView listPromoCodes = rootView.findViewById(id);
      if (listPromoCodes == null) {
        break missingId;
      }

      id = R.id.promoCodeContainer;
      LinearLayout promoCodeContainer = rootView.findViewById(id);
      if (promoCodeContainer == null) {
        break missingId;
      }

      id = R.id.promoMessage;
      CustomTextView promoMessage = rootView.findViewById(id);
      if (promoMessage == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast needs a FrameLayout root and throws
      // a ClassCastException otherwise.
      return new ActivityPromocodeBinding((FrameLayout) rootView, btnApplyPromo, btnAvailableOffers,
          cancelApplyPromoPopup, edtPromoCode, listPromoCodes, promoCodeContainer, promoMessage);
    }
    // The id of the failed lookup is turned into its resource name, so the message names the view
    // instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
