/*
 * Lets the user view and change the service endpoint kept in SharedPreferenceManager under
 * "service_endpoint". The field starts with the stored value, or with
 * WebServicesConstants.DEFAULT_BASE_URL when none is stored, and Save writes the trimmed text back
 * and shows a toast.
 */
package com.velnorio.niki.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;

public class EditUrlActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_url);
		init();
	}

	private void init() {
		Typeface.createFromAsset(getAssets(), "fonts/RobotoMedium.ttf");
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
		title.setText("Edit Url");

		EditText url = findViewById(R.id.etEditUrl);
		// A null stored value means no endpoint has been saved yet, so the default base URL is
		// shown.
		if (SharedPreferenceManager.getInstance(ApplicationLoader.getInstance()).getString("service_endpoint") != null) {
			url.setText(SharedPreferenceManager.getInstance(ApplicationLoader.getInstance()).getString("service_endpoint"));
		}else{
			url.setText(WebServicesConstants.DEFAULT_BASE_URL);
		}


		Button btnSave = findViewById(R.id.btnSave);
		// Saving leaves the screen open; only back or the toolbar arrow closes it.
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The length check uses the trimmed text, so input of only spaces is not saved.
				if (url.getText().toString().trim().length() > 0) {
					SharedPreferenceManager.getInstance(ApplicationLoader.getInstance()).saveData("service_endpoint", url.getText().toString().trim());
					Toast.makeText(EditUrlActivity.this, "Updated base Url", Toast.LENGTH_SHORT).show();
				}
			}
		});


	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
