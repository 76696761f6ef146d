/*
 * Binds the four required child views of the action_panel_item resource under a RelativeLayout
 * root: a NetworkImageView, a RelativeLayout and two CustomTextViews. The inflate overloads build
 * the tree and pass the root to bind. bind checks the ids in a fixed order and either returns a
 * binding with every field set, or throws naming the first id that was not found. Two of the ids
 * use underscores, while their fields use camel case.
 */
package com.velnorio.niki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;

public final class ActionPanelItemBinding implements ViewBinding {

    @NonNull
    public final NetworkImageView image;

    /**
     * bind looks this view up by the id image_layout, so the field name differs from the resource
     * id.
     */
    @NonNull
    public final RelativeLayout imageLayout;

    /**
     * bind looks this view up by the id image_text, so the field name differs from the resource
     * id.
     */
    @NonNull
    public final CustomTextView imageText;

    @NonNull
    public final CustomTextView tvActionPanelTitle;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so bind is the only caller, and it passes each view only after its null check.
     */
    private ActionPanelItemBinding(@NonNull RelativeLayout rootView, @NonNull NetworkImageView image,
                                   @NonNull RelativeLayout imageLayout, @NonNull CustomTextView imageText,
                                   @NonNull CustomTextView tvActionPanelTitle) {
        this.rootView = rootView;
        this.image = image;
        this.imageLayout = imageLayout;
        this.imageText = imageText;
        this.tvActionPanelTitle = tvActionPanelTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionPanelItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaving out the parent means the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionPanelItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is used for layout params only; attaching happens in the next step, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.action_panel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionPanelItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // The order is image, image_layout, image_text, tvActionPanelTitle. For example, with
            // both image_text and tvActionPanelTitle missing, the message names image_text.
            id = R.id.image;
            NetworkImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_layout;
            RelativeLayout imageLayout = rootView.findViewById(id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.image_text;
            CustomTextView imageText = rootView.findViewById(id);
            if (imageText == null) {
                break missingId;
            }

            id = R.id.tvActionPanelTitle;
            CustomTextView tvActionPanelTitle = rootView.findViewById(id);
            if (tvActionPanelTitle == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed; a non-RelativeLayout root
            // throws ClassCastException here.
            return new ActionPanelItemBinding((RelativeLayout) rootView, image, imageLayout,
                    imageText, tvActionPanelTitle);
        }
        // id still holds the lookup that returned null, and its resource name becomes part of the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
