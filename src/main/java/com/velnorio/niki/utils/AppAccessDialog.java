package com.velnorio.niki.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorio.niki.R;
import com.velnorio.niki.webservices.AppAccessListener;

/**
 * Shows the one-time consent popup for sharing installed-app data. The listener is static, so each
 * new instance replaces it for every popup. It must be set before either button is tapped, or the
 * click throws.
 */
public class AppAccessDialog {
    private static AppAccessListener listener;
    public AppAccessDialog( AppAccessListener appAccessListener) {
        listener=appAccessListener;
    }

    /**
     * Returns at once if "app_access" is 2 (rejected). A stored 1 (allowed) still shows the popup
     * again once the month check below passes. Every failure is caught and only printed, so the
     * caller is never told whether the popup appeared.
     */
    public static void appAccessPopup(Context ctx) {
            try {
                if(SharedPreferenceManager.getInstance(ctx).getInt("app_access") == 2){
                    return;
                }

                // An "installed_app_time" of 0 means no sync has been stored yet, so the popup
                // shows at once.
                final long installTime = SharedPreferenceManager.getInstance(ctx).getLong("installed_app_time");
                final long timeSinceInstall = System.currentTimeMillis() - installTime;

                // do not ask again within about a month of the last app data sync
                if(installTime != 0 &&  timeSinceInstall < 2628000000l ){
                    return;
                }

                // Texts come from the locale-wrapped context so they follow the in-app language.
                // The dialog, inflater and font still use the original ctx.
                final Context context = LocaleHelper.onAttach(ctx);
                Resources resources = context.getResources();
                Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/RobotoMedium.ttf");
                final Dialog dialog = new Dialog(ctx);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.app_access_popup, null);

                TextView tvTitle = layout.findViewById(R.id.tvTitle);
                tvTitle.setText(resources.getString(R.string.app_access_title));
                TextView tvSubTitle = layout.findViewById(R.id.tvRecSubTitle);
                tvSubTitle.setText(resources.getString(R.string.app_access_subtitle));
                Button btnAllow = layout.findViewById(R.id.btnAllow);
                btnAllow.setTypeface(typeface);
                btnAllow.setText(resources.getString(R.string.allow));
                btnAllow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores 1 (allowed) before the app list is gathered. The sync itself runs
                        // on a background task and records "installed_app_time" when it is done.
                        SharedPreferenceManager.getInstance(context).saveData("app_access", 1);
                        ClevertapEvents.addClevertapEvents(ctx, "Allow app access");
                        dialog.dismiss();
                        listener.appAccessButtonClicked(true);
                        ClevertapEvents.updateUserAppsData(ctx);
                    }
                });

                ImageView cancelpopup = layout.findViewById(R.id.icCancelPopup);
                cancelpopup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores 2, which makes appAccessPopup return early from now on. The
                        // listener still gets true, the same value as on Allow, so it cannot tell
                        // the two choices apart.
                        SharedPreferenceManager.getInstance(context).saveData("app_access", 2);
                        ClevertapEvents.addClevertapEvents(ctx, "Reject app access");
                        dialog.dismiss();
                        listener.appAccessButtonClicked(true);
                    }
                });

                dialog.setContentView(layout);
                dialog.show();
                // With setCancelable(false), back and outside taps do nothing, so only the two
                // buttons can close the dialog and record a choice.
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                int width = Utility.convertDpToPixels(context,280);
                // The width is fixed at 280dp converted to pixels, and the height wraps the
                // content. This runs after show(), when the window already exists.
                dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
}
