/*
 * Binds the mute_layout layout, whose RelativeLayout root holds a plain View, three ImageViews and
 * a LinearLayout, all found by ID. inflate creates the view and passes it to bind. bind resolves
 * the five child views in order and exits to a single NullPointerException naming the first
 * missing ID. The root is stored twice, as rootView and as muteLayout1.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;

@SuppressWarnings("HardCodedStringLiteral")
public final class MuteLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View dummyView;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final ImageView mute;

  /**
   * Found by R.id.mute_layout; distinct from muteLayout1, which is the root.
   */
  @NonNull
  public final LinearLayout muteLayout;

  @NonNull
  public final RelativeLayout muteLayout1;

  private MuteLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View dummyView,
      @NonNull ImageView menu, @NonNull ImageView mic, @NonNull ImageView mute,
      @NonNull LinearLayout muteLayout, @NonNull RelativeLayout muteLayout1) {
    this.rootView = rootView;
    this.dummyView = dummyView;
    this.menu = menu;
    this.mic = mic;
    this.mute = mute;
    this.muteLayout = muteLayout;
    this.muteLayout1 = muteLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the binding can add the root itself; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.mute_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dummyView;
      View dummyView = rootView.findViewById(id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = rootView.findViewById(id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.mute;
      ImageView mute = rootView.findViewById(id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.mute_layout;
      LinearLayout muteLayout = rootView.findViewById(id);
      if (muteLayout == null) {
        break missingId;
      }

      // Not looked up: the root is reused, so muteLayout1 and getRoot() return the same
      // RelativeLayout.
      RelativeLayout muteLayout1 = (RelativeLayout) rootView;

      return new MuteLayoutBinding((RelativeLayout) rootView, dummyView, menu, mic, mute,
          muteLayout, muteLayout1);
    }
    // Reached only through break; id then names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
