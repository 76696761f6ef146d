/*
 * Binds the two required child views of the action_panel_giftcard resource, a RecyclerView and a
 * CustomTextView, under a RelativeLayout root. inflate builds the tree and passes the root to
 * bind. bind looks up rvAssuredGiftcard and then tvGiftcardTitle, and returns a binding only if
 * both are found; otherwise it throws, naming the first id that is missing.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class ActionPanelGiftcardBinding implements ViewBinding {

    @NonNull
    public final RecyclerView rvAssuredGiftcard;

    @NonNull
    public final CustomTextView tvGiftcardTitle;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so every instance comes from bind, after both views have passed their null checks.
     */
    private ActionPanelGiftcardBinding(@NonNull RelativeLayout rootView,
                                       @NonNull RecyclerView rvAssuredGiftcard,
                                       @NonNull CustomTextView tvGiftcardTitle) {
        this.rootView = rootView;
        this.rvAssuredGiftcard = rvAssuredGiftcard;
        this.tvGiftcardTitle = tvGiftcardTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionPanelGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionPanelGiftcardBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent supplies layout params but attach stays false, and attaching happens next. A
        // true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.action_panel_giftcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionPanelGiftcardBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // Lookups run in field order, so if both views are missing, the exception names
            // rvAssuredGiftcard.
            id = R.id.rvAssuredGiftcard;
            RecyclerView rvAssuredGiftcard = rootView.findViewById(id);
            if (rvAssuredGiftcard == null) {
                break missingId;
            }

            id = R.id.tvGiftcardTitle;
            CustomTextView tvGiftcardTitle = rootView.findViewById(id);
            if (tvGiftcardTitle == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after both lookups succeed, and the cast
            // throws ClassCastException for any other root type.
            return new ActionPanelGiftcardBinding((RelativeLayout) rootView, rvAssuredGiftcard,
                    tvGiftcardTitle);
        }
        // This line is reached only through a break, and it turns the id of the failed lookup into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
