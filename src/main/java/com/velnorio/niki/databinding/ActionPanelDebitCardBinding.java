/*
 * Holds typed references to the child views of the action_panel_debit_card resource, under a
 * RelativeLayout root. The inflate overloads build the tree and pass its root to bind. bind runs
 * 33 id lookups in the same lexical order as the fields, and it stops at the first one that
 * returns null. That id's resource name then goes into a NullPointerException. Only when every
 * lookup succeeds does bind cast the root and call the private constructor, so every field of a
 * returned binding is non-null.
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

public final class ActionPanelDebitCardBinding implements ViewBinding {

    /**
     * A Volley NetworkImageView, the only view of that type in this binding, and the first one
     * bind looks up.
     */
    @NonNull
    public final NetworkImageView bankImage;

    @NonNull
    public final LinearLayout cardLayout;

    /**
     * The first of sixteen EditText fields, ccNumber1 to ccNumber16. Fields, constructor
     * parameters and lookups all follow lexical name order, so ccNumber10 to ccNumber16 come
     * between ccNumber1 and ccNumber2.
     */
    @NonNull
    public final EditText ccNumber1;

    @NonNull
    public final EditText ccNumber10;

    @NonNull
    public final EditText ccNumber11;

    @NonNull
    public final EditText ccNumber12;

    @NonNull
    public final EditText ccNumber13;

    @NonNull
    public final EditText ccNumber14;

    @NonNull
    public final EditText ccNumber15;

    @NonNull
    public final EditText ccNumber16;

    @NonNull
    public final EditText ccNumber2;

    @NonNull
    public final EditText ccNumber3;

    @NonNull
    public final EditText ccNumber4;

    @NonNull
    public final EditText ccNumber5;

    @NonNull
    public final EditText ccNumber6;

    @NonNull
    public final EditText ccNumber7;

    @NonNull
    public final EditText ccNumber8;

    @NonNull
    public final EditText ccNumber9;

    /**
     * A plain ImageView, unlike bankImage, which is a NetworkImageView.
     */
    @NonNull
    public final ImageView chipImage;

    /**
     * The first of three EditText fields, cvv1 to cvv3, and each has its own id lookup in bind.
     */
    @NonNull
    public final EditText cvv1;

    @NonNull
    public final EditText cvv2;

    @NonNull
    public final EditText cvv3;

    @NonNull
    public final LinearLayout cvvLayout;

    /**
     * Typed as a plain View, so callers get only View methods unless they cast it themselves.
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
     * The first of four EditText fields, validityNumber1 to validityNumber4, looked up in numeric
     * order.
     */
    @NonNull
    public final EditText validityNumber1;

    @NonNull
    public final EditText validityNumber2;

    @NonNull
    public final EditText validityNumber3;

    @NonNull
    public final EditText validityNumber4;

    /**
     * Typed as RelativeLayout. bind assigns the generic findViewById result to that type, so a
     * view of an incompatible class under this id throws ClassCastException there.
     */
    @NonNull
    public final RelativeLayout viewFlipper;

    @NonNull
    public final RelativeLayout yearIndicator;

    /**
     * The view that was passed to bind, cast to RelativeLayout and returned unchanged by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Takes the root plus 33 views by position, and 23 of them are EditText. If two of those
     * arguments are swapped, the code still compiles but binds the wrong view to a field, so the
     * argument order in bind has to match this parameter list exactly.
     */
    private ActionPanelDebitCardBinding(@NonNull RelativeLayout rootView,
                                        @NonNull NetworkImageView bankImage,
                                        @NonNull LinearLayout cardLayout,
                                        @NonNull EditText ccNumber1, @NonNull EditText ccNumber10,
                                        @NonNull EditText ccNumber11, @NonNull EditText ccNumber12,
                                        @NonNull EditText ccNumber13, @NonNull EditText ccNumber14,
                                        @NonNull EditText ccNumber15, @NonNull EditText ccNumber16,
                                        @NonNull EditText ccNumber2, @NonNull EditText ccNumber3,
                                        @NonNull EditText ccNumber4, @NonNull EditText ccNumber5,
                                        @NonNull EditText ccNumber6, @NonNull EditText ccNumber7,
                                        @NonNull EditText ccNumber8, @NonNull EditText ccNumber9,
                                        @NonNull ImageView chipImage, @NonNull EditText cvv1,
                                        @NonNull EditText cvv2, @NonNull EditText cvv3,
                                        @NonNull LinearLayout cvvLayout, @NonNull View layout,
                                        @NonNull RelativeLayout monthIndicator,
                                        @NonNull RelativeLayout rlCardLayout,
                                        @NonNull RelativeLayout rlCvvLayout,
                                        @NonNull EditText validityNumber1,
                                        @NonNull EditText validityNumber2,
                                        @NonNull EditText validityNumber3,
                                        @NonNull EditText validityNumber4,
                                        @NonNull RelativeLayout viewFlipper,
                                        @NonNull RelativeLayout yearIndicator) {
        this.rootView = rootView;
        this.bankImage = bankImage;
        this.cardLayout = cardLayout;
        this.ccNumber1 = ccNumber1;
        this.ccNumber10 = ccNumber10;
        this.ccNumber11 = ccNumber11;
        this.ccNumber12 = ccNumber12;
        this.ccNumber13 = ccNumber13;
        this.ccNumber14 = ccNumber14;
        this.ccNumber15 = ccNumber15;
        this.ccNumber16 = ccNumber16;
        this.ccNumber2 = ccNumber2;
        this.ccNumber3 = ccNumber3;
        this.ccNumber4 = ccNumber4;
        this.ccNumber5 = ccNumber5;
        this.ccNumber6 = ccNumber6;
        this.ccNumber7 = ccNumber7;
        this.ccNumber8 = ccNumber8;
        this.ccNumber9 = ccNumber9;
        this.chipImage = chipImage;
        this.cvv1 = cvv1;
        this.cvv2 = cvv2;
        this.cvv3 = cvv3;
        this.cvvLayout = cvvLayout;
        this.layout = layout;
        this.monthIndicator = monthIndicator;
        this.rlCardLayout = rlCardLayout;
        this.rlCvvLayout = rlCvvLayout;
        this.validityNumber1 = validityNumber1;
        this.validityNumber2 = validityNumber2;
        this.validityNumber3 = validityNumber3;
        this.validityNumber4 = validityNumber4;
        this.viewFlipper = viewFlipper;
        this.yearIndicator = yearIndicator;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the cast root that bind received, not a new inflation.
        return rootView;
    }

    @NonNull
    public static ActionPanelDebitCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionPanelDebitCardBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing the parent while attach is false lets its layout params apply, and adding is
        // done in the next step. When attachToParent is true, the parent must be non-null, because
        // addView is called on it.
        View root = inflater.inflate(R.layout.action_panel_debit_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionPanelDebitCardBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // Any break leaves this block and falls through to the throw below, with id set to the
        // lookup that failed. Code after a break never reads the partly filled local variables.
        missingId: {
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

            // Because the checks run in lexical order, if both ccNumber10 and ccNumber2 are
            // missing, the exception names ccNumber10, since it is checked first.
            id = R.id.ccNumber1;
            EditText ccNumber1 = rootView.findViewById(id);
            if (ccNumber1 == null) {
                break missingId;
            }

            id = R.id.ccNumber10;
            EditText ccNumber10 = rootView.findViewById(id);
            if (ccNumber10 == null) {
                break missingId;
            }

            id = R.id.ccNumber11;
            EditText ccNumber11 = rootView.findViewById(id);
            if (ccNumber11 == null) {
                break missingId;
            }

            id = R.id.ccNumber12;
            EditText ccNumber12 = rootView.findViewById(id);
            if (ccNumber12 == null) {
                break missingId;
            }

            id = R.id.ccNumber13;
            EditText ccNumber13 = rootView.findViewById(id);
            if (ccNumber13 == null) {
                break missingId;
            }

            id = R.id.ccNumber14;
            EditText ccNumber14 = rootView.findViewById(id);
            if (ccNumber14 == null) {
                break missingId;
            }

            id = R.id.ccNumber15;
            EditText ccNumber15 = rootView.findViewById(id);
            if (ccNumber15 == null) {
                break missingId;
            }

            id = R.id.ccNumber16;
            EditText ccNumber16 = rootView.findViewById(id);
            if (ccNumber16 == null) {
                break missingId;
            }

            id = R.id.ccNumber2;
            EditText ccNumber2 = rootView.findViewById(id);
            if (ccNumber2 == null) {
                break missingId;
            }

            id = R.id.ccNumber3;
            EditText ccNumber3 = rootView.findViewById(id);
            if (ccNumber3 == null) {
                break missingId;
            }

            id = R.id.ccNumber4;
            EditText ccNumber4 = rootView.findViewById(id);
            if (ccNumber4 == null) {
                break missingId;
            }

            id = R.id.ccNumber5;
            EditText ccNumber5 = rootView.findViewById(id);
            if (ccNumber5 == null) {
                break missingId;
            }

            id = R.id.ccNumber6;
            EditText ccNumber6 = rootView.findViewById(id);
            if (ccNumber6 == null) {
                break missingId;
            }

            id = R.id.ccNumber7;
            EditText ccNumber7 = rootView.findViewById(id);
            if (ccNumber7 == null) {
                break missingId;
            }

            id = R.id.ccNumber8;
            EditText ccNumber8 = rootView.findViewById(id);
            if (ccNumber8 == null) {
                break missingId;
            }

            id = R.id.ccNumber9;
            EditText ccNumber9 = rootView.findViewById(id);
            if (ccNumber9 == null) {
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

            id = R.id.cvv2;
            EditText cvv2 = rootView.findViewById(id);
            if (cvv2 == null) {
                break missingId;
            }

            id = R.id.cvv3;
            EditText cvv3 = rootView.findViewById(id);
            if (cvv3 == null) {
                break missingId;
            }

            id = R.id.cvvLayout;
            LinearLayout cvvLayout = rootView.findViewById(id);
            if (cvvLayout == null) {
                break missingId;
            }

            // This lookup accepts any View subclass, so this check catches only a missing view,
            // never a wrong type.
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

            id = R.id.validityNumber2;
            EditText validityNumber2 = rootView.findViewById(id);
            if (validityNumber2 == null) {
                break missingId;
            }

            id = R.id.validityNumber3;
            EditText validityNumber3 = rootView.findViewById(id);
            if (validityNumber3 == null) {
                break missingId;
            }

            id = R.id.validityNumber4;
            EditText validityNumber4 = rootView.findViewById(id);
            if (validityNumber4 == null) {
                break missingId;
            }

            // The assignment casts the result to RelativeLayout. A view of another class with this
            // id fails here with ClassCastException, not with the missing-view exception.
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

            // The root is cast only after all 33 child lookups succeed. If a child is missing, its
            // NullPointerException is thrown before a wrong root type could raise
            // ClassCastException.
            return new ActionPanelDebitCardBinding((RelativeLayout) rootView, bankImage, cardLayout,
                                                   ccNumber1, ccNumber10, ccNumber11, ccNumber12,
                                                   ccNumber13, ccNumber14, ccNumber15, ccNumber16,
                                                   ccNumber2, ccNumber3, ccNumber4, ccNumber5,
                                                   ccNumber6, ccNumber7, ccNumber8, ccNumber9,
                                                   chipImage, cvv1, cvv2, cvv3, cvvLayout, layout,
                                                   monthIndicator, rlCardLayout, rlCvvLayout,
                                                   validityNumber1, validityNumber2, validityNumber3,
                                                   validityNumber4, viewFlipper, yearIndicator);
        }
        // getResourceName gives the package:type/entry form of the id that failed, which makes the
        // message point at the exact resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
