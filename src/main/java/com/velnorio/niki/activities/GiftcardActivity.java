/*
 * Lists gift cards for the URL passed in the extras and lets the user apply one.
 * GiftcardViewModel, built by ViewModelFactory from that URL, feeds the card list and error
 * messages through LiveData into GiftcardAdapter and toasts. When the adapter reports a card
 * through giftcardApplied, an ApplyGiftcardViewModel for that code is created, the loader replaces
 * the list, and the activity finishes as soon as the apply LiveData emits. A connectivity receiver
 * registered in init drives the offline banner and is unregistered in onDestroy.
 */
package com.velnorio.niki.activities;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.adapters.GiftcardAdapter;
import com.velnorio.niki.models.Giftcard;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.viewModels.ApplyGiftcardViewModel;
import com.velnorio.niki.viewModels.GiftcardViewModel;
import com.velnorio.niki.viewModels.ViewModelFactory;

import java.util.List;

public class GiftcardActivity extends AppCompatActivity implements GiftcardAdapter.GiftcardListener {

	private String url;
	private GiftcardViewModel giftcardViewModel;
	private RecyclerView rvGiftcard;
	private GiftcardAdapter adapter;
	private RelativeLayout progressBar, internetLayout;
	private CustomTextView internetText;
	private InternetConnectionListener internetBroadcastReceiver;
	private ApplyGiftcardViewModel applyGiftcardViewModel;
	Context context;
	Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcard);
		// Any exception in init is only printed, which can leave the screen partly set up.
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// The url may stay null here and is passed to ViewModelFactory unchanged.
				url = extras.getString("url");
			}

			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	private void init() {
		context = LocaleHelper.onAttach(getBaseContext());
		resources = context.getResources();

		internetBroadcastReceiver = new InternetConnectionListener();
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// This registration is paired with unregisterReceiver in onDestroy; the two calls must
		// stay matched.
		registerReceiver(internetBroadcastReceiver, intentFilter);
		progressBar = findViewById(R.id.progressBar);

		internetText = findViewById(R.id.internetText);
		internetLayout = findViewById(R.id.internetLayout);
		// Passes the banner views to InternetConnectionListener through a static setter so the
		// receiver can show or hide the offline message.
		InternetConnectionListener.setInternetLayoutViews(internetLayout, internetText);

		Toolbar toolbar = findViewById(R.id.toolbar);
		CustomTextView customTextView = toolbar.findViewById(R.id.title);
		customTextView.setText(R.string.giftcard);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_back_black);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rvGiftcard = findViewById(R.id.rvGiftcard);
		rvGiftcard.setLayoutManager(new LinearLayoutManager(this));
		adapter = new GiftcardAdapter(this);
		rvGiftcard.setAdapter(adapter);

		giftcardViewModel = ViewModelProviders.of(this, new ViewModelFactory(url)).get(GiftcardViewModel.class);
		setData();
		showErrorMessage();

		// The listener is set through a static method on GiftcardAdapter, not on the adapter
		// instance.
		GiftcardAdapter.setListener(this);
	}

	/**
	 * Loader and list are shown alternately, never both at once.
	 */
	private void showLoader(boolean show) {
		if (show) {
			progressBar.setVisibility(View.VISIBLE);
			rvGiftcard.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			rvGiftcard.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void giftcardApplied(String code) {
		applyGiftcardViewModel = ViewModelProviders.of(this, new ViewModelFactory(code)).get(ApplyGiftcardViewModel.class);

		// Posted to the main thread so the view change runs there whatever thread invokes the
		// callback.
		GiftcardActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoader(true);
			}
		});
		applyGiftcard();
	}

	private void setData() {
		giftcardViewModel.getGiftcards().observe(this, new Observer<List<Giftcard>>() {
			@Override
			public void onChanged(List<Giftcard> giftcards) {
				adapter.setItemsData(giftcards);
			}
		});
	}

	private void showErrorMessage() {
		giftcardViewModel.getErrorMessage().observe(this, new Observer<String>() {
			@Override
			public void onChanged(String s) {
				Toast.makeText(GiftcardActivity.this, s, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void applyGiftcard() {
		// Any emitted value finishes the activity; the string itself is not inspected.
		applyGiftcardViewModel.applyGiftcard().observe(this, new Observer<String>() {
			@Override
			public void onChanged(String s) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The receiver is released before super.onDestroy, matching the registration made in init.
		unregisterReceiver(internetBroadcastReceiver);
		super.onDestroy();
	}

}
