/*
 * Shows the promo codes already applied, read as a serializable list from the "data" entry of the
 * "bundle" extra and handed to AppliedCodesAdapter for a vertical RecyclerView. The toolbar arrow
 * closes the screen, and attachBaseContext wraps the context with LocaleHelper so the strings
 * follow the app's chosen language.
 */
package com.velnorio.niki.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.adapters.AppliedCodesAdapter;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;

import java.util.List;

public class AppliedCouponsActivity extends AppCompatActivity {
	RecyclerView listView;
	AppliedCodesAdapter adapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_applied_coupons);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_back_black);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		CustomTextView title = findViewById(R.id.title);
		title.setText(R.string.promo_code_applied);
		listView = findViewById(R.id.listViewAppliedCodes);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		listView.setLayoutManager(layoutManager);
		// Without the "bundle" extra no adapter is attached, so the list stays empty instead of
		// failing.
		Bundle bundle = getIntent().getBundleExtra("bundle");

		if (bundle != null) {
			// Raw List cast: the element type is whatever AppliedCodesAdapter expects, and a
			// missing "data" entry reaches the adapter as null.
			List promoArrayList = (List) bundle.getSerializable("data");
			adapter = new AppliedCodesAdapter(this, promoArrayList);
			listView.setAdapter(adapter);
		}

	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

}
