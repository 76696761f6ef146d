/*
 * Holds one ration category's name, image, offer, weight limit and item-name text as plain get/set
 * fields. It also supplies a data-binding adapter that loads an image given as a string into an
 * ImageView with Glide.
 */
package com.velnorio.niki.models;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

public class RationCategory{
private String categoryName;
private String categoryImage;
private String offer;
private String weightLimit;
private String itemNameConcept;

public String getWeightLimit() {
return weightLimit;
}

public void setWeightLimit(String weightLimit) {
this.weightLimit = weightLimit;
}

public String getOffer() {
return offer;
}

public void setOffer(String offer) {
this.offer = offer;
}

public String getCategoryImage() {
return categoryImage;
}

public void setCategoryImage(String categoryImage) {
this.categoryImage = categoryImage;
}

public String getCategoryName() {
return categoryName;
}

public void setCategoryName(String categoryName) {
this.categoryName = categoryName;
}

public String getItemNameConcept() {
return itemNameConcept;
}

public void setItemNameConcept(String itemNameConcept) {
this.itemNameConcept = itemNameConcept;
}

  /**
   * Bound to the android:lodImage attribute: Glide, scoped to the view's context, loads the given
   * string into the view.
   */
  @BindingAdapter({"android:lodImage"})
  public static void loadImage(ImageView view, String imageUrl) {
    Glide.with(view.getContext())
            .load(imageUrl)
            .into(view);
  }
}
