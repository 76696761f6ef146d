/*
 * Shows past orders in a list that loads one page at a time through PastOrderViewModel. init
 * builds the toolbar, a connectivity receiver, the empty screen and the list, requests page 1,
 * then observes the view model's orders, error and last-page LiveData. A scroll listener asks for
 * the next page near the end of the list, and the shared loading flag stops overlapping requests.
 * Each request opens a blocking progress dialog that the orders or error observer closes. Tapping
 * an order opens OrderDetailActivity with its id.
 */
package com.velnorio.niki.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.adapters.PastOrdersAdapter;
import com.velnorio.niki.databinding.ActivityPastOrdersBinding;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.Utility;
import com.velnorio.niki.viewModels.PastOrderViewModel;
import com.velnorio.niki.viewModels.ViewModelFactory;

public class PastOrderActivity extends AppCompatActivity implements PastOrdersAdapter.OrderActionListener {

    private final String TAG = getClass().getSimpleName();

    private ActivityPastOrdersBinding binding;
    private InternetConnectionListener internetBroadcastReceiver;
    private RelativeLayout emptyScreen;
    private PastOrderViewModel pastOrderViewModel;
    private RecyclerView pastOrderList;
    private PastOrdersAdapter adapter;

    /**
     * Set while a page request is outstanding and afterwards to the view model's last-page value,
     * so it stays set once the last page is reported. The scroll listener requests nothing while
     * it is set.
     */
    public boolean loading = false;
    /**
     * Kept as a decimal string and parsed for each step, so it must always hold an integer.
     */
    private String pageNumber = "1";
    private ProgressDialog progressDialog;

    /**
     * Scratch values refreshed on every downward scroll and read only inside the scroll listener.
     */
    private int totalItemCount, visibleItemCount, pastVisiblesItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPastOrdersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    private void setToolbar() {
        Toolbar toolbar = binding.toolbar.toolbar;
        binding.toolbar.title.setText(R.string.my_orders);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    private void setInternetLayout() {
        internetBroadcastReceiver = new InternetConnectionListener();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(internetBroadcastReceiver, intentFilter);

        // Set up internet holder view
        InternetConnectionListener.setInternetLayoutViews(binding.internetLayout.internetLayout,
                binding.internetLayout.internetText);
    }

    private void setEmptyScreenLayout() {
        emptyScreen = binding.emptyScreen.getRoot();
        binding.emptyScreen.btnEmptyButton.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });
    }

    private void setViewModelAndAdapter() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        pastOrderList = binding.pastOrdersList;
        pastOrderList.setLayoutManager(layoutManager);
        adapter = new PastOrdersAdapter(this, this);
        pastOrderList.setAdapter(adapter);
        // The factory builds the view model, and ViewModelProviders scopes it to this activity.
        pastOrderViewModel = ViewModelProviders.of(this, new ViewModelFactory()).get(PastOrderViewModel.class);

        pastOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward and horizontal scrolls never trigger a load.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    // Request the next page when within five items of the end
                    if (!loading) {
                        // Example: 5 rows visible, first visible position 10, 20 items loaded
                        // gives 15 >= 15, so the next page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= (totalItemCount - 5)) {
                            loading = true;
                            // Advanced before the call; without a network the call puts both
                            // back, so the next scroll asks for the same page again.
                            pageNumber = String.valueOf(Integer.parseInt(pageNumber) + 1);
                            checkInternetAndMakeApiCall(pageNumber);
                        }
                    }
                }
            }
        });

        // Returning false leaves every touch unconsumed, so the list scrolls as usual.
        pastOrderList.setOnTouchListener((v, event) -> false);
    }

    private void init() {
        // The view model must exist before the first request and before the observers attach. Any
        // exception here is only printed, which can leave the screen partly set up.
        try {
            setToolbar();
            setInternetLayout();
            setEmptyScreenLayout();
            setViewModelAndAdapter();
            checkInternetAndMakeApiCall(pageNumber);
            getOrders();
            showErrorMessage();
            checkIfReachedLastPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkInternetAndMakeApiCall(String pageNo) {
        // With no network the page counter steps back from pageNo. For the first call with "1" it
        // becomes "0", so the first qualifying scroll requests page 1 again.
        if (Utility.isNetwork(this)) {
            showLoader();
            pastOrderViewModel.setUserOrders(pageNo);
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            loading = false;
            pageNumber = String.valueOf(Integer.parseInt(pageNo) - 1);
        }
    }

    private void checkIfReachedLastPage() {
        pastOrderViewModel.reachedLastPage().observe(this, reachedLastPage -> {
            // A true value keeps loading set, which stops further scroll requests. A false value
            // clears it once a page has arrived.
            loading = reachedLastPage;
        });
    }

    private void showErrorMessage() {
        // Errors close the dialog and are only logged, with no message shown to the user.
        pastOrderViewModel.onError().observe(this, message -> {
            dismissProgressDialog();
            LogUtils.d(TAG, message);
        });
    }


    private void showLoader() {
        // Each request creates a new dialog. Only the latest one is held for dismissal.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void getOrders() {
        pastOrderViewModel.getOrders().observe(this, orderInfoList -> {
            // Empty or null results leave the current list unchanged but still close the loader;
            // an empty page with no orders listed shows the empty screen.
            if (adapter != null && orderInfoList != null && orderInfoList.size() > 0) {
                LogUtils.d(TAG, "Received orders" + orderInfoList.size());
                adapter.updateOrders(orderInfoList);
            } else if (adapter != null && orderInfoList != null && adapter.getItemCount() == 0) {
                binding.emptyScreen.tvEmptyTitle.setText(R.string.no_orders_found);
                emptyScreen.setVisibility(View.VISIBLE);
            }
            dismissProgressDialog();
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources resolve through the context that LocaleHelper.onAttach returns rather than the
        // raw base context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setInternetLayout. The view model's orders are cleared as
        // the screen goes away.
        unregisterReceiver(internetBroadcastReceiver);
        dismissProgressDialog();
        pastOrderViewModel.clearOrders();
    }

    /**
     * Takes a View so it can serve as a click handler. It only finishes the activity.
     */
    public void redirectToChat(View view) {
        finish();
    }


    @Override
    public void onOrderDetails(String orderId) {
        // The detail screen receives the id under the "orderId" extra.
        Intent orderDetailsIntent = new Intent(this, OrderDetailActivity.class);
        orderDetailsIntent.putExtra("orderId", orderId);
        startActivity(orderDetailsIntent);
    }
}
