/*
 * Gives typed, final references to the fifteen child views of the fragment_validate_phone_number
 * layout and to its RelativeLayout root. The inflate overloads load that layout and hand the root
 * to bind, and callers that already hold an inflated tree can call bind directly. bind finds each
 * view by id in declaration order and constructs the binding only when every lookup succeeds; the
 * first missing view aborts the whole bind with an exception naming its id. Because the
 * constructor is private, every instance comes from bind and so always has all fields set to views
 * of the same tree.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class FragmentValidatePhoneNumberBinding implements ViewBinding {
  /**
   * The root is private and reachable through getRoot, which returns it typed as RelativeLayout
   * rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as an ImageView, so only View and ImageView methods are available on it, not Button
   * methods.
   */
  @NonNull
  public final ImageView btnSubmit;

  /**
   * A Material Components TextInputLayout, which wraps a text field; the edit fields are held as
   * separate EditText references below.
   */
  @NonNull
  public final TextInputLayout code;

  @NonNull
  public final EditText edtTxtPhone;

  @NonNull
  public final RadioButton englishRadioButton;

  @NonNull
  public final CustomTextView hellohuman;

  @NonNull
  public final RadioButton hindiRadioButton;

  @NonNull
  public final CustomTextView labelLangauagePreference;

  @NonNull
  public final RelativeLayout languagePreferenceContainer;

  @NonNull
  public final Button languageSelectorNextBtn;

  @NonNull
  public final RadioGroup languageSelectorRadioGroup;

  @NonNull
  public final CustomTextView phoneNo;

  @NonNull
  public final LinearLayout phoneNumberContainer;

  @NonNull
  public final EditText plus91;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout relBtn;

  /**
   * bind is the only caller, so every argument has already been checked for null.
   */
  private FragmentValidatePhoneNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnSubmit, @NonNull TextInputLayout code, @NonNull EditText edtTxtPhone,
      @NonNull RadioButton englishRadioButton, @NonNull CustomTextView hellohuman,
      @NonNull RadioButton hindiRadioButton, @NonNull CustomTextView labelLangauagePreference,
      @NonNull RelativeLayout languagePreferenceContainer, @NonNull Button languageSelectorNextBtn,
      @NonNull RadioGroup languageSelectorRadioGroup, @NonNull CustomTextView phoneNo,
      @NonNull LinearLayout phoneNumberContainer, @NonNull EditText plus91,
      @NonNull ProgressBar progress, @NonNull RelativeLayout relBtn) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.code = code;
    this.edtTxtPhone = edtTxtPhone;
    this.englishRadioButton = englishRadioButton;
    this.hellohuman = hellohuman;
    this.hindiRadioButton = hindiRadioButton;
    this.labelLangauagePreference = labelLangauagePreference;
    this.languagePreferenceContainer = languagePreferenceContainer;
    this.languageSelectorNextBtn = languageSelectorNextBtn;
    this.languageSelectorRadioGroup = languageSelectorRadioGroup;
    this.phoneNo = phoneNo;
    this.phoneNumberContainer = phoneNumberContainer;
    this.plus91 = plus91;
    this.progress = progress;
    this.relBtn = relBtn;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get a RelativeLayout
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attachment, so root layout
   * attributes are not resolved against any container.
   */
  @NonNull
  public static FragmentValidatePhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidatePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so that LayoutInflater returns the layout root itself; with
    // true it would return the parent, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_validate_phone_number, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and a null parent, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidatePhoneNumberBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failing id survives the break and can be reported.
    int id;
    // Each lookup either succeeds or breaks out immediately, so the views are checked in the order
    // listed and only the first missing one is reported. If, for example, phone_no and plus91 were
    // both absent, the message would name phone_no.
    missingId: {
      id = R.id.btnSubmit;
      ImageView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.code;
      TextInputLayout code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.edtTxtPhone;
      EditText edtTxtPhone = rootView.findViewById(id);
      if (edtTxtPhone == null) {
        break missingId;
      }

      id = R.id.englishRadioButton;
      RadioButton englishRadioButton = rootView.findViewById(id);
      if (englishRadioButton == null) {
        break missingId;
      }

      id = R.id.hellohuman;
      CustomTextView hellohuman = rootView.findViewById(id);
      if (hellohuman == null) {
        break missingId;
      }

      id = R.id.hindiRadioButton;
      RadioButton hindiRadioButton = rootView.findViewById(id);
      if (hindiRadioButton == null) {
        break missingId;
      }

      id = R.id.labelLangauagePreference;
      CustomTextView labelLangauagePreference = rootView.findViewById(id);
      if (labelLangauagePreference == null) {
        break missingId;
      }

      id = R.id.languagePreferenceContainer;
      RelativeLayout languagePreferenceContainer = rootView.findViewById(id);
      if (languagePreferenceContainer == null) {
        break missingId;
      }

      id = R.id.languageSelectorNextBtn;
      Button languageSelectorNextBtn = rootView.findViewById(id);
      if (languageSelectorNextBtn == null) {
        break missingId;
      }

      id = R.id.languageSelectorRadioGroup;
      RadioGroup languageSelectorRadioGroup = rootView.findViewById(id);
      if (languageSelectorRadioGroup == null) {
        break missingId;
      }

      id = R.id.phone_no;
      CustomTextView phoneNo = rootView.findViewById(id);
      if (phoneNo == null) {
        break missingId;
      }

      id = R.id.phoneNumberContainer;
      LinearLayout phoneNumberContainer = rootView.findViewById(id);
      if (phoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.plus91;
      EditText plus91 = rootView.findViewById(id);
      if (plus91 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rel_btn;
      RelativeLayout relBtn = rootView.findViewById(id);
      if (relBtn == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout requires the layout's top element to be that type;
      // otherwise a ClassCastException is thrown instead of the missing-view error.
      return new FragmentValidatePhoneNumberBinding((RelativeLayout) rootView, btnSubmit, code,
          edtTxtPhone, englishRadioButton, hellohuman, hindiRadioButton, labelLangauagePreference,
          languagePreferenceContainer, languageSelectorNextBtn, languageSelectorRadioGroup, phoneNo,
          phoneNumberContainer, plus91, progress, relBtn);
    }
    // Only reached after a break: the id is converted to its resource name, and the failure is
    // signalled as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
