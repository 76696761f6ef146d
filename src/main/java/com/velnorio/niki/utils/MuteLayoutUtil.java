/*
 * Keeps the mic and mute icons and text-to-speech playback in step with a mute flag persisted
 * under Constants.MUTE. muteIconClicked flips the flag and swaps the icon. It also logs a
 * CleverTap event, then either replays the last stored voice text through onSpeakMessage or stops
 * speech. muteFuntionality sets the icon from the flag without changing it. onSpeakMessage routes
 * audio to the speakerphone unless wired headphones are found, and queues text only while unmuted.
 * disableMicLayout greys out the mic and shows a tooltip that closes itself.
 */
package com.velnorio.niki.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.velnorio.niki.R;
import com.velnorio.niki.ration.RationActivity;
import com.velnorio.niki.ration.RationProductListActivity;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils;

import java.util.HashMap;

public class MuteLayoutUtil {

    public static void disableMicLayout(Context context, Resources resources, ImageView micIcon, boolean isMicDisabled) {
        if (isMicDisabled) {
            // Clearing the listener makes taps on the disabled icon do nothing.
            micIcon.setOnClickListener(null);
            micIcon.setImageResource(R.drawable.mic_disable);
            showTooltip(context, micIcon, resources.getString(R.string.mic_disabled));
        } else {
            // The context must implement View.OnClickListener, because it is cast to one to
            // re-enable the mic. Any other context makes this cast throw ClassCastException.
            micIcon.setOnClickListener((View.OnClickListener) context);
            micIcon.setImageResource(R.drawable.mic_icon);
        }
    }

    public static void showTooltip(Context context, View anchor, String text) {
        try {
            // Builds a modal tooltip above the anchor, using the custom layout whose tv_text view
            // shows the text.
            final SimpleTooltip tooltip = new SimpleTooltip.Builder(context)
                    .anchorView(anchor)
                    .text(text)
                    .gravity(Gravity.TOP)
                    .dismissOnOutsideTouch(true)
                    .dismissOnInsideTouch(true)
                    .modal(true)
                    .animated(true)
                    .animationDuration(1000)
                    .animationPadding(SimpleTooltipUtils.pxFromDp(5))
                    .contentView(R.layout.tooltip_custom, R.id.tv_text)
                    .focusable(true)
                    .arrowColor(context.getResources().getColor(R.color.mute))
                    .build();
            tooltip.show();

            // Dismisses after 3000 ms if a touch inside or outside has not closed it earlier.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tooltip.dismiss();
                }
            }, 3000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void muteIconClicked(Activity context, ImageView muteIcon, AudioManager audioManager, boolean isHeadsetConnected, TextToSpeech textToSpeech) {
        // The flag is read before it is flipped, so true here means the user is unmuting.
        if (checkIfMute(context)) {
            muteIcon.setImageResource(R.drawable.unmute_icon);
            SharedPreferenceManager.getInstance(context).saveData(Constants.MUTE, false);
            ClevertapEvents.addClevertapEvents(context, "Unmute");

            if (context instanceof RationActivity) {
                // On unmute, speak the last stored message again.
                onSpeakMessage(context, audioManager, isHeadsetConnected, textToSpeech, SharedPreferenceManager.getInstance(context).getString(Constants.RATION_VOICE_CATEGORY), SharedPreferenceManager.getInstance(context).getString(Constants.MESSAGE_ID));
            } else if (context instanceof RationProductListActivity) {
                // Product screens pass the stored product text as both the message to speak and
                // the utterance id.
                onSpeakMessage(context, audioManager, isHeadsetConnected, textToSpeech, SharedPreferenceManager.getInstance(context).getString(Constants.RATION_VOICE_PRODUCT), SharedPreferenceManager.getInstance(context).getString(Constants.RATION_VOICE_PRODUCT));
            }
        } else {
            muteIcon.setImageResource(R.drawable.mute_icon);
            SharedPreferenceManager.getInstance(context).saveData(Constants.MUTE, true);
            ClevertapEvents.addClevertapEvents(context, "Mute");

            // TextToSpeech.stop interrupts the current utterance and also drops any queued ones.
            if (textToSpeech != null && textToSpeech.isSpeaking()) {
                textToSpeech.stop();
            }
        }
    }

    public static boolean checkIfMute(Context context) {
        return SharedPreferenceManager.getInstance(context).getBoolean(Constants.MUTE);
    }

    public static void muteFuntionality(Context context, ImageView imageView) {
        if (checkIfMute(context)) {
            imageView.setImageResource(R.drawable.mute_icon);
        } else {
            imageView.setImageResource(R.drawable.unmute_icon);
        }
    }

    public static void onSpeakMessage(Context context, AudioManager audioManager, boolean isHeadsetConnected, TextToSpeech textToSpeech, String workingAudioMsg, String currentUtterance) {
        // The flag is read again here, so callers do not need to check mute first.
        boolean isMuteEnabled = SharedPreferenceManager.getInstance(context).getBoolean(Constants.MUTE);
        if (!isMuteEnabled) {
            // Only wired types are checked, so the speakerphone is forced on for any other output,
            // including Bluetooth.
            boolean headPhone = isHeadphonesPlugged(audioManager);
            if (headPhone) {
                audioManager.setSpeakerphoneOn(false);
            } else {
                audioManager.setSpeakerphoneOn(true);
            }
            // Speaks only when the caller's isHeadsetConnected flag is true and the text is
            // neither null, empty nor the word null in any letter case.
            if (isHeadsetConnected && !(workingAudioMsg == null || workingAudioMsg.isEmpty() || workingAudioMsg.equalsIgnoreCase("null"))) {
                final HashMap<String, String> map = new HashMap<>();
                // The utterance id lets a progress listener tell which message finished. QUEUE_ADD
                // plays this after anything already queued instead of cutting it off, and
                // Html.fromHtml strips markup so tags are not read aloud.
                map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, currentUtterance);

                textToSpeech.speak(Html.fromHtml(workingAudioMsg).toString(), TextToSpeech.QUEUE_ADD, map);
            }
        }
    }

    public static boolean isHeadphonesPlugged(AudioManager mAudioManager) {
        try {
            // On API 23 and later this scans every audio device for a wired headphone or headset
            // type. Older versions fall back to isWiredHeadsetOn, and any exception counts as no
            // headphones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AudioDeviceInfo[] audioDevices = mAudioManager.getDevices(AudioManager.GET_DEVICES_ALL);
                for (AudioDeviceInfo deviceInfo : audioDevices) {
                    if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                            || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                        return true;
                    }
                }
                return false;
            } else {
                return mAudioManager.isWiredHeadsetOn();
            }
        } catch (Exception ignored) {
            return false;
        }
    }
}
