package com.velnorio.niki.models;

import androidx.databinding.BindingAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.utils.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One row of the past-orders list. Only the fields that suit the order's domain are present; the
 * others stay null and their views are hidden.
 */
public class Order {
    /**
     * Order time in milliseconds since the epoch, the unit setDate formats.
     */
    private long time;
    private String orderId, subdomain, status, amount, icon;
    private String otherParam1, otherParam2, uniqueId, customerId, phoneNumber, operator;
    private String hotelName, deliveryLocation, theatre, movie, deal, dealBy, cabType, source, pickupLocation;

    public long getTime() {
        return time;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getIcon() {
        return icon;
    }

    public String getOtherParam1() {
        return otherParam1;
    }

    public String getOtherParam2() {
        return otherParam2;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getOperator() {
        return operator;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public String getTheatre() {
        return theatre;
    }

    public String getMovie() {
        return movie;
    }

    public String getDeal() {
        return deal;
    }

    public String getDealBy() {
        return dealBy;
    }

    public String getCabType() {
        return cabType;
    }

    public String getSource() {
        return source;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    /**
     * Loads the domain icon through the application-wide Volley ImageLoader.
     */
    @BindingAdapter({"android:networkImage"})
    public static void setNetworkImage(NetworkImageView view, String imageUrl) {
        // Every row shares the application-wide ImageLoader and so reuses its cache.
        view.setImageUrl(imageUrl, ApplicationLoader.getInstance().getImageLoader());
    }

    /**
     * Shows the order time in milliseconds as, e.g., "05 Mar 2024 : 03:07 PM", the format of the
     * order detail header.
     */
    @BindingAdapter({"android:orderDate"})
    public static void setDate(CustomTextView view, long time) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. hh is the 12-hour
        // clock, so 15:07 shows as 03:07 PM. Month names and AM/PM follow the default locale, and
        // the time zone is the device's.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy : hh:mm a", Locale.getDefault());
        // format(Object) accepts the long as a Number of milliseconds since the epoch.
        view.setText(formatter.format(time));
    }
}
