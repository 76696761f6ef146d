/*
 * Holds typed references to the payment loader layout: an image view, a text view and the
 * RelativeLayout root. inflate builds the layout and passes its root to bind. bind looks up each
 * child by id and throws a NullPointerException naming the first id it cannot find. The root is
 * exposed both through getRoot and as paymentLoader.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class PaymentLoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoaderImage;

  @NonNull
  public final RelativeLayout paymentLoader;

  @NonNull
  public final CustomTextView tvLoaderText;

  private PaymentLoaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoaderImage,
      @NonNull RelativeLayout paymentLoader, @NonNull CustomTextView tvLoaderText) {
    this.rootView = rootView;
    this.ivLoaderImage = ivLoaderImage;
    this.paymentLoader = paymentLoader;
    this.tvLoaderText = tvLoaderText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand, so bind always receives the
    // inflated root. Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.payment_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentLoaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of the labelled block leaves it naming the view
    // that failed.
    missingId: {
      id = R.id.ivLoaderImage;
      ImageView ivLoaderImage = rootView.findViewById(R.id.ivLoaderImage);
      if (ivLoaderImage == null) {
        break missingId;
      }

      // paymentLoader is the root itself, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout paymentLoader = (RelativeLayout) rootView;

      id = R.id.tvLoaderText;
      CustomTextView tvLoaderText = rootView.findViewById(R.id.tvLoaderText);
      if (tvLoaderText == null) {
        break missingId;
      }

      return new PaymentLoaderBinding((RelativeLayout) rootView, ivLoaderImage, paymentLoader,
          tvLoaderText);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
