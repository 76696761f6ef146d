/*
 * Binds the activity_giftcard layout, a LinearLayout root holding a single required RecyclerView.
 * inflate builds the tree and passes it to bind, which returns the binding or throws a
 * NullPointerException naming the ID it could not find.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;

public final class ActivityGiftcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGiftcard;

  private ActivityGiftcardBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvGiftcard) {
    this.rootView = rootView;
    this.rvGiftcard = rvGiftcard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_giftcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftcardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // With only one lookup, this ID is the only one the error message can ever name.
      id = R.id.rvGiftcard;
      RecyclerView rvGiftcard = rootView.findViewById(id);
      if (rvGiftcard == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind is handed a tree whose top element
      // is another type, even when rvGiftcard exists.
      return new ActivityGiftcardBinding((LinearLayout) rootView, rvGiftcard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
