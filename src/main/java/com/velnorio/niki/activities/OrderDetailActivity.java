/*
 * Shows the details of one order, identified by the "orderId" intent extra, and offers actions on
 * it. onCreate inflates the binding, reads the id and runs initViews, which sets up the toolbar,
 * registers a connectivity receiver, creates the adapter, and then builds the view model keyed by
 * the id and observes its order details. When details arrive they go to OrderDetailAdapter, which
 * calls back into addButtonViews to build a row of action buttons for an entry. Each button
 * dispatches on its action string to dialling, cancellation through CancelOrder, maps, a web view,
 * an email chooser, or a place picker whose result feeds UpdateDestination. The receiver
 * registered during setup is unregistered in onDestroy.
 */
package com.velnorio.niki.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.adapters.OrderDetailAdapter;
import com.velnorio.niki.databinding.OrderDetailsBinding;
import com.velnorio.niki.models.OrderDetail;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.Utility;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;
import com.velnorio.niki.viewModels.OrderDetailViewModel;
import com.velnorio.niki.viewModels.ViewModelFactory;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Serves two roles: click listener for the two fixed bottom buttons (support and invoice), and the
 * adapter's footer callback, which fills a LinearLayout with buttons for a given OrderDetail.
 */
public class OrderDetailActivity extends AppCompatActivity implements View.OnClickListener, OrderDetailAdapter.AddActionButtonsInFooter {

