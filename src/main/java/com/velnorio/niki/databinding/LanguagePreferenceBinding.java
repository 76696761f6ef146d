/*
 * Binds the language_preference layout: a LinearLayout root holding two buttons, two radio
 * buttons, a RadioGroup and a message CustomTextView. inflate builds the layout and passes it to
 * bind. bind resolves all six views by ID in a fixed order. It either returns a fully populated
 * instance or throws NullPointerException naming the first missing ID. The fields are final and
 * public, so callers reach the views directly.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

@SuppressWarnings("HardCodedStringLiteral")
public final class LanguagePreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RadioButton englishRadioButton;

  @NonNull
  public final RadioButton hindiRadioButton;

  /**
   * The group is looked up on its own; the radio buttons are found by their own IDs from the root,
   * not through the group.
   */
  @NonNull
  public final RadioGroup radioGrouplanguagePrefs;

  @NonNull
  public final CustomTextView tvLanguageMessage;

  private LanguagePreferenceBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull RadioButton englishRadioButton,
      @NonNull RadioButton hindiRadioButton, @NonNull RadioGroup radioGrouplanguagePrefs,
      @NonNull CustomTextView tvLanguageMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.englishRadioButton = englishRadioButton;
    this.hindiRadioButton = hindiRadioButton;
    this.radioGrouplanguagePrefs = radioGrouplanguagePrefs;
    this.tvLanguageMessage = tvLanguageMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguagePreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguagePreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root take the parent's layout
    // parameters without being attached. Attachment happens below only when asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.language_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguagePreferenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its ID in id first, so a break leaves id holding the ID that was not
      // found. That ID is then turned into a resource name for the exception message.
      id = R.id.btnCancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.englishRadioButton;
      RadioButton englishRadioButton = rootView.findViewById(id);
      if (englishRadioButton == null) {
        break missingId;
      }

      id = R.id.hindiRadioButton;
      RadioButton hindiRadioButton = rootView.findViewById(id);
      if (hindiRadioButton == null) {
        break missingId;
      }

      id = R.id.radioGrouplanguagePrefs;
      RadioGroup radioGrouplanguagePrefs = rootView.findViewById(id);
      if (radioGrouplanguagePrefs == null) {
        break missingId;
      }

      id = R.id.tvLanguageMessage;
      CustomTextView tvLanguageMessage = rootView.findViewById(id);
      if (tvLanguageMessage == null) {
        break missingId;
      }

      return new LanguagePreferenceBinding((LinearLayout) rootView, btnCancel, btnSave,
          englishRadioButton, hindiRadioButton, radioGrouplanguagePrefs, tvLanguageMessage);
    }
    // getResourceName returns the full package:type/entry name; for example, if btnSave is
    // missing, the name ends in id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
