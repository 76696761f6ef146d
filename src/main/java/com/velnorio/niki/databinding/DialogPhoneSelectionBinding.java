/*
 * Binds the dialog_phone_selection layout: a LinearLayout root holding a LinearLayout named
 * layOutPhone3 and three CustomTextViews. bind looks them up in a fixed order and builds the
 * binding only when all four are present. The inflate overloads differ only in whether a parent is
 * supplied and whether the root is added to it.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class DialogPhoneSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind checks this view first, so if it is missing, the message names it even when the phone
   * views are also absent.
   */
  @NonNull
  public final LinearLayout layOutPhone3;

  @NonNull
  public final CustomTextView phone1;

  @NonNull
  public final CustomTextView phone2;

  @NonNull
  public final CustomTextView phone3;

  private DialogPhoneSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layOutPhone3, @NonNull CustomTextView phone1,
      @NonNull CustomTextView phone2, @NonNull CustomTextView phone3) {
    this.rootView = rootView;
    this.layOutPhone3 = layOutPhone3;
    this.phone1 = phone1;
    this.phone2 = phone2;
    this.phone3 = phone3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params for that parent
    // type, while the caller still decides whether to add it.
    View root = inflater.inflate(R.layout.dialog_phone_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.layOutPhone3;
      LinearLayout layOutPhone3 = rootView.findViewById(id);
      if (layOutPhone3 == null) {
        break missingId;
      }

      id = R.id.phone1;
      CustomTextView phone1 = rootView.findViewById(id);
      if (phone1 == null) {
        break missingId;
      }

      id = R.id.phone2;
      CustomTextView phone2 = rootView.findViewById(id);
      if (phone2 == null) {
        break missingId;
      }

      id = R.id.phone3;
      CustomTextView phone3 = rootView.findViewById(id);
      if (phone3 == null) {
        break missingId;
      }

      return new DialogPhoneSelectionBinding((LinearLayout) rootView, layOutPhone3, phone1, phone2,
          phone3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
