/*
 * Binds the empty_order_list layout: a RelativeLayout root holding a Button, an ImageView and two
 * CustomTextViews. inflate creates the tree and passes it to bind, which checks the four children
 * in field order and throws on the first missing one. A returned binding therefore always has all
 * four fields set, and getRoot hands back the RelativeLayout for placing into a container.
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

public final class EmptyOrderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnEmptyButton;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final CustomTextView tvEmptySubText;

  @NonNull
  public final CustomTextView tvEmptyTitle;

  private EmptyOrderListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnEmptyButton,
      @NonNull ImageView emptyImageView, @NonNull CustomTextView tvEmptySubText,
      @NonNull CustomTextView tvEmptyTitle) {
    this.rootView = rootView;
    this.btnEmptyButton = btnEmptyButton;
    this.emptyImageView = emptyImageView;
    this.tvEmptySubText = tvEmptySubText;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params fit it. Adding the view is left to the
    // attachToParent check below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyOrderListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if btnEmptyButton and emptyImageView are found but tvEmptySubText is not, id equals
    // R.id.tvEmptySubText when the block is left, and tvEmptyTitle is never looked up.
    missingId: {
      id = R.id.btnEmptyButton;
      Button btnEmptyButton = rootView.findViewById(id);
      if (btnEmptyButton == null) {
        break missingId;
      }

      id = R.id.emptyImageView;
      ImageView emptyImageView = rootView.findViewById(id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.tvEmptySubText;
      CustomTextView tvEmptySubText = rootView.findViewById(id);
      if (tvEmptySubText == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      CustomTextView tvEmptyTitle = rootView.findViewById(id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast to RelativeLayout throws
      // ClassCastException for any other root type.
      return new EmptyOrderListBinding((RelativeLayout) rootView, btnEmptyButton, emptyImageView,
          tvEmptySubText, tvEmptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
