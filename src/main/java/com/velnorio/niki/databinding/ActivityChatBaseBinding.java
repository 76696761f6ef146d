/*
 * Binds the activity_chat_base layout, exposing a RelativeLayout root plus six required children:
 * two RecyclerViews, two CustomTextViews, a nested RelativeLayout and a LinearLayout. inflate
 * creates the tree and passes it to bind. bind resolves each child by ID in order and builds the
 * binding only when all six exist; otherwise it throws a NullPointerException naming the first
 * absent ID.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class ActivityChatBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout inside the root, distinct from rootView, which is also a RelativeLayout.
   * getRoot returns the outer one, never this one.
   */
  @NonNull
  public final RelativeLayout bottomVoiceLayout;

  @NonNull
  public final CustomTextView micSubtitle;

  @NonNull
  public final RecyclerView rvActionPanel;

  @NonNull
  public final RecyclerView rvTrendingNow;

  /**
   * trendingNow and trendingNowText are separate lookups. Finding one says nothing about the
   * other, so bind checks both.
   */
  @NonNull
  public final LinearLayout trendingNow;

  @NonNull
  public final CustomTextView trendingNowText;

  private ActivityChatBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomVoiceLayout, @NonNull CustomTextView micSubtitle,
      @NonNull RecyclerView rvActionPanel, @NonNull RecyclerView rvTrendingNow,
      @NonNull LinearLayout trendingNow, @NonNull CustomTextView trendingNowText) {
    this.rootView = rootView;
    this.bottomVoiceLayout = bottomVoiceLayout;
    this.micSubtitle = micSubtitle;
    this.rvActionPanel = rvActionPanel;
    this.rvTrendingNow = rvTrendingNow;
    this.trendingNow = trendingNow;
    this.trendingNowText = trendingNowText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBaseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // findViewById returns the first match in a depth-first walk from rootView. If an ID appears
      // more than once in the layout, the earliest such view is the one bound.
      id = R.id.bottomVoiceLayout;
      RelativeLayout bottomVoiceLayout = rootView.findViewById(id);
      if (bottomVoiceLayout == null) {
        break missingId;
      }

      id = R.id.micSubtitle;
      CustomTextView micSubtitle = rootView.findViewById(id);
      if (micSubtitle == null) {
        break missingId;
      }

      id = R.id.rvActionPanel;
      RecyclerView rvActionPanel = rootView.findViewById(id);
      if (rvActionPanel == null) {
        break missingId;
      }

      id = R.id.rvTrendingNow;
      RecyclerView rvTrendingNow = rootView.findViewById(id);
      if (rvTrendingNow == null) {
        break missingId;
      }

      id = R.id.trendingNow;
      LinearLayout trendingNow = rootView.findViewById(id);
      if (trendingNow == null) {
        break missingId;
      }

      id = R.id.trendingNowText;
      CustomTextView trendingNowText = rootView.findViewById(id);
      if (trendingNowText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The RelativeLayout cast throws
      // ClassCastException if the tree's root has another type.
      return new ActivityChatBaseBinding((RelativeLayout) rootView, bottomVoiceLayout, micSubtitle,
          rvActionPanel, rvTrendingNow, trendingNow, trendingNowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