    private OrderDetailsBinding binding;
    private OrderDetailAdapter adapter;
    private RecyclerView recyclerView;
    private OrderDetailViewModel viewModel;
    private InternetConnectionListener internetBroadcastReceiver;
    /**
     * Read from the intent in onCreate and used as the view model key, as the invoice URL suffix
     * and as the orderId parameter of a destination update. It is null if the extra is absent.
     */
    private String orderIdString;
    /**
     * Sends a cancel request to a URL taken from a button's value, with a null parameter map, and
     * shows the outcome in a toast. It serves bus, cab and hotel cancellation alike.
     */
    private class CancelOrder extends AsyncTask<String, Void, com.velnorio.niki.models.Response> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be dismissed by the user, so nothing else can be tapped while the
            // request runs. onPostExecute is the only place it is dismissed.
            progressDialog = new ProgressDialog(OrderDetailActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected com.velnorio.niki.models.Response doInBackground(String... strings) {

            // Runs off the main thread. A null response body, a network failure or a JSON parsing
            // failure all end in a null result, which onPostExecute turns into the generic error
            // toast.
            try {
                String response = WebUtils.getServiceData(strings[0], null);
                LogUtils.d("Order cancel", "response--" + response);
                if (response != null) {
                    JSONObject json = new JSONObject(response);
                    com.velnorio.niki.models.Response responseModel = new com.velnorio.niki.models.Response();
                    // The server's "success" flag is copied, negated, into setIsError. The message is
                    // copied when present.
                    if (json.has("success"))
                        responseModel.setIsError(!json.getBoolean("success"));
                    if (json.has("message"))
                        responseModel.setMessage(json.getString("message"));

                    return responseModel;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(com.velnorio.niki.models.Response s) {
            super.onPostExecute(s);
            // A non-null result always shows the server's message, whether or not it flagged an
            // error. isError is not consulted here.
            if (s != null)
                Toast.makeText(OrderDetailActivity.this, s.getMessage(), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(OrderDetailActivity.this, getString(R.string.api_generic_error), Toast.LENGTH_SHORT).show();

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

        }
    }
    /**
     * Follows the same flow as CancelOrder. It differs in sending the orderId/latitude/longitude
     * map built by updateDestination(String, String, String) to the fixed UPDATE_DESTINATION
     * endpoint, instead of using a server-supplied URL.
     */
    private class UpdateDestination extends AsyncTask<HashMap<String, String>, Void, com.velnorio.niki.models.Response> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(OrderDetailActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected com.velnorio.niki.models.Response doInBackground(HashMap<String, String>... s) {

            try {
                // Only the first map is read. The single caller always passes exactly one.
                String response = WebUtils.getServiceData(WebServicesConstants.UPDATE_DESTINATION, s[0]);
                LogUtils.d("Order cancel", "response--" + response);
                if (response != null) {
                    JSONObject json = new JSONObject(response);
                    com.velnorio.niki.models.Response responseModel = new com.velnorio.niki.models.Response();
                    if (json.has("success"))
                        responseModel.setIsError(!json.getBoolean("success"));
                    if (json.has("message"))
                        responseModel.setMessage(json.getString("message"));

                    return responseModel;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(com.velnorio.niki.models.Response s) {
            super.onPostExecute(s);
            // As in CancelOrder, the message is shown for success and failure alike. A null result
            // means the request or the parsing failed.
            if (s != null)
                Toast.makeText(OrderDetailActivity.this, s.getMessage(), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(OrderDetailActivity.this, getString(R.string.api_generic_error), Toast.LENGTH_SHORT).show();

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_close_scale);
        binding = OrderDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be read before initViews, because initViewModel passes it to ViewModelFactory.
        orderIdString = getIntent().getStringExtra("orderId");
        initViews();
    }

    /**
     * Order matters here. The adapter has to exist before the view model's observer is registered,
     * since the observer writes into it, and orderIdString must already be set for the factory.
     */
    private void initViews() {
        setToolbar();
        setInternetLayout();
        initRecyclerViewAndAdapter();
        initViewModel();
        setListeners();
    }

    private void setListeners() {
        binding.support.setOnClickListener(this);
        binding.sendInvoice.setOnClickListener(this);
    }

    private void initRecyclerViewAndAdapter() {
        recyclerView = binding.recyclerView;
        // The activity is passed as the AddActionButtonsInFooter callback, so the adapter calls
        // addButtonViews to fill its button rows.
        adapter = new OrderDetailAdapter(OrderDetailActivity.this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this));
        recyclerView.setAdapter(adapter);
    }

    private void setToolbar() {
        // A resource value of exactly "ORDER" is recased to "Order" before the Details string is
        // appended, giving for example "Order Details". Any other value is kept as is. This title
        // is replaced once order data arrives.
        String title = getString(R.string.order);
        if ("ORDER".equals(title))
            title = "Order";
        title = title + " " + getString(R.string.Details);
        Toolbar toolbar = binding.toolbar.toolbar;
        setToolbarTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        // Back navigation finishes the activity, and onDestroy then unregisters the receiver.
        toolbar.setNavigationOnClickListener(v -> OrderDetailActivity.this.finish());
    }

    private void setToolbarTitle(String title) {
        binding.toolbar.title.setText(title);
    }

    private void setInternetLayout() {
        internetBroadcastReceiver = new InternetConnectionListener();
        // Registered here and unregistered in onDestroy, so the two calls must stay paired. The
        // banner views are handed over through a static setter on InternetConnectionListener, not
        // to this receiver instance.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(internetBroadcastReceiver, intentFilter);
        InternetConnectionListener.setInternetLayoutViews(binding.internetLayout.internetLayout, binding.internetLayout.internetText);
    }

    private void initViewModel() {
        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes. The factory and its order id are only used when no instance exists yet.
        viewModel = ViewModelProviders.of(OrderDetailActivity.this, new ViewModelFactory(orderIdString)).get(OrderDetailViewModel.class);
        getOrderDetailsList();
    }

    private void getOrderDetailsList() {
        // The observer is bound to this activity's lifecycle. The progress bar is hidden on every
        // delivery, whether the list is null or not.
        viewModel.getOrderDetails().observe(this, orderDetail -> {
            binding.progressBarOrder.setVisibility(View.GONE);
            if (orderDetail != null) {
                // The first entry's domain drives both the logo and the title. A domain of
                // "electricity" in any letter case shows the bbps logo. The title is the domain
                // plus the raw order string, without the recasing done in setToolbar; for example,
                // "CAB" and "Order" give "CAB Order".
                String domain = orderDetail.get(0).getDomain();
                if ("ELECTRICITY".equalsIgnoreCase(domain))
                    binding.bbpsLogo.setVisibility(View.VISIBLE);
                setToolbarTitle(domain + " " + getString(R.string.order));
                adapter.updateOrderDetails(orderDetail);
                binding.ordersBottomlayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                CustomTextView notFount = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.order_header, binding.getRoot(), false).findViewById(R.id.txtNoOrdersFound);
                notFount.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the base context through LocaleHelper.onAttach before the activity uses it. The
        // getString calls throughout then resolve resources through the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onClick(View v) {
        // Only the two fixed bottom buttons registered in setListeners arrive here. The dynamic
        // footer buttons have their own listeners.
        switch (v.getId()) {
            case R.id.support:
                goToSupport();
                ClevertapEvents.addClevertapEvents(OrderDetailActivity.this, "Order Support");
                break;
            case R.id.sendInvoice:
                // The invoice request is fired and the confirmation toast shown straight away. The
                // toast does not wait for the server's answer; a failed request shows the generic
                // error afterwards.
                if (Utility.isNetwork(OrderDetailActivity.this)) {
                    sendInvoice(orderIdString);
                    Toast.makeText(OrderDetailActivity.this, getString(R.string.invoice_has_been_sent), Toast.LENGTH_SHORT).show();
                    ClevertapEvents.addClevertapEvents(OrderDetailActivity.this, "Send Invoice");
                } else
                    Toast.makeText(OrderDetailActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Opens the place picker. Request code 111 must match the check in onActivityResult, where the
     * chosen place's coordinates are sent. If Play services are missing or need repair, the
     * exception is printed and nothing opens.
     */
    private void updateDestination() {

        try {
            PlacePicker.IntentBuilder builder =
                    new PlacePicker.IntentBuilder();
            Intent intent = builder.build(OrderDetailActivity.this);
            // Start the intent by requesting a result,
            // identified by a request code.
            startActivityForResult(intent, 111);

        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are dropped before the request code is checked, so backing out of the
        // picker sends nothing.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == 111) {
            try {
                Place selectedPlace = PlacePicker.getPlace(data, this);
                if (selectedPlace != null) {
                    // Coordinates are sent as decimal strings from String.valueOf; for example,
                    // 12.9716 becomes "12.9716". The order id is the one from the intent.
                    updateDestination(orderIdString, String.valueOf(selectedPlace.getLatLng().latitude), String.valueOf(selectedPlace.getLatLng().longitude));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens a chooser for a send intent prefilled with the button's address and a subject ending
     * in the order's external reference id. No body is set.
     */
    private void sendEmail(String email, String referenceId) {
        try {

            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("plain/text");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            i.putExtra(Intent.EXTRA_SUBJECT, "Contact Mera Events Support for Order Reference No. " + referenceId);
            startActivity(Intent.createChooser(i, "Contact Support"));
        } catch (Exception e) {
        }

    }

    /**
     * Both strings are parsed as doubles, so a null or non-numeric coordinate throws. The
     * exception is caught and nothing opens.
     */
    private void openGoogleMap(String latitude, String longitude) {

        try {
            boolean isMapInstalled = isGoogleMapsInstalled();

            if (isMapInstalled) {

                // When the maps app is installed, a directions URL with the point as its
                // destination (daddr) is pinned to that package. For example, "12.97" and "77.59"
                // give daddr=12.97,77.59.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=" + Double.parseDouble(latitude) + "," + Double.parseDouble(longitude)));
                intent.setPackage("com.google.android.apps.maps");
                startActivity(intent);

            } else {

                // Without the maps app, a generic geo: URI lets any map handler open it.
                // Locale.ENGLISH keeps the decimal separator a dot, and %f prints six decimals,
                // for example geo:12.970000,77.590000.
                String uri = String.format(Locale.ENGLISH, "geo:%f,%f", Double.parseDouble(latitude), Double.parseDouble(longitude));
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(uri));
                startActivity(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks for the maps package by name; NameNotFoundException means it is absent. In this class
     * only openGoogleMap calls it.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * The order id is appended directly to SEND_INVOICE. The success body is ignored, and only the
     * error listener acts. Volley delivers both listeners on the main thread, so the toast can be
     * shown directly.
     */
    private void sendInvoice(String orderId) {

        JsonObjectRequest invoiceRequest = new JsonObjectRequest(Request.Method.GET, WebServicesConstants.SEND_INVOICE + orderId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(OrderDetailActivity.this, getString(R.string.api_generic_error), Toast.LENGTH_SHORT).show();
            }
        });

        ApplicationLoader.getRequestQueue().add(invoiceRequest);

    }

    private void goToSupport() {
        Utility.openSupportApp(this);
    }

    private int getColorValue(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Called by the adapter with the container for an entry. It appends one tappable column, an
     * icon above a label, for each button in list order. Nothing is added when the button list is
     * null or empty.
     */
    @Override
    public void addButtonViews(final LinearLayout parent, final OrderDetail detail) {

        if (detail.getButtons() != null && detail.getButtons().size() > 0) {
            for (int i = 0; i < detail.getButtons().size(); i++) {
                LinearLayout itemOfLayout = new LinearLayout(this);
                itemOfLayout.setOrientation(LinearLayout.VERTICAL);
                ImageView img_view = new ImageView(this);
                img_view.setPadding(30, 20, 30, 20);
                TextView txtView = new TextView(this);
                // Label style: the RobotoMedium asset font, at most two centred lines, 9sp text in
                // the gery8b colour. Padding values are in pixels.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/RobotoMedium.ttf");
                txtView.setMaxLines(2);
                txtView.setTypeface(typeface);
                txtView.setPadding(0, 0, 0, 0);
                txtView.setGravity(Gravity.CENTER);
                txtView.setTextSize(9);
                txtView.setTextColor(getColorValue(this, R.color.gery8b));
                // A final copy of the index lets the click listener read the same button later,
                // because the loop variable itself cannot be captured.
                final int count = i;
                // Action names are matched ignoring case. An unmatched action leaves the image
                // empty but still adds the label.
                if (detail.getButtons().get(i).getAction().equalsIgnoreCase("call")) {
                    img_view.setImageResource(R.drawable.ic_call);
                } else if (detail.getButtons().get(i).getAction().equalsIgnoreCase("cancelBus")) {
                    img_view.setImageResource(R.drawable.cancel_ticket);
                } else if (detail.getButtons().get(i).getAction().equalsIgnoreCase("bookReturn")) {
                    img_view.setImageResource(R.drawable.book_return);
                } else if (detail.getButtons().get(i).getAction().equalsIgnoreCase("cancelCab") || detail.getButtons().get(i).getAction().equalsIgnoreCase("cancelHotel")) {
                    img_view.setImageResource(R.drawable.cancel_ticket);
                } else if (detail.getButtons().get(i).getAction().equalsIgnoreCase("trackRide")) {
                    img_view.setImageResource(R.drawable.ic_navigate);
                } else if (detail.getButtons().get(i).getAction().equalsIgnoreCase("showOnMaps")) {
                    img_view.setImageResource(R.drawable.ic_navigate);
                } else if (detail.getButtons().get(i).getAction().equalsIgnoreCase("updateDestination")) {
                    img_view.setImageResource(R.drawable.track_ride);
                } else if (detail.getButtons().get(i).getAction().equalsIgnoreCase("email")) {
                    img_view.setImageResource(R.drawable.ic_niki_email_support);
                } else if (detail.getButtons().get(i).getAction().equalsIgnoreCase("redeemableLocations")) {
                    img_view.setImageResource(R.drawable.ic_navigate);
                }

                txtView.setText(detail.getButtons().get(i).getName());
                itemOfLayout.addView(img_view);
                itemOfLayout.addView(txtView);

                parent.addView(itemOfLayout);

                itemOfLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Every tap first hands the raw action string to addClevertapEvents, then
                        // dispatches on the same case-insensitive names. For call the button value
                        // is a comma-separated phone list, for cancellations it is a request URL,
                        // and for email it is the recipient address.
                        ClevertapEvents.addClevertapEvents(OrderDetailActivity.this, detail.getButtons().get(count).getAction());
                        if (detail.getButtons().get(count).getAction().equalsIgnoreCase("call")) {
                            call(detail.getButtons().get(count).getValue());
                        } else if (detail.getButtons().get(count).getAction().equalsIgnoreCase("cancelBus")) {
                            // The passenger count picks the confirmation wording in
                            // showCancelBusPopup. Cancellation starts only after the user
                            // confirms.
                            showCancelBusPopup(detail.getPassengerList().size(), detail.getButtons().get(count).getValue());

                        } else if (detail.getButtons().get(count).getAction().equalsIgnoreCase("cancelCab") || detail.getButtons().get(count).getAction().equalsIgnoreCase("cancelHotel")) {
                            // Cab and hotel cancellations go straight to CancelOrder, without a
                            // confirmation dialog.
                            cancelCab(detail.getButtons().get(count).getValue());
                        } else if (detail.getButtons().get(count).getAction().equalsIgnoreCase("showOnMaps")) {
                            // Uses the entry's own coordinates, not the button's value.
                            openGoogleMap(detail.getLatitude(), detail.getLongitude());
                        } else if (detail.getButtons().get(count).getAction().equalsIgnoreCase("trackRide")) {
                            if (detail.getButtons().get(count).getValue() != null) {
                                startActivity(WebViewActivity.getIntent(OrderDetailActivity.this, detail.getButtons().get(count).getValue(), true));
                            }

                        } else if (detail.getButtons().get(count).getAction().equalsIgnoreCase("updateDestination")) {
                            // Starts the picker. The order is only updated once a place comes back
                            // in onActivityResult.
                            updateDestination();
                        } else if (detail.getButtons().get(count).getAction().equalsIgnoreCase("email")) {
                            sendEmail(detail.getButtons().get(count).getValue(), detail.getExternalOrderId());
                        }
                    }
                });
            }
        }
    }

    /**
     * cancelCab and cancelBus run the same CancelOrder task on the given URL.
     */
    private void cancelCab(String url) {
        new CancelOrder().execute(url);
    }

    private void cancelBus(String url) {
        new CancelOrder().execute(url);
    }

    /**
     * Builds the three parameters under the keys orderId, latitude and longitude, and hands them
     * to UpdateDestination, which sends them in the background.
     */
    private void updateDestination(String orderId, String latitude, String longitude) {

        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        new UpdateDestination().execute(map);
    }

    /**
     * Splits the value on commas. "111" opens the dialer via ACTION_DIAL, which places no call by
     * itself. "111,222" shows a two-number chooser, and "111,222,333,444" shows the first three
     * and drops the rest. A null value throws and is caught.
     */
    private void call(String call) {
        try {
            String[] phones = call.split(",");
            if (phones.length == 1) {
                Uri number = Uri.parse("tel:" + call);
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, number);
                startActivity(dialIntent);
            } else if (phones.length == 2) {
                showPhoneNumberPopup(phones[0], phones[1], null);
            } else {
                showPhoneNumberPopup(phones[0], phones[1], phones[2]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each number in the chooser calls call again with that single number, which has no comma and
     * so dials directly, and then the dialog closes. The third row is only made visible when
     * number3 is non-null.
     */
    private void showPhoneNumberPopup(final String number1, final String number2, final String number3) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_phone_selection, null);

        final CustomTextView phone1 = dialogView.findViewById(R.id.phone1);
        phone1.setText(number1);
        final CustomTextView phone2 = dialogView.findViewById(R.id.phone2);
        phone2.setText(number2);
        final CustomTextView phone3 = dialogView.findViewById(R.id.phone3);
        LinearLayout layOutPhone3 = dialogView.findViewById(R.id.layOutPhone3);
        if (number3 != null) {
            phone3.setText(number3);
            layOutPhone3.setVisibility(View.VISIBLE);
        }

        phone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(number1);
                dialog.dismiss();
            }
        });
        phone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(number2);
                dialog.dismiss();
            }
        });
        phone3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(number3);
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * A passenger count above one selects the want_to_cancel_bus_ticket text, and one or zero
     * selects can_bus_tickets. Only Yes runs cancelBus with the URL, and both buttons close the
     * dialog.
     */
    private void showCancelBusPopup(int size, String url) {

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/RobotoMedium.ttf");
        final Dialog dialog = new Dialog(OrderDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialogbox_cancel, null);
        TextView message = dialogView.findViewById(R.id.tvMessage);
        if (size > 1) {
            message.setText(R.string.want_to_cancel_bus_ticket);
        } else {
            message.setText(R.string.can_bus_tickets);
        }
        Button positive_button = dialogView.findViewById(R.id.btnYes);
        positive_button.setTypeface(typeface);
        positive_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelBus(url);
                dialog.dismiss();
            }
        });
        Button negative_button = dialogView.findViewById(R.id.btnNo);
        negative_button.setTypeface(typeface);
        negative_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }


    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in setInternetLayout. The view model's clearData runs after
        // super.onDestroy.
        unregisterReceiver(internetBroadcastReceiver);
        super.onDestroy();
        viewModel.clearData();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }
}
