package com.velnorio.niki.models;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

/**
 * One recommended gift card; meta is the text sent back when the card is applied.
 */
public class Giftcard {
    private String id, meta, picture;

    public String getId() {
        return id;
    }

    public String getMeta() {
        return meta;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Called by data binding for android:giftcardImage. Glide ties the load to the view's context
     * and replaces any earlier request on the same view.
     */
    @BindingAdapter({"android:giftcardImage"})
    public static void loadImage(ImageView view, String imageUrl) {
        Glide.with(view.getContext())
                .load(imageUrl)
                .into(view);
    }
}
