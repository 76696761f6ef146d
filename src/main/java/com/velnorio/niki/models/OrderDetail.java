package com.velnorio.niki.models;

import android.content.Context;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.velnorio.niki.R;

import java.util.List;

/**
 * The order-detail reply. It is parsed twice, once for the header (view type 0) and once for the
 * footer (view type 2); only the fields that suit the order's domain are present.
 */
public class OrderDetail {
    /**
     * Picks the layout this copy is shown in: 0 for the header, 2 for the footer.
     */
    private int viewType;

    private String domain, orderId, orderStatus, externalOrderId;
    /**
     * Milliseconds. These are primitives, so an absent value reads 0.
     */
    private long orderTime, completedTime;
    private PoweredBy poweredBy;
    private String merchantInvoiceId, oyoInvoiceId;
    private String operator, customerId, uniqueId, phoneNumber, otherParam1, otherParam2;
    private String travelAgent, travelTime, eventName, eventVenue, eventDate, eventDuration;
    /**
     * A primitive, so it reads 0 rather than null when absent.
     */
    private int ticketCount;
    private BordingPointDetail bordingPointDetail;
    private String pickupTime, pickupLocation, pickupAddress, drop, cabType, deliveryLocation;
    private String hotelName, hotelAddress, checkInDate, checkOutDate, noOfGuests;
    /**
     * A primitive, so it reads 0 when absent.
     */
    private int cancellationCharge;
    private String theatre, movie, bookingId, screen, seats, showTime, fulfieldBy;
    private String dealBy, dealTitle, dealSummary;
    private List<Item> items;
    private List<Passenger> passengerList;
    private List<OrderButton> buttons;
    private String latitude, longitude;
    private String payeeMobileNumber, bbpsTransactionReferenceNo;
    /**
     * Kept as text, like the other amounts here, so it is shown as received.
     */
    private String billAmount;
    /**
     * Null when nothing was paid. The helpers and binding adapters below check for that before
     * reading it.
     */
    private BillingInfo billingInfo;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getDomain() {
        return domain;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getExternalOrderId() {
        return externalOrderId;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public long getCompletedTime() {
        return completedTime;
    }

    public PoweredBy getPoweredBy() {
        return poweredBy;
    }

    public String getMerchantInvoiceId() {
        return merchantInvoiceId;
    }

    public String getOyoInvoiceId() {
        return oyoInvoiceId;
    }

    public String getOperator() {
        return operator;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getOtherParam1() {
        return otherParam1;
    }

    public String getOtherParam2() {
        return otherParam2;
    }

    public String getTravelAgent() {
        return travelAgent;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventVenue() {
        return eventVenue;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventDuration() {
        return eventDuration;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public BordingPointDetail getBordingPointDetail() {
        return bordingPointDetail;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getDrop() {
        return drop;
    }

    public String getCabType() {
        return cabType;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getNoOfGuests() {
        return noOfGuests;
    }

    public int getCancellationCharge() {
        return cancellationCharge;
    }

    public String getTheatre() {
        return theatre;
    }

    public String getMovie() {
        return movie;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getScreen() {
        return screen;
    }

    public String getSeats() {
        return seats;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getFulfieldBy() {
        return fulfieldBy;
    }

    public String getDealBy() {
        return dealBy;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public String getDealSummary() {
        return dealSummary;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<Passenger> getPassengerList() {
        return passengerList;
    }

    public List<OrderButton> getButtons() {
        return buttons;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPayeeMobileNumber() {
        return payeeMobileNumber;
    }

    public String getBbpsTransactionReferenceNo() {
        return bbpsTransactionReferenceNo;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public BillingInfo getBillingInfo() {
        return billingInfo;
    }

    /**
     * True when there is no payment part to show.
     */
    public boolean isBillingInfoNull() {
        return billingInfo == null;
    }

    /**
     * False both when billingInfo is absent and when it has no convFee.
     */
    public boolean hasConvFee() {
        return billingInfo != null && billingInfo.convFee != null;
    }

    /**
     * False both when billingInfo is absent and when it has no creditEarned.
     */
    public boolean hasEarnedCredit() {
        return billingInfo != null && billingInfo.creditEarned != null;
    }

    /**
     * Prepends the R.string.rs text to the amount, e.g. that text followed by "120". When the
     * value is missing the view keeps whatever text it already had, which matters when a view is
     * rebound with new data.
     */
    @BindingAdapter({"android:amountPaid"})
    public static void setAmountPaid(TextView view, BillingInfo billingInfo) {
        if (billingInfo != null && billingInfo.amountPaid != null)
            view.setText(view.getResources().getString(R.string.rs) + billingInfo.amountPaid);
    }

    /**
     * Same as setAmountPaid, but for totalAmountPaid. A missing value also leaves the existing
     * text in place.
     */
    @BindingAdapter({"android:totalAmountPaid"})
    public static void setTotalAmountPaid(TextView view, BillingInfo billingInfo) {
        if (billingInfo != null && billingInfo.totalAmountPaid != null)
            view.setText(view.getResources().getString(R.string.rs) + billingInfo.totalAmountPaid);
    }

    /**
     * Both attributes are required, so data binding calls this only when the layout sets both.
     */
    @BindingAdapter({"android:paymentMethod", "android:context"})
    public static void setPaymentMethod(TextView view, BillingInfo billingInfo, Context context) {
        if (billingInfo != null && billingInfo.paymentMethod != null)
            view.setText(billingInfo.paymentMethod);
    }

    /**
     * The payment part of the bill; absent when nothing was paid.
     */
    public static class BillingInfo {
        /**
         * Amounts are text. The adapters above show them without parsing.
         */
        private String convFee, creditEarned, amountPaid, totalAmountPaid, paymentMethod;
        /**
         * A primitive, so it reads 0 when absent.
         */
        private int creditUsed;

        public String getConvFee() {
            return convFee;
        }

        public String getCreditEarned() {
            return creditEarned;
        }

        public int getCreditUsed() {
            return creditUsed;
        }
    }

    public static class PoweredBy {
        private String merchant, color;

        public String getMerchant() {
            return merchant;
        }

        public String getColor() {
            return color;
        }
    }

    public static class BordingPointDetail {
        private String time, address, landMark;

        public String getTime() {
            return time;
        }

        public String getAddress() {
            return address;
        }

        public String getLandMark() {
            return landMark;
        }
    }

    public static class Item {
        /**
         * quantity is text here, unlike the int quantity in Deal.
         */
        private String quantity, name;

        public String getQuantity() {
            return quantity;
        }

        public String getName() {
            return name;
        }
    }

    public static class Passenger {
        private String name, seatNumber;

        public String getName() {
            return name;
        }

        public String getSeatNumber() {
            return seatNumber;
        }
    }

    /**
     * A footer button: action picks the icon and what a tap does, value carries its number, URL
     * or address.
     */
    public static class OrderButton {
        private String action, name, value;

        public String getAction() {
            return action;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
