/*
 * Shows a product's detail screen as a RecyclerView list of cards, picking a layout for each card
 * from its RationSKUList card type and binding the model into it. The adapter is also the YouTube
 * player's init, state and playback listener. Binding a video card stores its id in a shared field
 * and starts the player fragment. The success callback cues that id, and onLoaded then starts
 * playback. Taps on description, action and item cards go to one static listener shared by every
 * instance, and the context must be an Activity because binding, the video holder and the player
 * callbacks all cast it.
 */
package com.velnorio.niki.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.velnorio.niki.R;
import com.velnorio.niki.databinding.BrandingLayoutBinding;
import com.velnorio.niki.databinding.ItemProductDetailsBinding;
import com.velnorio.niki.databinding.ItemProductItemBinding;
import com.velnorio.niki.databinding.ItemRationImageBinding;
import com.velnorio.niki.databinding.ItemRationVideoBinding;
import com.velnorio.niki.databinding.RationItemActionBinding;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class GroceryProductDeatilsAdapter extends RecyclerView.Adapter<GroceryProductDeatilsAdapter.ViewHolder>
        implements YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener {

    /**
     * Static, so one listener serves every adapter instance; setListener must run before any
     * tappable card is clicked, because the click handlers call it directly.
     */
    public static itemAddedToCart listener;
    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so each value must stay distinct.
     */
    private final int VIDEO = 0;
    private final int IMAGE = 1;
    private final int DESCRIPTION = 2;
    private final int ITEM = 3;
    private final int ACTION = 4;
    private final int BRANDING = 5;
    /**
     * Set in onInitializationSuccess and used by the later playback callbacks and by
     * removeFullScreen, so those expect initialization to have succeeded first.
     */
    private YouTubePlayer mYouTubePlayer;
    private Resources resources;
    private Context context;
    /**
     * Id of the most recently bound video card. The player callbacks read this one field rather
     * than a per-row value, so with several video cards the last bind wins.
     */
    private String videoId;
    private List<RationSKUList> items;

    public GroceryProductDeatilsAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
        items = new ArrayList<>();
    }

    /**
     * Keeps the given list reference itself and redraws every row.
     */
    public void setItemsData(List<RationSKUList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public static void setListener(GroceryProductDeatilsAdapter.itemAddedToCart listener) {
        GroceryProductDeatilsAdapter.listener = listener;
    }

    /**
     * Matches the card type without regard to case. For example "video" gives VIDEO (0), "Restart"
     * gives ACTION (4), and an unrecognised "promo" falls through to ITEM (3). The first checks
     * call equalsIgnoreCase on getCardType() itself, so a card type must be non-null; only the
     * Branding check puts the literal first.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getCardType().equalsIgnoreCase("VIDEO")) {
            return VIDEO;
        } else if (items.get(position).getCardType().equalsIgnoreCase("IMAGE")) {
            return IMAGE;
        } else if (items.get(position).getCardType().equalsIgnoreCase("DESCRIPTION")) {
            return DESCRIPTION;
        } else if (items.get(position).getCardType().equalsIgnoreCase("ITEM")) {
            return ITEM;
        } else if (items.get(position).getCardType().equalsIgnoreCase("HELP")
                || items.get(position).getCardType().equalsIgnoreCase("RESTART")) {
            return ACTION;
        } else if ("Branding".equalsIgnoreCase(items.get(position).getCardType())) {
            return BRANDING;
        } else {
            return ITEM;
        }
    }

    /**
     * Inflates the layout for the code from getItemViewType and wraps it in the holder subclass
     * that onBindViewHolder later casts to; the branding card uses its generated binding's inflate
     * instead of DataBindingUtil.
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIDEO -> {
                ItemRationVideoBinding itemRationVideoBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_ration_video,
                        parent, false);
                return new VideoBinding(itemRationVideoBinding);
            }
            case IMAGE -> {
                ItemRationImageBinding itemRationImageBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_ration_image,
                        parent, false);
                return new ImageBinding(itemRationImageBinding);
            }
            case DESCRIPTION -> {
                ItemProductDetailsBinding itemProductDetailsBinding = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_product_details, parent, false);
                return new DetailBinding(itemProductDetailsBinding);
            }
            case BRANDING -> {
                BrandingLayoutBinding brandingLayoutBinding = BrandingLayoutBinding.inflate(layoutInflater, parent, false);
                return new BrandBinding(brandingLayoutBinding);
            }
            case ACTION -> {
                RationItemActionBinding rationItemActionBinding = DataBindingUtil.inflate(layoutInflater, R.layout.ration_item_action,
                        parent, false);
                return new ActionBinding(rationItemActionBinding);
            }
            case ITEM -> {
                ItemProductItemBinding itemProductItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_product_item,
                        parent, false);
                return new ItemBinding(itemProductItemBinding);
            }
            default -> {
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recomputes the type from the same model, so the casts below match the holder created for
        // this position.
        int viewType = getItemViewType(position);
        RationSKUList model = items.get(position);

        switch (viewType) {
            case VIDEO -> {
                VideoBinding videoBinding = (VideoBinding) holder;
                // Stored before initialize because the player reports success later and cues
                // whatever videoId holds at that moment.
                videoId = model.getVideo();
                videoBinding.videoBinding.setProductView(model);
                // Routes audio to the speaker and makes the hardware volume keys adjust the music
                // stream; both calls need the context to be an Activity.
                AudioManager audioManager = (AudioManager) ((Activity) context).getSystemService(Context.AUDIO_SERVICE);
                audioManager.setSpeakerphoneOn(true);
                ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
                // Starts the player fragment with a key read from shared preferences under
                // "youtube", and this adapter gets the result in onInitializationSuccess or
                // onInitializationFailure.
                videoBinding.youTubePlayerFragment.initialize(SharedPreferenceManager.getInstance(context).getString("youtube"), this);
            }
            case IMAGE -> {
                ImageBinding imageBinding = (ImageBinding) holder;
                imageBinding.imageBinding.setProductView(model);
            }
            case DESCRIPTION -> {
                DetailBinding detailHolder = (DetailBinding) holder;
                detailHolder.itemBinding.setProductsku(model);
                // Formats the model's price into the currency string resource.
                detailHolder.itemBinding.priceText.setText(resources.getString(R.string.Rs, model.getPrice()));
                // Click listeners are set again on every bind because holders are recycled, so
                // each tap reports the model now shown.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onProductClicked(model);
                    }
                });
            }
            case BRANDING -> {
                BrandBinding brandHolder = (BrandBinding) holder;
                brandHolder.setBrandingTextAndAppVersionNumber();
            }

            case ACTION -> {
                ActionBinding actionHolder = (ActionBinding) holder;
                actionHolder.actionBinding.setProductskuaction(model);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onProductClicked(model);
                    }
                });
            }
            case ITEM -> {
                ItemBinding itemHolder = (ItemBinding) holder;
                // Runs on every bind. The strike-through flag is ORed into the existing paint
                // flags, so other flags survive and repeating it changes nothing.
                itemHolder.addStrikeThroughText();
                itemHolder.itemBinding.setProductsku(model);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onProductClicked(model);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Registers this adapter for state and playback events, then cues the stored id only on a
     * fresh start, since a restored player already has its video. cueVideo loads without playing,
     * so playback starts in onLoaded. Any exception is printed and ignored.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        try {
            // The flags are passed as a bit mask to the player API.
            player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION | YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
            mYouTubePlayer = player;
            player.setPlayerStateChangeListener(this);
            player.setPlaybackEventListener(this);
            if (!wasRestored && videoId != null) {
                player.cueVideo(videoId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A user-recoverable reason shows the library's error dialog on the activity with request code
     * 1. Any other reason shows a long toast that names it.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        try {
            if (errorReason.isUserRecoverableError()) {
                errorReason.getErrorDialog((Activity) context, 1).show();
            } else {
                String errorMessage = String.format("There was an error initializing the YoutubePlayer (%1$s)", errorReason.toString());
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // PlaybackEventListener callback methods
    @Override
    public void onPlaying() {
        LogUtils.d("Youtube", "playing video");
    }

    /**
     * Records a pause event with ClevertapEvents, then also calls pause on the stored player.
     */
    @Override
    public void onPaused() {
        ClevertapEvents.addClevertapEvents(context, "PauseTrustVideo");
        mYouTubePlayer.pause();
    }

    @Override
    public void onStopped() {
        LogUtils.d("Youtube", "video stopped");
    }

    @Override
    public void onBuffering(boolean b) {
        LogUtils.d("Youtube", "buffering video");
    }

    @Override
    public void onSeekTo(int i) {
        // Converts the millisecond seek position to seconds for the event, e.g. 90500 becomes
        // 90.5.
        double duration = i / (double) 1000;
        try {
            ClevertapEvents.addClevertapYoutubeEvents(context, "Trust Video Forwarded", duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoading() {
        LogUtils.d("Youtube", "loading video");
    }

    @Override
    public void onLoaded(String videoId) {
        try {
            // Plays the cued video only when an id was loaded, the activity is not finishing and
            // the player reference is set.
            if (!TextUtils.isEmpty(videoId) && !((Activity) context).isFinishing() && mYouTubePlayer != null) {
                mYouTubePlayer.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdStarted() {
        LogUtils.d("Youtube ", "ad started");
    }

    @Override
    public void onVideoStarted() {
        ClevertapEvents.addClevertapEvents(context, "PlayTrustVideo");
    }

    @Override
    public void onVideoEnded() {
        // Reports completion with a duration of 0.0, then requests portrait if the current
        // configuration is not portrait.
        ClevertapEvents.addClevertapYoutubeEvents(context, "Trust Video Completed", 0.0);
        if (((Activity) context).getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        LogUtils.d("Youtube error ", errorReason.toString());
    }

    /**
     * Leaves full-screen mode; needs the player set by onInitializationSuccess.
     */
    public void removeFullScreen() {
        mYouTubePlayer.setFullscreen(false);
    }

    /**
     * Callback for taps on description, action and item cards, receiving the bound model.
     */
    public interface itemAddedToCart {
        void onProductClicked(RationSKUList product);
    }

    /**
     * Common base type, so one adapter can hold every card holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ItemBinding extends ViewHolder {
        private ItemProductItemBinding itemBinding;

        ItemBinding(ItemProductItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }

        private void addStrikeThroughText() {
            itemBinding.saveText.setPaintFlags(itemBinding.saveText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public class ActionBinding extends ViewHolder {
        private RationItemActionBinding actionBinding;

        public ActionBinding(RationItemActionBinding rationItemActionBinding) {
            super(rationItemActionBinding.getRoot());
            actionBinding = rationItemActionBinding;

        }
    }

    public class DetailBinding extends ViewHolder {
        private ItemProductDetailsBinding itemBinding;

        public DetailBinding(ItemProductDetailsBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }
    }

    public class ImageBinding extends ViewHolder {
        private ItemRationImageBinding imageBinding;

        public ImageBinding(ItemRationImageBinding imageBinding) {
            super(imageBinding.getRoot());
            this.imageBinding = imageBinding;
        }
    }

    public class VideoBinding extends ViewHolder {
        private ItemRationVideoBinding videoBinding;
        private YouTubePlayerFragment youTubePlayerFragment;

        public VideoBinding(ItemRationVideoBinding videoBinding) {
            super(videoBinding.getRoot());
            this.videoBinding = videoBinding;
            // Looks the player fragment up by id in the activity's fragment manager, not inside
            // this row's view, so video holders get whichever fragment with that id the activity
            // returns.
            youTubePlayerFragment = (YouTubePlayerFragment) ((Activity) context).getFragmentManager()
                    .findFragmentById(R.id.itemVideo);
        }

    }

    private class BrandBinding extends ViewHolder {
        private final BrandingLayoutBinding brandBinding;

        private BrandBinding(BrandingLayoutBinding brandingLayoutBinding) {
            super(brandingLayoutBinding.getRoot());
            brandBinding = brandingLayoutBinding;
        }

        /**
         * Sets the branding text, and a version label made of the version string resource followed
         * by a fixed number.
         */
        private void setBrandingTextAndAppVersionNumber() {
            final String versionText = resources.getString(R.string.version) + " 3.14";
            brandBinding.brandingText.setText(resources.getString(R.string.branding_text));
            brandBinding.versionName.setText(versionText);
        }
    }

}
