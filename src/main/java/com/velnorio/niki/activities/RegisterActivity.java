/*
 * Hosts phone-number sign-up as a two-page pager, the phone validation fragment first and the OTP
 * fragment second, with fragments moving between them through changeCurrentPage. While the
 * activity is in the foreground it listens for connectivity broadcasts and passes its banner views
 * to InternetConnectionListener to show network status. The activity registers itself with
 * ValidatePhoneNumberFragment to be told of language changes, and then redraws that banner using a
 * context localized on resume.
 */
package com.velnorio.niki.activities;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velnorio.niki.R;
import com.velnorio.niki.fragments.OTPFragment;
import com.velnorio.niki.fragments.ValidatePhoneNumberFragment;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.utils.Constants;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.ViewPagerCustomDuration;

public class RegisterActivity extends AppCompatActivity implements ValidatePhoneNumberFragment.languageChanged {

    private ViewPagerCustomDuration viewPager;
    private SlidePagerAdapter pagerAdapter;
    private Resources resources;
    private Context context;
    public RelativeLayout internetLayout;
    public CustomTextView internetText;
    private InternetConnectionListener internetBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Instantiate a ViewPager and a PagerAdapter.
        viewPager = findViewById(R.id.viewPagerRegister);
        viewPager.setScrollDurationFactor(4);
        pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The activity is set as a static callback on ValidatePhoneNumberFragment, so a language
        // change there reaches onlanguageChanged.
        ValidatePhoneNumberFragment.setOnLanguageChanged(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The localized context is rebuilt on each resume so the banner uses the current locale.
        context = LocaleHelper.onAttach(getBaseContext());
        resources = context.getResources();

        internetText = findViewById(R.id.internetText);
        internetLayout = findViewById(R.id.internetLayout);
        internetBroadcastReceiver = new InternetConnectionListener();

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on every resume and unregistered in onPause, keeping registrations paired
        // across the foreground lifecycle.
        registerReceiver(internetBroadcastReceiver, intentFilter);
        // The views are handed over before showInternetLayout so the banner has views to update.
        InternetConnectionListener.setInternetLayoutViews(internetLayout, internetText);
        InternetConnectionListener.showInternetLayout(context);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


    @Override
    public void onlanguageChanged(Resources resources) {
        // Uses the context from the last onResume rather than the resources passed in.
        InternetConnectionListener.showInternetLayout(context);
    }

    public void updateTitle(String text) {
    }

    /**
     * The page index is expected to match the Constants.FRAGMENT_VALIDATION and FRAGMENT_OTP
     * positions used by the adapter.
     */
    public void changeCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }


    private class SlidePagerAdapter extends FragmentStatePagerAdapter {
        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {

                case Constants.FRAGMENT_VALIDATION:
                    return new ValidatePhoneNumberFragment();
                case Constants.FRAGMENT_OTP:
                    return new OTPFragment();

            }
            return new ValidatePhoneNumberFragment();
        }

        @Override
        public int getCount() {
            // Phone entry and OTP only, so the pager cannot be swiped past the OTP page.
            return 2;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering the receiver pairs with the registration made in onResume.
        unregisterReceiver(internetBroadcastReceiver);
    }
}
