/*
 * Shows a bill image whose URL arrives in the "url" intent extra. onCreate runs init, getExtras
 * and setImageInView in that order. The views must exist before getExtras shows the progress bar,
 * and url must be read before setImageInView hands it to the app's shared ImageLoader. With no URL
 * the OK button is hidden, and the toolbar arrow or the back key closes the screen.
 */
package com.velnorio.niki.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.LocaleHelper;

public class ViewElectricityBillActivity extends AppCompatActivity {
    private String url;
    private Button btnSubmit;
    private NetworkImageView ivElectricityImage;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_electricity_bill_layout);
        init();
        getExtras();
        setImageInView();
    }


    /**
     * initialize views
     */
    private void init() {

        Context context = LocaleHelper.onAttach(getBaseContext());
        Resources resources = context.getResources();
        progressBar = findViewById(R.id.progressBar);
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
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setText(resources.getString(R.string.ok));
        ivElectricityImage = findViewById(R.id.ivElectricityImage);
    }

    /**
     * read the bill image url from the intent extras
     */
    private void getExtras() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The spinner appears only when the intent carries extras.
                progressBar.setVisibility(View.VISIBLE);
                // A missing "url" key leaves url null, and setImageInView then hides the button.
                url = bundle.getString("url");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set electricity bill Image in NetworkImageView
     */
    private void setImageInView() {
        if (url != null) {
            // NetworkImageView fetches the image asynchronously. The spinner is hidden as soon as
            // the load is requested, not when the image arrives.
            ivElectricityImage.setImageUrl(url, ApplicationLoader.getInstance().getImageLoader());
            progressBar.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            btnSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
