/*
 * Models one purchasable variant of a ration product: quantity, unit, prices (listing, MRP,
 * procurement and a plain price), stock unit, packet count, card type, image and video strings,
 * plus the grocery item id and item-name text of its product. Every value except the bag image is
 * a String, so prices and counts are kept as text and nothing here parses them. Two static
 * data-binding adapters put images on ImageViews: one loads a string through Glide, and the other
 * sets an int resource id directly.
 */
package com.velnorio.niki.models;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

import java.io.Serializable;

public class RationSKUList implements Serializable {
    private String quantity;
    /**
     * Kept as an int, the type that setImageresource hands to ImageView.setImageResource as a
     * resource id.
     */
    private int bagImage;
    private String listingPrice;
    /**
     * Its accessors are getmRP and setmRP, matching the field name as written.
     */
    private String mRP;
    private String procurementPrice;
    private String skuId;
    private String unit;
    private String stockUnit;
    private String countOfPackets;
    private String cardType;
    private String image;
    private String title;
    private String price;
    private String video;
    private String groceryItemId;
    private String itemNameConcept;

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

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getBagImage() {
        return bagImage;
    }

    public void setBagImage(int bagImage) {
        this.bagImage = bagImage;
    }

    public String getListingPrice() {
        return listingPrice;
    }

    public void setListingPrice(String listingPrice) {
        this.listingPrice = listingPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getmRP() {
        return mRP;
    }

    public void setmRP(String mRP) {
        this.mRP = mRP;
    }

    public String getProcurementPrice() {
        return procurementPrice;
    }

    public void setProcurementPrice(String procurementPrice) {
        this.procurementPrice = procurementPrice;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getStockUnit() {
        return stockUnit;
    }

    public void setStockUnit(String stockUnit) {
        this.stockUnit = stockUnit;
    }

    public String getCountOfPackets() {
        return countOfPackets;
    }

    public void setCountOfPackets(String countOfPackets) {
        this.countOfPackets = countOfPackets;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }


    /**
     * Bound to android:lodImage: Glide, scoped to the view's context, loads the string into the
     * view.
     */
    @BindingAdapter({"android:lodImage"})
    public static void loadImage(ImageView view, String imageUrl) {
        Glide.with(view.getContext())
                .load(imageUrl)
                .into(view);
    }

    /**
     * Bound to android:setImage: the int is passed straight to ImageView.setImageResource as a
     * resource id, without going through Glide.
     */
    @BindingAdapter({"android:setImage"})
    public static void setImageresource(ImageView view, int imageresource) {

        view.setImageResource(imageresource);
    }
}
