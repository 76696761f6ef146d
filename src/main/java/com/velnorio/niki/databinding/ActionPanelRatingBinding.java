/*
 * Holds typed references to the views of the action_panel_rating layout, so callers can use them
 * without their own lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind finds each required child by ID and throws a NullPointerException naming the first one that
 * is absent; otherwise it passes every view to the private constructor. Every public field is
 * final and is set once there, so a binding returned by bind holds no null view.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class ActionPanelRatingBinding implements ViewBinding {
  /**
   * Top RelativeLayout of the layout. It is private and reached only through getRoot, which
   * returns it typed as RelativeLayout rather than as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout imageFeedbacklayout;

  @NonNull
  public final NetworkImageView ivImage;

  /**
   * ivRatingImage1 to ivRatingImage5, with tvRatingText1 to tvRatingText5 further down, are five
   * numbered image views and five numbered text views. Each is a separate lookup in bind, so
   * adding a sixth pair needs a new field, a constructor parameter and a lookup step.
   */
  @NonNull
  public final NetworkImageView ivRatingImage1;

  @NonNull
  public final NetworkImageView ivRatingImage2;

  @NonNull
  public final NetworkImageView ivRatingImage3;

  @NonNull
  public final NetworkImageView ivRatingImage4;

  @NonNull
  public final NetworkImageView ivRatingImage5;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final CustomTextView tvFeedbackText;

  @NonNull
  public final CustomTextView tvRatingHeading;

  @NonNull
  public final CustomTextView tvRatingText1;

  @NonNull
  public final CustomTextView tvRatingText2;

  @NonNull
  public final CustomTextView tvRatingText3;

  @NonNull
  public final CustomTextView tvRatingText4;

  @NonNull
  public final CustomTextView tvRatingText5;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * parameter order must match the call at the end of bind.
   */
  private ActionPanelRatingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout imageFeedbacklayout, @NonNull NetworkImageView ivImage,
      @NonNull NetworkImageView ivRatingImage1, @NonNull NetworkImageView ivRatingImage2,
      @NonNull NetworkImageView ivRatingImage3, @NonNull NetworkImageView ivRatingImage4,
      @NonNull NetworkImageView ivRatingImage5, @NonNull LinearLayout ratingLayout,
      @NonNull CustomTextView tvFeedbackText, @NonNull CustomTextView tvRatingHeading,
      @NonNull CustomTextView tvRatingText1, @NonNull CustomTextView tvRatingText2,
      @NonNull CustomTextView tvRatingText3, @NonNull CustomTextView tvRatingText4,
      @NonNull CustomTextView tvRatingText5) {
    this.rootView = rootView;
    this.imageFeedbacklayout = imageFeedbacklayout;
    this.ivImage = ivImage;
    this.ivRatingImage1 = ivRatingImage1;
    this.ivRatingImage2 = ivRatingImage2;
    this.ivRatingImage3 = ivRatingImage3;
    this.ivRatingImage4 = ivRatingImage4;
    this.ivRatingImage5 = ivRatingImage5;
    this.ratingLayout = ratingLayout;
    this.tvFeedbackText = tvFeedbackText;
    this.tvRatingHeading = tvRatingHeading;
    this.tvRatingText1 = tvRatingText1;
    this.tvRatingText2 = tvRatingText2;
    this.tvRatingText3 = tvRatingText3;
    this.tvRatingText4 = tvRatingText4;
    this.tvRatingText5 = tvRatingText5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ActionPanelRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionPanelRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params suited to
    // parent, while attaching stays under this method's control through the addView call below.
    View root = inflater.inflate(R.layout.action_panel_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all of its descendants, so each ID may sit at any depth of
   * the tree built from action_panel_rating.
   */
  @NonNull
  public static ActionPanelRatingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checks run in this fixed order. If ivImage and ivRatingImage3 are both missing, only
      // ivImage is reported; binding again after restoring it would then report ivRatingImage3.
      id = R.id.imageFeedbacklayout;
      LinearLayout imageFeedbacklayout = rootView.findViewById(id);
      if (imageFeedbacklayout == null) {
        break missingId;
      }

      id = R.id.ivImage;
      NetworkImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivRatingImage1;
      NetworkImageView ivRatingImage1 = rootView.findViewById(id);
      if (ivRatingImage1 == null) {
        break missingId;
      }

      id = R.id.ivRatingImage2;
      NetworkImageView ivRatingImage2 = rootView.findViewById(id);
      if (ivRatingImage2 == null) {
        break missingId;
      }

      id = R.id.ivRatingImage3;
      NetworkImageView ivRatingImage3 = rootView.findViewById(id);
      if (ivRatingImage3 == null) {
        break missingId;
      }

      id = R.id.ivRatingImage4;
      NetworkImageView ivRatingImage4 = rootView.findViewById(id);
      if (ivRatingImage4 == null) {
        break missingId;
      }

      id = R.id.ivRatingImage5;
      NetworkImageView ivRatingImage5 = rootView.findViewById(id);
      if (ivRatingImage5 == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      LinearLayout ratingLayout = rootView.findViewById(id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.tvFeedbackText;
      CustomTextView tvFeedbackText = rootView.findViewById(id);
      if (tvFeedbackText == null) {
        break missingId;
      }

      id = R.id.tvRatingHeading;
      CustomTextView tvRatingHeading = rootView.findViewById(id);
      if (tvRatingHeading == null) {
        break missingId;
      }

      id = R.id.tvRatingText1;
      CustomTextView tvRatingText1 = rootView.findViewById(id);
      if (tvRatingText1 == null) {
        break missingId;
      }

      id = R.id.tvRatingText2;
      CustomTextView tvRatingText2 = rootView.findViewById(id);
      if (tvRatingText2 == null) {
        break missingId;
      }

      id = R.id.tvRatingText3;
      CustomTextView tvRatingText3 = rootView.findViewById(id);
      if (tvRatingText3 == null) {
        break missingId;
      }

      id = R.id.tvRatingText4;
      CustomTextView tvRatingText4 = rootView.findViewById(id);
      if (tvRatingText4 == null) {
        break missingId;
      }

      id = R.id.tvRatingText5;
      CustomTextView tvRatingText5 = rootView.findViewById(id);
      if (tvRatingText5 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout. Any other root type
      // makes this line throw ClassCastException, even though every child was found.
      return new ActionPanelRatingBinding((RelativeLayout) rootView, imageFeedbacklayout, ivImage,
          ivRatingImage1, ivRatingImage2, ivRatingImage3, ivRatingImage4, ivRatingImage5,
          ratingLayout, tvFeedbackText, tvRatingHeading, tvRatingText1, tvRatingText2,
          tvRatingText3, tvRatingText4, tvRatingText5);
    }
    // getResourceName turns the numeric ID back into its full package:type/entry name, so the
    // message ends in something like id/tvRatingHeading instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
