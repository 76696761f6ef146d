/*
 * Plays one YouTube video whose id and source screen arrive as intent extras, then sends the user
 * on when it ends. onCreate reads the extras, routes audio to the speaker and initializes the
 * player fragment with a key read from SharedPreferenceManager. On success the video is only cued,
 * and onLoaded starts it. The "activity" extra drives everything after that: onVideoStarted and
 * onSeekTo record events through ClevertapEvents for "otp" and "refer", and onVideoEnded picks the
 * next screen. The speaker routing set in onCreate is undone in onDestroy.
 */
package com.velnorio.niki.activities;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.velnorio.niki.R;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.webservices.ReferralCodeService;

public class IntroVideoActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener{

    /**
     * A field initializer runs when the activity object is constructed, so the key is read from
     * the "youtube" preference once per instance, before onCreate.
     */
    public final String API_KEY = SharedPreferenceManager.getInstance(this).getString("youtube");
    /**
     * Filled from the "url" extra. It stays null when the intent has no extras, and then no video
     * is cued.
     */
    public String VIDEO_ID;

    private YouTubePlayer mYouTubePlayer ;
    private String activity;
    private AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.fragment_intro_video);
            getExtras();
            audioManager();

            // YouTubePlayerFragment is a framework Fragment, so it is found through
            // getFragmentManager() rather than the support manager. The cast assumes the layout's
            // fragment is of that type.
            YouTubePlayerFragment youtubeFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtubeplayerfragment);
            // The result comes back to this activity through onInitializationSuccess or
            // onInitializationFailure.
            youtubeFragment.initialize(API_KEY, this);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Both keys are read only when extras exist; with none, VIDEO_ID and activity stay null.
     */
    private void getExtras() {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                VIDEO_ID = extras.getString("url");
                activity = extras.getString("activity");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void audioManager() {
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Routes audio to the speaker until this screen is destroyed, and the volume keys then
            // adjust media volume while this screen is shown.
            audioManager.setSpeakerphoneOn(true);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasResTored) {

        try {
            player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION | YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
            mYouTubePlayer = player;

            mYouTubePlayer.setPlayerStateChangeListener(this);
            mYouTubePlayer.setPlaybackEventListener(this);

            // wasRestored is true when the player is bringing back its earlier state, so cueing
            // again is skipped. cueVideo loads the video without starting it, and playback starts
            // in onLoaded.
            if (!wasResTored && VIDEO_ID != null) {
                player.cueVideo(VIDEO_ID);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider arg0,
                                        YouTubeInitializationResult result) {
        try {
            if (result.isUserRecoverableError()) {
                // The library supplies a dialog that lets the user resolve the problem, and 1 is
                // the request code used when it returns to this activity.
                result.getErrorDialog(this, 1).show();
            } else {
                Toast.makeText(this, String.format("There was an error initializing the YoutubePlayer (%1$s)",
                        result.toString()), Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception e)
        {e.printStackTrace();}
    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onBuffering(boolean arg0) {
    }

    @Override
    public void onLoaded(String arg0) {
        try {

            // Starts playback once the cued video has loaded. It does not start when the id is
            // empty, when the activity is closing, or when the player has not been stored yet.
            if (!TextUtils.isEmpty(arg0) && !isFinishing() && mYouTubePlayer != null) {
                mYouTubePlayer.play();
            }

        }
        catch(Exception e)
        {e.printStackTrace();}
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onVideoEnded() {
        try {
            LogUtils.d("youtube ended","*****************");
            // The next screen depends on the "activity" extra. "otp" records completion and opens
            // ChatBaseActivity, "chat" just closes, and "refer" records completion and opens
            // ReferAndEarnActivity. Any other value leaves this screen open on the ended video.
            if (activity.equalsIgnoreCase("otp")) {
                ClevertapEvents.addClevertapYoutubeEvents(this,"Onboarding Video Completed",0.0);
                startActivity(new Intent(this, ChatBaseActivity.class));
                finish();
            } else if (activity.equalsIgnoreCase("chat")) {
                finish();
            } else if (activity.equalsIgnoreCase("refer")) {
                ClevertapEvents.addClevertapYoutubeEvents(this,"Refer and Earn Video Completed",0.0);
                startActivity(new Intent(this, ReferAndEarnActivity.class));
                finish();
            }
        }
        catch(Exception e)
        {e.printStackTrace();}
    }

    @Override
    public void onVideoStarted() {
        // This method has no try/catch; a null activity matches neither value.
        LogUtils.d("youtube started","*****************");
        if("otp".equalsIgnoreCase(activity)) {
            // The referral service starts only when a "branch_ref_code" preference exists, but the
            // started event is recorded either way.
            String refCode = SharedPreferenceManager.getInstance(this).getString("branch_ref_code");
            if(refCode != null) {
                Intent refService = new Intent(this, ReferralCodeService.class);
                startService(refService);
            }

            ClevertapEvents.addClevertapYoutubeEvents(this,"Onboarding Video Started",0.0);


        }
        else if("refer".equalsIgnoreCase(activity))
        ClevertapEvents.addClevertapYoutubeEvents(this,"Refer and Earn Video Started",0.0);

    }

    @Override
    public void onSeekTo(int i) {
        // The player reports milliseconds, and dividing by a double keeps the fraction, so 45500
        // becomes 45.5 seconds for the event.
        double seconds = i/(double)1000;
        try {
            LogUtils.d("******************************", String.valueOf(seconds));

            // Seeks are recorded only for "otp" and "refer"; "chat" and other values are logged
            // but record nothing.
            if(activity.equalsIgnoreCase("otp"))
            ClevertapEvents.addClevertapYoutubeEvents(this,"Onboarding Video Forwarded",seconds);
            else if(activity.equalsIgnoreCase("refer"))
                ClevertapEvents.addClevertapYoutubeEvents(this,"Refer and Earn Video Forwarded",seconds);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason arg0) {
        LogUtils.d("youtube error","***************");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts back the speaker routing that audioManager() turned on.
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
        }
    }
}
