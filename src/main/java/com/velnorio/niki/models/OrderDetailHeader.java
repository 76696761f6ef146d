/*
 * Fills an order-header row from one OrderDetail: setData runs a fixed chain of private setters,
 * and each one reads fields of the order and writes text and visibility into views of the single
 * OrderHeaderBinding. Many views are shared by several kinds of order, so the call order in
 * setData decides which value a view ends up showing when more than one field is set, since a
 * later setter overwrites earlier text. Most setters only make views visible. Passenger and item
 * rows are built as new TextViews and appended to container layouts.
 */
package com.velnorio.niki.models;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velnorio.niki.R;
import com.velnorio.niki.databinding.OrderHeaderBinding;
import com.velnorio.niki.utils.CustomTypefaceSpan;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Keeps no order state of its own: everything shown comes from the OrderDetail passed to setData,
 * and each instance writes to the one binding it was built with.
 */
public class OrderDetailHeader {
    /**
     * The binding of this header's own row.
     */
    private final OrderHeaderBinding binding;
    /**
     * Simple class name, used as the log tag when the order date cannot be formatted.
     */
    private final String TAG = this.getClass().getSimpleName();

    public OrderDetailHeader(OrderHeaderBinding binding) {
        this.binding = binding;
    }

    /**
     * Resolves a color resource id to a packed ARGB int using the given context's resources and
     * theme.
     */
    private int getColorValue(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * Order matters, because later setters overwrite views written earlier. For example, operator
     * is written by setOperatorDetail, then by setHotelDetails (stay dates, drop), then by
     * setUserAndMovieDetails (movie), so an order with both an operator and a movie shows the
     * movie. In the same way, bordingPoint ends as "Items : " whenever items exist, and
     * orderParam1/orderParam2 show screen and seats over the other params.
     */
    public void setData(Context context, OrderDetail details) {
        setFixedData(context, details);
        setPoweredByData(context, details);
        setOrderStatus(context, details);
        setHotelInvoice(context, details);
        setOperatorDetail(context, details);
        setCustomer(context, details);
        setEventDetails(context, details);
        setBoardingPointDetail(context, details);
        setHotelDetails(context, details);
        setUniqueID(context, details);
        setOtherParams(details);
        setUserAndMovieDetails(context,details);
        setDeals(context,details);
        setItems(context,details);
        AddPassengerDetails(context,details);
    }

    /**
     * Adds one row per passenger, with the name first and the seat number after it, into
     * passengerDetails; a null or empty list hides that container instead. Rows are appended to
     * whatever the container already holds.
     */
    private void AddPassengerDetails(Context context, OrderDetail details) {
        if (details.getPassengerList() != null && details.getPassengerList().size() > 0) {
            for (int k = 0; k < details.getPassengerList().size(); k++) {

                LinearLayout ll = new LinearLayout(context);
                TextView passengerName = new TextView(context);
                // Loaded from assets on each pass; the same Typeface also styles this row's seat
                // text.
                Typeface robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoMedium.ttf");
                passengerName.setMaxLines(2);
                passengerName.setTypeface(robotoMedium);
                passengerName.setPadding(0, 5, 0, 0);
                passengerName.setTextSize(13);
                passengerName.setTextColor(getColorValue(context,R.color.gery8b));
                passengerName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.person, 0, 0, 0);
                passengerName.setCompoundDrawablePadding(10);
                passengerName.setText(details.getPassengerList().get(k).getName());
                // Width MATCH_PARENT with weight 1, and the same params object goes to both
                // TextViews, so inside the LinearLayout (horizontal by default) the two split the
                // row width equally.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                passengerName.setLayoutParams(layoutParams);
                ll.addView(passengerName);

                TextView seatNumbers = new TextView(context);
                seatNumbers.setMaxLines(2);
                seatNumbers.setTypeface(robotoMedium);
                seatNumbers.setTextSize(13);
                seatNumbers.setPadding(0, 5, 0, 0);
                seatNumbers.setTextColor(getColorValue(context,R.color.gery8b));
                seatNumbers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.seat, 0, 0, 0);
                seatNumbers.setCompoundDrawablePadding(10);
                seatNumbers.setText(details.getPassengerList().get(k).getSeatNumber());
                seatNumbers.setLayoutParams(layoutParams);
                ll.addView(seatNumbers);
                binding.passengerDetails.addView(ll);
            }
        } else {
            // Hidden only when there are no passengers; when there are passengers, this code
            // leaves the container's visibility unchanged.
            binding.passengerDetails.setVisibility(View.GONE);

        }
    }

    /**
     * Lists each item as its quantity, a space and its name; for example, quantity 2 and name Rice
     * give "2 Rice", one TextView per item in itemsLayout. It reuses bordingPoint as the "Items :
     * " heading, and because it runs after the boarding, venue and cab setters, that heading
     * replaces their text.
     */
    private void setItems(Context context, OrderDetail details) {
        if (details.getItems() != null && details.getItems().size() > 0) {
            binding.bordingPoint.setText("Items : ");

            binding.bordingPoint.setVisibility(View.VISIBLE);
            binding.itemsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < details.getItems().size(); i++) {
                TextView listText = new TextView(context);
                Typeface robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoMedium.ttf");
                listText.setMaxLines(2);
                listText.setTypeface(robotoMedium);
                listText.setPadding(0, 0, 0, 0);
                listText.setTextSize(13);
                listText.setTextColor(getColorValue(context,R.color.gery8b));
                listText.setText(details.getItems().get(i).getQuantity()+" "+details.getItems().get(i).getName());
                binding.itemsLayout.addView(listText);
            }
        }
    }

    /**
     * Deal orders reuse travellDetails for the merchant and hotelInvoiceId for the deal title; the
     * summary gets its own view. This runs late in setData, so these replace any travel or invoice
     * text set earlier.
     */
    private void setDeals(Context context, OrderDetail details) {
        if (details.getDealBy() != null) {
            binding.travellDetails.setText(context.getString(R.string.merchant_name) + " " + details.getDealBy());
            binding.travellDetails.setVisibility(View.VISIBLE);
        }

        if (details.getDealTitle() != null) {
            binding.hotelInvoiceId.setText(context.getString(R.string.deal) + " " + details.getDealTitle());
            binding.hotelInvoiceId.setVisibility(View.VISIBLE);
        }
        if (details.getDealSummary() != null) {
            binding.dealSummary.setVisibility(View.VISIBLE);
            binding.dealSummary.setText((details.getDealSummary()));
        }

    }

    /**
     * Movie orders reuse generic views: customerId for the theatre, operator for the movie,
     * orderUniqueId for the booking id, and orderParam1/orderParam2 for screen and seats. Each
     * write happens only for a non-null field and overwrites whatever earlier setters put there.
     */
    private void setUserAndMovieDetails(Context context, OrderDetail details) {

        if (details.getTheatre() != null) {
            binding.customerId.setText(context.getString(R.string.theatre) + " " + details.getTheatre());
            binding.customerId.setVisibility(View.VISIBLE);
        }
        if (details.getMovie() != null) {
            binding.operator.setText(context.getString(R.string.movie_order) + " " + details.getMovie());
            binding.operator.setVisibility(View.VISIBLE);
        }
        if (details.getBookingId() != null) {
            binding.orderUniqueId.setText(context.getString(R.string.booking_id) + " " + details.getBookingId());
            binding.orderUniqueId.setVisibility(View.VISIBLE);
        }
        if (details.getScreen() != null) {
            binding.orderParam1.setVisibility(View.VISIBLE);
            binding.orderParam1.setText(context.getString(R.string.screen_audi) + " " + details.getScreen());
        }
        if (details.getSeats() != null) {
            binding.orderParam2.setVisibility(View.VISIBLE);
            binding.orderParam2.setText(context.getString(R.string.seats) + " " + details.getSeats());
        }
        if (details.getShowTime()!= null) {
            // No space is added between the label and the show time, unlike the other lines here.
            binding.showdateTime.setText(context.getString(R.string.date_and_time) + details.getShowTime());
            binding.showdateTime.setVisibility(View.VISIBLE);
        }
        // The only pair in this method that is hidden again when the field is null, so label and
        // value are always shown or hidden together.
        if (details.getFulfieldBy() != null) {
            binding.labelFulfilledBy.setVisibility(View.VISIBLE);
            binding.fullFilledBy.setText(details.getFulfieldBy());
            binding.fullFilledBy.setVisibility(View.VISIBLE);
        } else {
            binding.labelFulfilledBy.setVisibility(View.GONE);
            binding.fullFilledBy.setVisibility(View.GONE);
        }
    }

    /**
     * Skips null and empty strings, so a blank param never makes a view visible; screen and seats,
     * written later in setUserAndMovieDetails, take precedence over these.
     */
    private void setOtherParams(OrderDetail details) {
        if (details.getOtherParam1() != null && !details.getOtherParam1().isEmpty()) {
            binding.orderParam1.setText(details.getOtherParam1());
            binding.orderParam1.setVisibility(View.VISIBLE);
        }
        if (details.getOtherParam2() != null && !details.getOtherParam2().isEmpty()) {
            binding.orderParam2.setText(details.getOtherParam2());
            binding.orderParam2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both fields write to orderUniqueId, so when both are present the phone number, written
     * second, is what remains. A booking id set later in setUserAndMovieDetails replaces either.
     */
    private void setUniqueID(Context context, OrderDetail details) {

        if (details.getUniqueId() != null) {
            binding.orderUniqueId.setText(details.getUniqueId());
            binding.orderUniqueId.setVisibility(View.VISIBLE);
        }

        if (details.getPhoneNumber() != null) {
            binding.orderUniqueId.setText(context.getString(R.string.phone_no) + " : " + details.getPhoneNumber());
            binding.orderUniqueId.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills hotel, cab and pickup fields. Several of them share one view, so within this method
     * the last non-null write wins, and it also replaces event and boarding text written earlier.
     */
    private void setHotelDetails(Context context, OrderDetail details) {
        if (details.getPickupTime() != null) {
            binding.pickUpTime.setText(context.getString(R.string.pickup_time) + " " + details.getPickupTime());
            binding.pickUpTime.setVisibility(View.VISIBLE);
        }

        if (details.getHotelName() != null) {
            binding.hotelName.setText(context.getString(R.string.hotel) + " : " + details.getHotelName());
            binding.hotelName.setVisibility(View.VISIBLE);
        }

        if (details.getCabType() != null) {
            binding.bordingPoint.setText(context.getString(R.string.cab_type) + " " + details.getCabType());
            binding.bordingPoint.setVisibility(View.VISIBLE);
        }

        // Precedence for landmark in this method runs hotel address over delivery location over
        // pickup address over pickup location, and each one replaces any boarding landmark already
        // written.
        if (details.getPickupLocation() != null) {
            binding.landmark.setText(context.getString(R.string.pickup_location) + " \n" + details.getPickupLocation());
            binding.landmark.setVisibility(View.VISIBLE);
        }
        if (details.getPickupAddress() != null) {
            binding.landmark.setText(context.getString(R.string.pickup_location) + " \n" + details.getPickupAddress());
            binding.landmark.setVisibility(View.VISIBLE);
        }

        if (details.getDeliveryLocation() != null) {
            binding.landmark.setText(context.getString(R.string.delivery_location) + " " + details.getDeliveryLocation());
            binding.landmark.setVisibility(View.VISIBLE);

        }
        if (details.getHotelAddress() != null) {
            binding.landmark.setText(context.getString(R.string.hotel_address) + " \n" + details.getHotelAddress());
            binding.landmark.setVisibility(View.VISIBLE);
        }
        // A check-in date alone is enough to write this line, and the check-out value is joined on
        // as it is. A non-null drop location then replaces it in operator.
        if (details.getCheckInDate() != null) {
            binding.operator.setText(context.getString(R.string.stay_duration) + " " + details.getCheckInDate() + " - " + details.getCheckOutDate());
            binding.operator.setVisibility(View.VISIBLE);
        }
        if (details.getDrop() != null) {
            binding.operator.setText(context.getString(R.string.drop_location) + " \n" + details.getDrop());
            binding.operator.setVisibility(View.VISIBLE);
        }
        if (details.getNoOfGuests() != null) {
            binding.customerId.setText(context.getString(R.string.guest_accomodation) + " " + details.getNoOfGuests());
            binding.customerId.setVisibility(View.VISIBLE);
        }

        // Shown only for a strictly positive charge; zero or a negative value leaves the view
        // untouched.
        if (details.getCancellationCharge() > 0) {
            binding.cancellationCharges.setText("(" + context.getString(R.string.cancellation_charges) + details.getCancellationCharge() + " )");
            binding.cancellationCharges.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Time, address and landmark are each written only when non-null, and the time line puts the
     * order's travel time before the boarding time.
     */
    private void setBoardingPointDetail(Context context, OrderDetail details) {

        if (details.getBordingPointDetail() != null) {
            if (details.getBordingPointDetail().getTime() != null) {
                binding.departureDetails.setText(context.getString(R.string.departure_details) + " " + details.getTravelTime() + " " + details.getBordingPointDetail().getTime());
                binding.departureDetails.setVisibility(View.VISIBLE);
            }
            if (details.getBordingPointDetail().getAddress() != null) {
                binding.bordingPoint.setText(context.getString(R.string.boarding_point) + " " + details.getBordingPointDetail().getAddress());
                binding.bordingPoint.setVisibility(View.VISIBLE);
            }
            if (details.getBordingPointDetail().getLandMark() != null) {
                binding.landmark.setText(context.getString(R.string.boarding_land_mark) + " " + details.getBordingPointDetail().getLandMark());
                binding.landmark.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * First writer of operator; the hotel and movie setters run later and can replace it.
     */
    private void setOperatorDetail(Context context, OrderDetail details) {

        if (details.getOperator() != null) {
            binding.operator.setText(context.getString(R.string.operator) + " " + details.getOperator());
            binding.operator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The customer id is labelled with the phone-number string; the hotel guest count and the
     * theatre later reuse customerId.
     */
    private void setCustomer(Context context, OrderDetail details) {

        if (details.getCustomerId() != null) {
            binding.customerId.setVisibility(View.VISIBLE);
            binding.customerId.setText(context.getString(R.string.phone_no) + " " + details.getCustomerId());
        }

    }

    /**
     * Runs the travel or event name, then venue and date, then ticket count. The hotel setters
     * called after this in setData can replace the pickUpTime, hotelName and bordingPoint text
     * written here.
     */
    private void setEventDetails(Context context, OrderDetail details) {

        setTravelDetails(context, details);
        setEventVenueAndDate(context, details);
        setTicketCount(context, details);
    }

    /**
     * A count of zero or less is not shown.
     */
    private void setTicketCount(Context context, OrderDetail details) {
        if (details.getTicketCount() > 0) {
            binding.hotelName.setText(context.getString(R.string.no_of_ticket) + " " + details.getTicketCount());
            binding.hotelName.setVisibility(View.VISIBLE);
        }

    }

    private void setEventVenueAndDate(Context context, OrderDetail details) {

        if (details.getEventVenue() != null) {
            binding.bordingPoint.setText(context.getString(R.string.venue) + " " + details.getEventVenue());
            binding.bordingPoint.setVisibility(View.VISIBLE);
        }

        if (details.getEventDate() != null) {
            // Event date and duration are joined as "date, duration".
            binding.pickUpTime.setText(context.getString(R.string.event_date) + " " + details.getEventDate() + ", " + details.getEventDuration());
            binding.pickUpTime.setVisibility(View.VISIBLE);
        }
    }

    private void setTravelDetails(Context context, OrderDetail details) {

        if (isTravelDetailFound(details)) {
            String travelDetail = getTravelDetailText(context, details);
            binding.travellDetails.setText(travelDetail);
            binding.travellDetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when either name is present; this guard lets getTravelDetailText use the travel agent
     * in its fallback without a null check.
     */
    private boolean isTravelDetailFound(OrderDetail details) {
        return details.getTravelAgent() != null || details.getEventName() != null;
    }

    /**
     * The event name wins when both are set; otherwise it uses the travel agent, which the guard
     * has shown is non-null.
     */
    private String getTravelDetailText(Context context, OrderDetail details) {

        String travelDetail;
        if (details.getEventName() != null) {
            travelDetail = context.getString(R.string.event) + " " + details.getEventName();
        } else {
            travelDetail = context.getString(R.string.travels) + " " + details.getTravelAgent();
        }
        return travelDetail;
    }

    private void setHotelInvoice(Context context, OrderDetail details) {

        if (isHotelInvoiceIdPresent(details)) {
            String invoiceID = getHotelInvoiceID(details);
            String invoiceDetail = context.getString(R.string.merchant_invoice_id) + " " + invoiceID;
            binding.hotelInvoiceId.setText(invoiceDetail);
            binding.hotelInvoiceId.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Either invoice id is enough to show the invoice line.
     */
    private boolean isHotelInvoiceIdPresent(OrderDetail details) {
        return details.getMerchantInvoiceId() != null || details.getOyoInvoiceId() != null;
    }

    /**
     * Prefers the merchant invoice id and falls back to the other id only when the merchant one is
     * null; isHotelInvoiceIdPresent guarantees that at least one is non-null.
     */
    private String getHotelInvoiceID(OrderDetail details) {
        String invoiceID;
        if (details.getMerchantInvoiceId() == null) {

            invoiceID = details.getOyoInvoiceId();
        } else {
            invoiceID = details.getMerchantInvoiceId();
        }
        return invoiceID;
    }

    /**
     * Colors the status text by a substring match on the lowercased status, checked in the order
     * success, failed, pending, so the first match wins. The resource strings must themselves be
     * lowercase to match, and a status matching none keeps its current color. The status text
     * itself is set in setFixedData.
     */
    private void setOrderStatus(Context context, OrderDetail details) {
        if (details.getOrderStatus() != null) {
            if (details.getOrderStatus().toLowerCase().contains(context.getString(R.string.success))) {
                binding.orderStatus.setTextColor(getColorValue(context,R.color.success_background));
            } else if (details.getOrderStatus().toLowerCase().contains(context.getString(R.string.failed))) {
                binding.orderStatus.setTextColor(getColorValue(context,R.color.failed_background));
            } else if (details.getOrderStatus().toLowerCase().contains(context.getString(R.string.pending))) {
                binding.orderStatus.setTextColor(getColorValue(context,R.color.pending_background));
            }
        }
    }

    /**
     * Runs first in setData: it hides repeatOrder, writes the domain heading, domain name, status
     * text and order id, then wires the copy listeners and the date.
     */
    private void setFixedData(Context context, OrderDetail details) {
        binding.repeatOrder.setVisibility(View.GONE);
        String detail = details.getDomain() + " " + context.getString(R.string.Details);
        binding.orderDetails.setText(detail);
        binding.orderDomainName.setText(details.getDomain());
        binding.orderStatus.setText(details.getOrderStatus());
        binding.orderId.setText(context.getString(R.string.order_id) + " " + details.getOrderId());
        setListenersForOrderId(context, details);
        setOrderDate(context, details);
    }

    private void setOrderDate(Context context, OrderDetail details) {
        // Day, short month name and year, then 12-hour time with an AM/PM marker, all in the
        // device locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy : hh:mm a", Locale.getDefault());
        String temp = context.getString(R.string.order_date) + " ";
        try {
            // An order time of 0 counts as absent, so the completed time is shown instead.
            if (details.getOrderTime() != 0) {
                temp += formatter.format(details.getOrderTime());
            } else {
                temp += formatter.format(details.getCompletedTime());
            }
            binding.orderDate.setText(temp);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, e.toString());
        }
    }

    private void setListenersForOrderId(Context context, OrderDetail details) {
        binding.orderId.setOnLongClickListener(view -> {
            Utility.copyCodeToClipBoard(context, details.getOrderId(), context.getString(R.string.order_id_copied));
            // Returning true consumes the long press, so the click handler does not copy the id
            // again.
            return true;
        });
        // A plain tap copies the order id as well, so both gestures give the same result.
        binding.orderId.setOnClickListener(view -> {
            Utility.copyCodeToClipBoard(context, details.getOrderId(), context.getString(R.string.order_id_copied));
        });
    }

    /**
     * Builds the fulfilled-by label followed by the merchant name, with only the merchant part
     * colored and set in the medium font. With no poweredBy data, the view is hidden.
     */
    private void setPoweredByData(Context context, OrderDetail details) {
        if (details.getPoweredBy() != null) {
            try {
                Typeface robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoMedium.ttf");
                String text = context.getString(R.string.fulfilled_by) + " ";
                String ordersubtitle = text + details.getPoweredBy().getMerchant();
                // The spans run from the end of the label to the end of the text: with a label of
                // length p and a merchant of length m, they cover indices p to p+m.
                Spannable spannable = new SpannableString(ordersubtitle);
                //colour and font for the merchant name
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(details.getPoweredBy().getColor())), text.length(), ordersubtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new CustomTypefaceSpan("", robotoMedium, 13), text.length(), ordersubtitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.poweredByOrder.setText(spannable);
                binding.poweredByOrder.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.poweredByOrder.setVisibility(View.GONE);
        }
    }
}
