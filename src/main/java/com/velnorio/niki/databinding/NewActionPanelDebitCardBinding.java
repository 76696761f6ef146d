/*
 * Binds the new_action_panel_debit_card layout: a RelativeLayout root containing a Volley
 * NetworkImageView, an ImageView, four EditTexts, several LinearLayout and RelativeLayout
 * containers and one plain View. inflate creates the layout and passes its root to bind. bind
 * looks up all fourteen child views in field order and returns an instance only if every lookup
 * succeeds. The first missing ID ends the search and is reported by resource name in a
 * NullPointerException, so later IDs are never checked.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.R;

@SuppressWarnings("HardCodedStringLiteral")
public final class NewActionPanelDebitCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * NetworkImageView comes from Volley; this field only holds the reference, and nothing in this
   * class loads an image into it.
   */
  @NonNull
  public final NetworkImageView bankImage;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final EditText ccNumber1;

  @NonNull
  public final ImageView chipImage;

  @NonNull
  public final EditText cvv1;

  @NonNull
  public final LinearLayout cvvLayout;

  /**
   * Declared as plain View, so the lookup accepts any view type with R.id.layout.
   */
  @NonNull
  public final View layout;

  @NonNull
  public final RelativeLayout monthIndicator;

  @NonNull
  public final RelativeLayout rlCardLayout;

  @NonNull
  public final RelativeLayout rlCvvLayout;

  /**
   * The EditText fields are typed, so a view with the same ID but another class causes
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final EditText validityNumber1;

  @NonNull
  public final EditText validityNumber3;

  /**
   * Typed as RelativeLayout; the lookup expects that class under R.id.viewFlipper.
   */
  @NonNull
  public final RelativeLayout viewFlipper;

  @NonNull
  public final RelativeLayout yearIndicator;

  private NewActionPanelDebitCardBinding(@NonNull RelativeLayout rootView,
      @NonNull NetworkImageView bankImage, @NonNull LinearLayout cardLayout,
      @NonNull EditText ccNumber1, @NonNull ImageView chipImage, @NonNull EditText cvv1,
      @NonNull LinearLayout cvvLayout, @NonNull View layout, @NonNull RelativeLayout monthIndicator,
      @NonNull RelativeLayout rlCardLayout, @NonNull RelativeLayout rlCvvLayout,
      @NonNull EditText validityNumber1, @NonNull EditText validityNumber3,
      @NonNull RelativeLayout viewFlipper, @NonNull RelativeLayout yearIndicator) {
    this.rootView = rootView;
    this.bankImage = bankImage;
    this.cardLayout = cardLayout;
    this.ccNumber1 = ccNumber1;
    this.chipImage = chipImage;
    this.cvv1 = cvv1;
    this.cvvLayout = cvvLayout;
    this.layout = layout;
    this.monthIndicator = monthIndicator;
    this.rlCardLayout = rlCardLayout;
    this.rlCvvLayout = rlCvvLayout;
    this.validityNumber1 = validityNumber1;
    this.validityNumber3 = validityNumber3;
    this.viewFlipper = viewFlipper;
    this.yearIndicator = yearIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewActionPanelDebitCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewActionPanelDebitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout parameters. The root is attached afterwards
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.new_action_panel_debit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewActionPanelDebitCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and all its descendants and returns the first match, so if
      // two views shared an ID, the earlier one in the tree would be bound.
      id = R.id.bankImage;
      NetworkImageView bankImage = rootView.findViewById(id);
      if (bankImage == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.ccNumber1;
      EditText ccNumber1 = rootView.findViewById(id);
      if (ccNumber1 == null) {
        break missingId;
      }

      id = R.id.chipImage;
      ImageView chipImage = rootView.findViewById(id);
      if (chipImage == null) {
        break missingId;
      }

      id = R.id.cvv1;
      EditText cvv1 = rootView.findViewById(id);
      if (cvv1 == null) {
        break missingId;
      }

      id = R.id.cvvLayout;
      LinearLayout cvvLayout = rootView.findViewById(id);
      if (cvvLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.monthIndicator;
      RelativeLayout monthIndicator = rootView.findViewById(id);
      if (monthIndicator == null) {
        break missingId;
      }

      id = R.id.rlCardLayout;
      RelativeLayout rlCardLayout = rootView.findViewById(id);
      if (rlCardLayout == null) {
        break missingId;
      }

      id = R.id.rlCvvLayout;
      RelativeLayout rlCvvLayout = rootView.findViewById(id);
      if (rlCvvLayout == null) {
        break missingId;
      }

      id = R.id.validityNumber1;
      EditText validityNumber1 = rootView.findViewById(id);
      if (validityNumber1 == null) {
        break missingId;
      }

      id = R.id.validityNumber3;
      EditText validityNumber3 = rootView.findViewById(id);
      if (validityNumber3 == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      RelativeLayout viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.yearIndicator;
      RelativeLayout yearIndicator = rootView.findViewById(id);
      if (yearIndicator == null) {
        break missingId;
      }

      // All fourteen lookups passed; the cast requires the root to be a RelativeLayout.
      return new NewActionPanelDebitCardBinding((RelativeLayout) rootView, bankImage, cardLayout,
          ccNumber1, chipImage, cvv1, cvvLayout, layout, monthIndicator, rlCardLayout,
          rlCvvLayout, validityNumber1, validityNumber3, viewFlipper, yearIndicator);
    }
    // id holds the ID of the lookup that broke out; for example, if cvv1 is absent, the message
    // names the resource of R.id.cvv1 and nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
