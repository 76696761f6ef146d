/*
 * Binds the confirm_plan_selection layout: a confirm Button, a cancel ImageView, a RelativeLayout,
 * a description text view, and a view found by R.id.layout. That last view's children must carry
 * the ids BrowsePlansItemBinding.bind looks up. bind delegates to that method to build the nested
 * layout field. A binding is built only after both the outer views and the nine inner views are
 * found.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class ConfirmPlanSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final RelativeLayout desclayout;

  @NonNull
  public final CustomTextView description;

  /**
   * Nested binding for the view found under R.id.layout; its views are reached through this field,
   * for example layout.validity.
   */
  @NonNull
  public final BrowsePlansItemBinding layout;

  private ConfirmPlanSelectionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView cancel, @NonNull RelativeLayout desclayout,
      @NonNull CustomTextView description, @NonNull BrowsePlansItemBinding layout) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cancel = cancel;
    this.desclayout = desclayout;
    this.description = description;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmPlanSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmPlanSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_plan_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmPlanSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.desclayout;
      RelativeLayout desclayout = rootView.findViewById(id);
      if (desclayout == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.layout;
      // Looked up as a plain View, because only the nested bind below needs it and it checks the
      // type itself.
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      // If one of the nine inner views is missing, the nested bind throws its own
      // NullPointerException naming that inner id before this binding is built. A view with this
      // id that is not a RelativeLayout fails with ClassCastException.
      BrowsePlansItemBinding layoutBinding = BrowsePlansItemBinding.bind(layout);

      return new ConfirmPlanSelectionBinding((RelativeLayout) rootView, btnConfirm, cancel,
          desclayout, description, layoutBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
