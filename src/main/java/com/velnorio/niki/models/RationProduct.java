/*
 * Describes one ration product: its id, name, image, availability, video link and item-name text,
 * plus the list of RationSKUList variants that belong to it. It is Serializable so it can be
 * passed as a whole, and the SKU element type is Serializable as well. The static loadImage is a
 * data-binding adapter for the android:lodImage attribute.
 */
package com.velnorio.niki.models;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class RationProduct implements Serializable {
  private String groceryItemId;
  private String productName;
  private String itemImage;
  /**
   * Availability is held as a String rather than a boolean, and it keeps whatever value it is
   * given.
   */
  private String isAvailable;
  private String videoLink;
  private String itemNameConcept;
  private  List<RationSKUList> skuList;

  public String getIsAvailable() {
    return isAvailable;
  }

  public void setIsAvailable(String isAvailable) {
    this.isAvailable = isAvailable;
  }

  public String getVideoLink() {
    return videoLink;
  }

  public void setVideoLink(String videoLink) {
    this.videoLink = videoLink;
  }

  public String getGroceryItemId() {
    return groceryItemId;
  }

  public void setGroceryItemId(String groceryItemId) {
    this.groceryItemId = groceryItemId;
  }

  public String getItemNameConcept() {
    return itemNameConcept;
  }

  public void setItemNameConcept(String itemNameConcept) {
    this.itemNameConcept = itemNameConcept;
  }

  public String getItemImage() {
    return itemImage;
  }

  public void setItemImage(String itemImage) {
    this.itemImage = itemImage;
  }

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public List<RationSKUList> getSkuList() {
    return skuList;
  }

  public void setSkuList(List<RationSKUList> skuList) {
    this.skuList = skuList;
  }

  /**
   * Loads the string into the view with Glide, scoped to the view's context.
   */
  @BindingAdapter({"android:lodImage"})
  public static void loadImage(ImageView view, String imageUrl) {
    Glide.with(view.getContext())
            .load(imageUrl)
            .into(view);
  }
}
