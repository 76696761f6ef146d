/*
 * Holds typed references to the views of the voice animation layout: the loading-dots view, the
 * converted-text view and the root container. The inflate overloads build the view tree from
 * voice_animation_layout and pass its root to bind. bind looks up the two child views by ID and
 * throws a NullPointerException naming the first missing one. The root RelativeLayout serves both
 * as getRoot() and as voiceVisualisationContainer.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eyalbira.loadingdots.LoadingDots;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class VoiceAnimationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingDots voiceAnimationContainer;

  @NonNull
  public final CustomTextView voiceConvertedText;

  @NonNull
  public final RelativeLayout voiceVisualisationContainer;

  private VoiceAnimationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingDots voiceAnimationContainer, @NonNull CustomTextView voiceConvertedText,
      @NonNull RelativeLayout voiceVisualisationContainer) {
    this.rootView = rootView;
    this.voiceAnimationContainer = voiceAnimationContainer;
    this.voiceConvertedText = voiceConvertedText;
    this.voiceVisualisationContainer = voiceVisualisationContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so bind receives the layout's own root and not the parent; attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.voice_animation_layout, parent, false);
    // The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceAnimationLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress so the error message can name the view that failed.
    int id;
    // Only when both lookups succeed is the return inside the block reached; any failure breaks
    // out to the throw.
    missingId: {
      id = R.id.voiceAnimationContainer;
      LoadingDots voiceAnimationContainer = rootView.findViewById(id);
      if (voiceAnimationContainer == null) {
        break missingId;
      }

      id = R.id.voiceConvertedText;
      CustomTextView voiceConvertedText = rootView.findViewById(id);
      if (voiceConvertedText == null) {
        break missingId;
      }

      // The container is the root itself, not a child lookup; the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout voiceVisualisationContainer = (RelativeLayout) rootView;

      return new VoiceAnimationLayoutBinding((RelativeLayout) rootView, voiceAnimationContainer,
          voiceConvertedText, voiceVisualisationContainer);
    }
    // Converts the failed numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
