/*
 * Shows the side menu and hands the user's choice back to the screen that started it as a
 * RESULT_OK intent. Some rows open other screens directly. Others (orders, notifications, offers,
 * refer and back) end here by copying the resultIntentExtras map into the result. Labels and user
 * details come from MenuViewModel LiveData. A language dialog tracks the chosen language and a
 * changed flag; the choice is saved through the view model, and the flag is reported as
 * "isLanguageChanged". A connectivity receiver is registered in init and unregistered in
 * onDestroy.
 */
package com.velnorio.niki.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.velnorio.niki.R;
import com.velnorio.niki.databinding.ActivityMenuBinding;
import com.velnorio.niki.databinding.LanguagePreferenceBinding;
import com.velnorio.niki.receivers.InternetConnectionListener;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.viewModels.MenuViewModel;

import java.util.HashMap;
import java.util.Map;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityMenuBinding binding;

    private MenuViewModel viewModel;

    /**
     * Values for the "action" result extra, which the calling screen reads to learn which row was
     * picked.
     */
    private final String REFER_AND_EARN = "referAndEarn";
    private final String APPLY_PROMOCODE = "applyPromocode";

    private final String HINDI = "hi";
    private final String ENGLISH = "en";

    private InternetConnectionListener internetBroadcastReceiver;

    /**
     * Collects the extras for the result intent. Clicks and returned results add entries, and
     * sendIntentToCallingActivity writes them all out together. A later "action" entry overwrites
     * an earlier one.
     */
    private final HashMap<String, String> resultIntentExtras = new HashMap<>();

    /**
     * Language code the dialog currently has selected; it is reloaded from preferences each time
     * the dialog opens.
     */
    private String defaultAppLanguage = "en";
    /**
     * Holds the code that was selected just before the latest radio tap, which is not necessarily
     * the one saved in preferences.
     */
    private String oldLanguage = null;
    /**
     * Becomes true when a tap picks a language different from the one currently selected. Nothing
     * in this class sets it back to false.
     */
    private boolean isLanguageChanged = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context through LocaleHelper so resources load in the stored language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMenuBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        init();
    }

    @Override
    public void onBackPressed() {
        // sendIntentToCallingActivity sets the result and calls finish(), so a back press returns
        // the same extras as the back icon, including "isLanguageChanged".
        sendIntentToCallingActivity(true);
        super.onBackPressed();
    }

    private void init(){
        try {
            setInternetLayout();

            setListeners();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // The view model is fetched outside the try, so the labels and details still load when
        // receiver or listener setup fails.
        viewModel = ViewModelProviders.of(this).get(MenuViewModel.class);

        // changeMenuItemName runs before setData starts observing. LiveData delivers its latest
        // value to a new observer, so the labels still appear.
        viewModel.changeMenuItemName();
        setData();
    }

    private void setInternetLayout() {
        internetBroadcastReceiver = new InternetConnectionListener();
        IntentFilter mIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(internetBroadcastReceiver, mIntentFilter);
        // Hands the banner views to InternetConnectionListener through a static call so the
        // receiver can update them.
        InternetConnectionListener.setInternetLayoutViews(binding.internetLayout.internetLayout,binding.internetLayout.internetText);
    }

    private void setListeners(){
        binding.ivBack.setOnClickListener(this);
        binding.editProfile.setOnClickListener(this);
        binding.myOrders.setOnClickListener(this);
        binding.credits.setOnClickListener(this);
        binding.notifications.setOnClickListener(this);
        binding.changelanguage.setOnClickListener(this);
        binding.offersPromocode.setOnClickListener(this);
        binding.refer.setOnClickListener(this);

        binding.editUrl.setVisibility(View.GONE);
    }

    private void setData(){

        // The array positions are fixed: 0 to 6 map to orders, credits, notifications, language,
        // offers, refer and the menu title. The view model must therefore supply at least seven
        // entries.
        viewModel.getMenuItemNames().observe(this, item -> {

            binding.myorders.setText(item[0]);
            binding.tvCredits.setText(item[1]);
            binding.tvNotifications.setText(item[2]);
            binding.tvChangelanguage.setText(item[3]);
            binding.tvOffers.setText(item[4]);
            binding.tvrefer.setText(item[5]);
            binding.tvMenu.setText(item[6]);

        });
        // The details array holds name, phone and unread notification count at positions 0, 1 and
        // 2.
        viewModel.getUserDetails().observe(this,details->{
            binding.name.setText(details[0]);
            binding.phone.setText(details[1]);
            binding.notificationCount.setText(details[2]);
        });

    }

    private void updateLanguagePopup(){
        // Starts from the saved language each time, so a selection that was made and then
        // cancelled earlier does not carry over to the radio buttons.
        defaultAppLanguage = SharedPreferenceManager.getInstance(this).getString("current_langauage");
        // The dialog text uses resources from a locale-wrapped base context, so it shows in the
        // saved language.
        Context context = LocaleHelper.onAttach(getBaseContext());
        Resources resources = context.getResources();
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/RobotoMedium.ttf");
        createDialog(resources, typeface);
    }

    private void createDialog(Resources resources, Typeface typeface) {
        final Dialog dialog = new Dialog(this);
        LanguagePreferenceBinding dialogBinder = getDialogBinder();
        createDialogWindow(dialog, dialogBinder.getRoot());
        // Radio buttons are pre-checked here, before setDialogButtonsListener attaches the change
        // listener, so the initial check does not mark the language as changed.
        setDialogWindowData(dialogBinder, resources, typeface);
        setDialogButtonsListener(dialogBinder, dialog);
    }

    private LanguagePreferenceBinding getDialogBinder() {
        LayoutInflater dialogLayoutInflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        return LanguagePreferenceBinding.inflate(dialogLayoutInflator);
    }

    private void createDialogWindow(Dialog dialog, View dialogView) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setDialogWindowData(LanguagePreferenceBinding dialogBinder, Resources resources, Typeface typeface) {
        setDialogContentStyle(dialogBinder, resources, typeface);
        int previousRadioButton = getPreviousCheckedRadioButton(dialogBinder);
        setCheckedStatusOfRadioButtons(dialogBinder.radioGrouplanguagePrefs, previousRadioButton);
    }

    private void setDialogButtonsListener(LanguagePreferenceBinding dialogBinder, Dialog dialog) {
        // Example: with "hi" saved, tapping English sets isLanguageChanged to true, oldLanguage to
        // "hi" and defaultAppLanguage to "en". Tapping Hindi after that keeps the flag true and
        // sets oldLanguage to "en".
        dialogBinder.radioGrouplanguagePrefs.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.englishRadioButton) {
                if (!ENGLISH.equalsIgnoreCase(defaultAppLanguage)) isLanguageChanged = true;
                oldLanguage = defaultAppLanguage;
                defaultAppLanguage = ENGLISH;
            } else if (i == R.id.hindiRadioButton) {
                if (!HINDI.equalsIgnoreCase(defaultAppLanguage)) isLanguageChanged = true;
                oldLanguage = defaultAppLanguage;
                defaultAppLanguage = HINDI;
            }
        });
        dialogBinder.btnSave.setOnClickListener(view -> {
            // Save passes the pending choice to the view model. Cancel only dismisses, leaving the
            // fields as they are until the dialog is reopened.
            viewModel.updateLanguage(oldLanguage, defaultAppLanguage, isLanguageChanged);
            dialog.dismiss();
        });
        dialogBinder.btnCancel.setOnClickListener(view -> dialog.dismiss());
    }

    private void setDialogContentStyle(LanguagePreferenceBinding dialogBinder, Resources resources, Typeface typeface) {
        dialogBinder.tvLanguageMessage.setText(resources.getString(R.string.please_choose_your_desired_language_preference));
        dialogBinder.btnSave.setTypeface(typeface);
        dialogBinder.btnSave.setText(resources.getString(R.string.save));
        dialogBinder.btnCancel.setTypeface(typeface);
        dialogBinder.btnCancel.setText(resources.getString(R.string.cancel));
    }

    /**
     * Only "hi" selects the Hindi button; "ta", "bn" and any other code select English.
     */
    private int getPreviousCheckedRadioButton(LanguagePreferenceBinding dialogBinder) {
        int previousRadioButton;
        if ("ta".equalsIgnoreCase(defaultAppLanguage)) {
            previousRadioButton = dialogBinder.englishRadioButton.getId();
        } else if ("bn".equalsIgnoreCase(defaultAppLanguage)) {
            previousRadioButton = dialogBinder.englishRadioButton.getId();
        } else if (defaultAppLanguage.equalsIgnoreCase("hi")) {
            previousRadioButton = dialogBinder.hindiRadioButton.getId();
        } else {
            previousRadioButton = dialogBinder.englishRadioButton.getId();
        }
        return previousRadioButton;
    }

    private void setCheckedStatusOfRadioButtons(RadioGroup radioGroup, int id) {
        int count = radioGroup.getChildCount();
        RadioButton child;
        for (int i = 0; i < count; i++) {
            // Each child is cast to RadioButton, so the group must contain only radio buttons.
            // Only the child whose id matches ends up checked.
            child = (RadioButton) radioGroup.getChildAt(i);
            child.setChecked(child.getId() == id);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivBack:
                sendIntentToCallingActivity(true);
                break;

            case R.id.editProfile: {
                Intent profileIntent = new Intent(this, UserProfileActivity.class);
                startActivity(profileIntent);
            }
            break;

            case R.id.myOrders: {
                Intent pastOrdersintent = new Intent(this, PastOrderActivity.class);
                // Request code 9 is matched in onActivityResult, where any return from the orders
                // screen closes this menu too.
                startActivityForResult(pastOrdersintent, 9);
                ClevertapEvents.addClevertapEvents(this, "my order");

            }
            break;

            case R.id.credits: {
                String url = "https://prod.track.example/Tracking/CreditStatement/credits?userId=" + SharedPreferenceManager.getInstance(this).getString("user_id");
                Intent creditsIntent = new Intent(this, WebViewActivity.class);
                creditsIntent.putExtra(WebViewActivity.EXTRA_URL_STRING, url);
                startActivity(creditsIntent);
                ClevertapEvents.addClevertapEvents(this, "My Credits");
            }
            break;

            case R.id.notifications: {
                Intent notificationIntent = new Intent(this, NotificationActivity.class);
                // Request code 22 is matched in onActivityResult, which copies the notification's
                // extras into this screen's result.
                startActivityForResult(notificationIntent, 22);
                ClevertapEvents.addClevertapEvents(this, "Notifications list");
            }
            break;

            case R.id.changelanguage: {
                updateLanguagePopup();
            }
            break;

            case R.id.offersPromocode: {
                resultIntentExtras.put("action", APPLY_PROMOCODE);
                sendIntentToCallingActivity(true);
                ClevertapEvents.addClevertapEvents(this, "offers");
            }
            break;

            case R.id.refer: {
                resultIntentExtras.put("action", REFER_AND_EARN);
                // Passes false, so this result carries no "isLanguageChanged" extra, only the
                // refer action. The event call after it still runs because finish() only schedules
                // the close.
                sendIntentToCallingActivity(false);
                ClevertapEvents.addClevertapEvents(this, "Refer and earn");
            }
            break;

            // setListeners hides editUrl and gives it no click listener, so this case is reached
            // only if that changes.
            case R.id.editUrl:
                startActivity(new Intent(this, EditUrlActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Runs whatever the resultCode is, so the menu closes whenever the orders screen
            // returns.
            case 9:
                try {
                    sendIntentToCallingActivity(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 22:
                try {
                    // NotificationActivity's back paths return an intent without these extras, so
                    // both values can be null and are passed on as null. A null data intent throws
                    // inside the try, and this menu stays open.
                    resultIntentExtras.put("notification", data.getStringExtra("notification"));
                    resultIntentExtras.put("action", data.getStringExtra("action"));
                    sendIntentToCallingActivity(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void sendIntentToCallingActivity(boolean isAddLanguageChangedExtra) {
        final Intent resultIntent = new Intent();
        // The flag is written into the shared map, so it stays there for any later call.
        if (isAddLanguageChangedExtra) addIsLanguageChangedIntentExtra();
        for (Map.Entry<String, String> entry : resultIntentExtras.entrySet()) {
            resultIntent.putExtra(entry.getKey(), entry.getValue());
        }
        // The result is always RESULT_OK, and the caller tells cases apart only by the extras.
        // Every value is a String, so "isLanguageChanged" arrives as "true" or "false".
        this.setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void addIsLanguageChangedIntentExtra() {
        resultIntentExtras.put("isLanguageChanged", Boolean.toString(isLanguageChanged));
    }

    @Override
    public void onDestroy(){
        // Pairs with the registerReceiver call in setInternetLayout.
        unregisterReceiver(internetBroadcastReceiver);
        super.onDestroy();
    }
}
