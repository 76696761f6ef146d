/*
 * Wraps the views of the acknowledgement_layout resource in one object, with a typed field for
 * each view. Either inflate overload builds the view tree and hands its root to bind. bind looks
 * up each required child by id and returns a filled binding, or throws an exception naming the
 * first id it could not find. The root must be a RelativeLayout, and that same root object is
 * stored both as rootView and as acknowledgementBackground.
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

public final class AcknowledgementLayoutBinding implements ViewBinding {

    /**
     * Refers to the root view itself, not to a child: bind assigns it from the cast root instead
     * of from findViewById.
     */
    @NonNull
    public final RelativeLayout acknowledgementBackground;
    
    @NonNull
    public final ImageView bagImage;

    @NonNull
    public final CustomTextView tvAcknowledgementMsg;

    @NonNull
    public final CustomTextView tvGuidanceMsg;

    @NonNull
    private final RelativeLayout rootView;

    private AcknowledgementLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout acknowledgementBackground,
                                         @NonNull ImageView bagImage, @NonNull CustomTextView tvAcknowledgementMsg,
                                         @NonNull CustomTextView tvGuidanceMsg) {
        this.rootView = rootView;
        this.acknowledgementBackground = acknowledgementBackground;
        this.bagImage = bagImage;
        this.tvAcknowledgementMsg = tvAcknowledgementMsg;
        this.tvGuidanceMsg = tvGuidanceMsg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout object that acknowledgementBackground holds.
        return rootView;
    }

    @NonNull
    public static AcknowledgementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a parent and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcknowledgementLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent is passed with attach set to false, so its layout params can shape the root
        // while adding is left to the next step. A true attachToParent needs a non-null parent,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.acknowledgement_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcknowledgementLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // There is no id lookup here: the root is used directly, and the cast throws
            // ClassCastException if it is not a RelativeLayout.
            RelativeLayout acknowledgementBackground = (RelativeLayout) rootView;

            id = R.id.bagImage;
            ImageView bagImage = rootView.findViewById(id);
            if (bagImage == null) {
                break missingId;
            }

            id = R.id.tvAcknowledgementMsg;
            CustomTextView tvAcknowledgementMsg = rootView.findViewById(id);
            if (tvAcknowledgementMsg == null) {
                break missingId;
            }

            id = R.id.tvGuidanceMsg;
            CustomTextView tvGuidanceMsg = rootView.findViewById(id);
            if (tvGuidanceMsg == null) {
                break missingId;
            }

            return new AcknowledgementLayoutBinding((RelativeLayout) rootView,
                                                    acknowledgementBackground, bagImage, tvAcknowledgementMsg,
                                                    tvGuidanceMsg);
        }
        // This line is reached only through a break, with id still set to the lookup that returned
        // null. For example, if bagImage is found but tvAcknowledgementMsg is not, the message
        // names the tvAcknowledgementMsg resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
