/*
 * Renders a chat action panel as a RecyclerView list in which each ActionPanel item chooses its
 * layout from its card type string. The layouts are tappable message chips, an acknowledgement
 * header, order status cards, a five-step rating row, a branding footer, a horizontal gift-card
 * carousel, a step-by-step debit card form and an embedded YouTube video. Items arrive through
 * updateList; getItemViewType maps the card type to an int, onCreateViewHolder inflates the
 * matching layout, and the ViewHolder constructor looks up only that type's views. User actions
 * leave through the static onActionPanelItemSelected listener, which the adapter and the nested
 * holders share. The card form keeps its entered values in holder fields that its TextWatchers
 * advance step by step, while the adapter itself receives the YouTube player's initialise, state
 * and playback callbacks.
 */
package com.velnorio.niki.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.activities.ChatBaseActivity;
import com.velnorio.niki.models.ActionPanel;
import com.velnorio.niki.utils.ClevertapEvents;
import com.velnorio.niki.utils.CustomTextView;
import com.velnorio.niki.utils.LocaleHelper;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The adapter registers itself as the YouTube initialise, state-change and playback listener, so
 * it keeps one player reference at a time and the latest successful initialise replaces the
 * previous one.
 */
public class ActionPanelAdapter extends RecyclerView.Adapter<ActionPanelAdapter.ViewHolder> implements ActionPanelGiftcardAdapter.onAGCSelected,
        YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener {

    /**
     * View type ids returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder. ViewHolder repeats the same numbers in its own fields for its
     * constructor's switch, so a change here must be mirrored there or holders will look up the
     * wrong views.
     */
    private final int HEADER = 0;
    private final int MESSAGE = 1;
    private final int SUCCESS = 2;
    private final int FAILED = 3;
    private final int PENDING = 4;
    private final int RATING = 5;
    private final int BRANDING = 6;
    private final int ASSURED_GIFTCARD = 7;
    private final int DEBIT_CARD = 8;
    private final int VIDEO = 9;

    /**
     * Static so the static nested ViewHolder can reach it; every construction of an adapter
     * replaces it for all existing holders too. Binds cast it to ChatBaseActivity and to Activity,
     * so it must be that activity for MESSAGE, DEBIT_CARD and VIDEO rows.
     */
    private static Context mContext;
    /**
     * Holds the caller's list by reference, because updateList assigns it directly; clearList
     * therefore empties the caller's list as well, and in-place edits by the caller show up after
     * updateAdapter.
     */
    private List<ActionPanel> mItems;
    private LayoutInflater mInflater;
    /**
     * Static for the same reason as mContext: holder click and text callbacks call it directly,
     * and the last adapter constructed decides where every holder's events go.
     */
    private static onActionPanelItemSelected actionPanelItemSelected;
    /**
     * Handed to each gift-card carousel built in onBindViewHolder, not used by this adapter's own
     * AGCSelected method.
     */
    private static ActionPanelGiftcardAdapter.onAGCSelected agcListener;
    /**
     * Set only in onInitializationSuccess and null before that; onPaused, onLoaded and
     * removeFullScreen act on whichever player initialised last.
     */
    private YouTubePlayer mYouTubePlayer;

    /**
     * Starts with an empty list, so getItemCount is 0 and nothing is bound until updateList
     * supplies items.
     */
    public ActionPanelAdapter(Context main, onActionPanelItemSelected listener, ActionPanelGiftcardAdapter.onAGCSelected actionListener) {
        mContext = main;
        actionPanelItemSelected = listener;
        agcListener = actionListener;
        mItems = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * Swaps in the whole list and redraws every row; there is no diffing, so item animations do
     * not run and every visible holder is rebound.
     */
    public void updateList(List<ActionPanel>  items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * The size is read before clearing because it is 0 afterwards; with four items this reports
     * notifyItemRangeRemoved(0, 4). An empty list reports a range of 0, which changes nothing.
     */
    public void clearList() {
        int size = this.mItems.size();
        this.mItems.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Redraws all rows without touching the list, for callers that changed the shared list in
     * place.
     */
    public void updateAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Replaces a single item and rebinds only that row; the position must lie in 0..size-1 or
     * List.set throws. For instance, swapping a rating card for one whose action is "none" makes
     * the RATING branch show the feedback image instead of the stars.
     */
    public void updateFeedbackResponse(int position, ActionPanel actionPanel) {
        mItems.set(position, actionPanel);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Card types are compared ignoring case, so "Success" and "SUCCESS" both give 2. A null or
        // unrecognised card type falls through to MESSAGE, so every item gets a layout.
        if(mItems.get(position).getCardType() != null && mItems.get(position).getCardType().equalsIgnoreCase("message")) {
            return this.MESSAGE;
        } else if(mItems.get(position).getCardType() != null && mItems.get(position).getCardType().equalsIgnoreCase("header")) {
            return this.HEADER;
        } else if(mItems.get(position).getCardType() != null && mItems.get(position).getCardType().equalsIgnoreCase("success")) {
            return this.SUCCESS;
        }  else if(mItems.get(position).getCardType() != null && mItems.get(position).getCardType().equalsIgnoreCase("pending")) {
            return this.PENDING;
        } else if(mItems.get(position).getCardType() != null && mItems.get(position).getCardType().equalsIgnoreCase("failed")) {
            return this.FAILED;
        } else if(mItems.get(position).getCardType() != null && mItems.get(position).getCardType().equalsIgnoreCase("rating")) {
            return this.RATING;
        } else if(mItems.get(position).getCardType() != null && mItems.get(position).getCardType().equalsIgnoreCase("branding")) {
            return this.BRANDING;
        } else if(mItems.get(position).getCardType() != null && mItems.get(position).getCardType().equalsIgnoreCase("AGC")) {
            return this.ASSURED_GIFTCARD;
        } else if(mItems.get(position).getCardType() != null && mItems.get(position).getCardType().equalsIgnoreCase("newCardPayment")) {
            return this.DEBIT_CARD;
        } else if(mItems.get(position).getCardType() != null && mItems.get(position).getCardType().equalsIgnoreCase("video")) {
            return this.VIDEO;
        } else {
            return this.MESSAGE;
        }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type outside 0..9, which getItemViewType never returns.
        ViewHolder viewHolder = null;
        switch (viewType) {
            case HEADER:
                // Every layout is inflated with attachToRoot false, because the RecyclerView
                // attaches the row itself; the view type is passed on so the holder looks up only
                // the views that layout contains.
                viewHolder = new ViewHolder(  LayoutInflater.from(parent.getContext()).inflate(R.layout.acknowledgement_layout,parent,false),viewType);
                break;

            case MESSAGE:
                viewHolder = new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.action_panel_item,parent,false),viewType);

                break;
            case SUCCESS :
                viewHolder = new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.success_layout,parent,false),viewType);

                break;
            case FAILED :
                viewHolder = new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.failed_layout,parent,false),viewType);

                break;
            case PENDING :
                viewHolder = new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_layout,parent,false),viewType);

                break;
            case RATING :
                viewHolder = new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.action_panel_rating,parent,false),viewType);

                break;
            case BRANDING:
                viewHolder = new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.branding_layout,parent,false),viewType);
                break;
            case ASSURED_GIFTCARD:
                viewHolder = new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.action_panel_giftcard,parent,false),viewType);
                break;
            case DEBIT_CARD:
                viewHolder = new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.new_action_panel_debit_card,parent,false),viewType);
                break;
            case VIDEO:
                viewHolder = new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_video_layout,parent,false),viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception during a bind, such as malformed JSON, a missing meta object or too few
        // rating labels, is printed and the rest of that bind is skipped. A recycled holder can
        // then keep text or images from the item it showed before.
        try {
            // The type is recomputed from the current list rather than taken from the holder, so
            // the list must not change between creation and binding without a notify call.
            switch (getItemViewType(position)) {
                case MESSAGE:
                    ActionPanel actionPanel = mItems.get(position);
                    ((ChatBaseActivity)mContext).showMicLayout(true);
                    // A null item skips all binding, but the mic layout has already been shown by
                    // this point.
                    if(actionPanel != null) {
                        if(actionPanel.getTitle() != null) {
                            holder.tvActionPanelTitle.setText(actionPanel.getTitle());
                        }
                        // Icon precedence is fixed: icon text first at size 11, then a unicode
                        // glyph at the larger size 20, then an image URL loaded through the shared
                        // Volley image loader. If the icons object has none of the three,
                        // visibility is left as the recycled holder had it.
                        if(actionPanel.getIcons() != null) {
                            if(actionPanel.getIcons().getIconText() != null) {
                                holder.image.setVisibility(View.GONE);
                                holder.image_text.setVisibility(View.VISIBLE);
                                holder.image_text.setText(actionPanel.getIcons().getIconText());
                                holder.image_text.setTextSize(11);
                            } else if(actionPanel.getIcons().getUnicode() != null) {
                                holder.image.setVisibility(View.GONE);
                                holder.image_text.setVisibility(View.VISIBLE);
                                holder.image_text.setTextSize(20);
                                holder.image_text.setText(actionPanel.getIcons().getUnicode());

                            } else if(actionPanel.getIcons().getIcon() != null) {
                                holder.image.setVisibility(View.VISIBLE);
                                holder.image.setImageUrl(actionPanel.getIcons().getIcon(), ApplicationLoader.getInstance().getImageLoader());
                                holder.image_text.setVisibility(View.GONE);
                            }
                        } else {
                            // Without icons the text slot is shown but not filled, so it displays
                            // whatever text the view last held.
                            holder.image.setVisibility(View.GONE);
                            holder.image_text.setVisibility(View.VISIBLE);
                        }

                        // A fresh click listener is installed on every bind; it replaces the
                        // previous one and captures this item, so taps always act on the row's
                        // current data.
                        holder.selectActionPanelItem(actionPanel);

                    }

                    break;
                case HEADER:
                    ActionPanel ackMsgActionPanel = mItems.get(position);
                    if(ackMsgActionPanel != null) {
                        if(ackMsgActionPanel.getAckMessage() != null) {
                            holder.tvAcknowledgementMsg.setText(ackMsgActionPanel.getAckMessage());
                        }
                        if(ackMsgActionPanel.getGuideMessage() != null) {
                            holder.tvGuidanceMsg.setText(ackMsgActionPanel.getGuideMessage());
                        }
                        if(ackMsgActionPanel.getAckColor() != null ) {
                            // Only this exact colour string, ignoring case, shows the bag image.
                            // Color.parseColor throws IllegalArgumentException for a malformed
                            // colour, and the outer catch then leaves the background unchanged.
                            if(ackMsgActionPanel.getAckColor().equalsIgnoreCase("#226553")) {
                                holder.bagImage.setVisibility(View.VISIBLE);
                            } else {
                                holder.bagImage.setVisibility(View.GONE);
                            }
                            holder.acknowledgementBackground.setBackgroundColor(Color.parseColor(ackMsgActionPanel.getAckColor()));
                        }

                    }
                    break;
                case SUCCESS:
                    ActionPanel successActionPanel = mItems.get(position);
                    if(successActionPanel != null) {
                        // Meta is dereferenced without a null check; a missing meta throws and the
                        // outer catch skips the row. The order detail is a JSON string parsed
                        // fresh on every bind.
                        if(successActionPanel.getMeta().getOrderDetail() != null) {
                            JSONObject jobjOrderDetails = new JSONObject(successActionPanel.getMeta().getOrderDetail());
                            // has() is checked first because JSONObject.getString throws for an
                            // absent key. For example
                            // {"sessionId":"S1","amount":"250","orderStatus":"PAID"} fills all
                            // three text views, while a detail without "amount" leaves the amount
                            // view as it was.
                            if(jobjOrderDetails.has("sessionId") && jobjOrderDetails.getString("sessionId") != null) {
                                holder.tvOrderId.setText(jobjOrderDetails.getString("sessionId"));
                            }
                            if(jobjOrderDetails.has("amount") && jobjOrderDetails.getString("amount") != null) {
                                holder.tvAmount.setText(jobjOrderDetails.getString("amount"));
                            }
                            if(jobjOrderDetails.has("orderStatus") && jobjOrderDetails.getString("orderStatus") != null) {
                                holder.tvStatus.setText(jobjOrderDetails.getString("orderStatus"));
                            }
                        }
                    }
                    break;
                // Same parsing as the success card; the failed, pending and success layouts share
                // the ids tvOrderId, tvAmount and tvStatus, so the holder looks up the same three
                // fields for each of them.
                case FAILED:
                    ActionPanel failedActionPanel = mItems.get(position);
                    if(failedActionPanel != null && failedActionPanel.getMeta().getOrderDetail() != null) {
                        JSONObject jobjOrderDetails = new JSONObject(failedActionPanel.getMeta().getOrderDetail());
                        if(jobjOrderDetails.has("sessionId") && jobjOrderDetails.getString("sessionId") != null) {
                            holder.tvOrderId.setText(jobjOrderDetails.getString("sessionId"));
                        }
                        if(jobjOrderDetails.has("amount") && jobjOrderDetails.getString("amount") != null) {
                            holder.tvAmount.setText(jobjOrderDetails.getString("amount"));
                        }
                        if(jobjOrderDetails.has("orderStatus") && jobjOrderDetails.getString("orderStatus") != null) {
                            holder.tvStatus.setText(jobjOrderDetails.getString("orderStatus"));
                        }
                    }
                    break;
                case PENDING:
                    ActionPanel PendingActionPanel = mItems.get(position);
                    if(PendingActionPanel != null && PendingActionPanel.getMeta().getOrderDetail() != null) {
                        JSONObject jobjOrderDetails = new JSONObject(PendingActionPanel.getMeta().getOrderDetail());
                        if(jobjOrderDetails.has("sessionId") && jobjOrderDetails.getString("sessionId") != null) {
                            holder.tvOrderId.setText(jobjOrderDetails.getString("sessionId"));
                        }
                        if(jobjOrderDetails.has("amount") && jobjOrderDetails.getString("amount") != null) {
                            holder.tvAmount.setText(jobjOrderDetails.getString("amount"));
                        }
                        if(jobjOrderDetails.has("orderStatus") && jobjOrderDetails.getString("orderStatus") != null) {
                            holder.tvStatus.setText(jobjOrderDetails.getString("orderStatus"));
                        }
                    }
                    break;
                case RATING:
                    ActionPanel ratingActionPanel = mItems.get(position);
                    if(ratingActionPanel != null) {
                        // An action of "none", in any case, switches the row to feedback mode
                        // (image plus title) instead of the stars. A null action throws here and
                        // the outer catch skips the row.
                        if(!ratingActionPanel.getAction().equalsIgnoreCase("none")) {
                            holder.ratingLayout.setVisibility(View.VISIBLE);
                            holder.imageFeedbacklayout.setVisibility(View.GONE);
                            if (ratingActionPanel.getTitle() != null) {
                                holder.tvRatingHeading.setText(ratingActionPanel.getTitle());
                                // Labels come from meta content split on commas, and exactly
                                // indexes 0 to 4 are read. "Bad,Poor,Okay,Good,Great" fills all
                                // five; with only three parts the fourth read throws, so the first
                                // three labels stay set but the icons and click handlers below are
                                // never installed.
                                String[] strArrLabels = ratingActionPanel.getMeta().getContent().split(",");
                                if (strArrLabels != null && strArrLabels.length > 0) {
                                    holder.tvRatingText1.setText(strArrLabels[0]);
                                    holder.tvRatingText2.setText(strArrLabels[1]);
                                    holder.tvRatingText3.setText(strArrLabels[2]);
                                    holder.tvRatingText4.setText(strArrLabels[3]);
                                    holder.tvRatingText5.setText(strArrLabels[4]);
                                }
                                // All five stars start with the same icon URL, the unselected
                                // image; selectRating swaps in the selected image on a tap.
                                if (ratingActionPanel.getIcons() != null) {
                                    holder.ivRatingImage1.setImageUrl(ratingActionPanel.getIcons().getIcon(), ApplicationLoader.getInstance().getImageLoader());
                                    holder.ivRatingImage2.setImageUrl(ratingActionPanel.getIcons().getIcon(), ApplicationLoader.getInstance().getImageLoader());
                                    holder.ivRatingImage3.setImageUrl(ratingActionPanel.getIcons().getIcon(), ApplicationLoader.getInstance().getImageLoader());
                                    holder.ivRatingImage4.setImageUrl(ratingActionPanel.getIcons().getIcon(), ApplicationLoader.getInstance().getImageLoader());
                                    holder.ivRatingImage5.setImageUrl(ratingActionPanel.getIcons().getIcon(), ApplicationLoader.getInstance().getImageLoader());
                                }
                            }

                            // The meta getUrl serves as the selected star image and the icon as
                            // the unselected one. The position is captured now, so a tap reports
                            // the row index as it was at bind time. This runs even when the title
                            // is null; a null icons object throws here.
                            holder.selectRating(ratingActionPanel.getMeta().getGetUrl(), ratingActionPanel.getIcons().getIcon(), ratingActionPanel.getMeta().getSessionId(), holder.getAdapterPosition());
                        } else  {
                            holder.ratingLayout.setVisibility(View.GONE);
                            holder.imageFeedbacklayout.setVisibility(View.VISIBLE);

                            // In feedback mode the title is shown as text and the subtitle is
                            // treated as an image URL.
                            holder.tvFeedbackText.setText(ratingActionPanel.getTitle());
                            if(ratingActionPanel.getSubtitle() != null) {
                                holder.ivImage.setImageUrl(ratingActionPanel.getSubtitle(), ApplicationLoader.getInstance().getImageLoader());
                            }

                        }

                    }
                    break;
                case BRANDING:
                    // Strings are read from the resources of the context that
                    // LocaleHelper.onAttach returns, not from mContext directly.
                    Resources localizedResources = LocaleHelper.onAttach(mContext).getResources();
                    String strBrandingMessage = localizedResources.getString(R.string.branding_text);
                    holder.brandingText.setText(strBrandingMessage);
                    // The version label is followed by a fixed literal; nothing here reads it from
                    // the package.
                    holder.versionName.setText(localizedResources.getString(R.string.version)+" 3.14");
                    break;
                case ASSURED_GIFTCARD:
                    ActionPanel assuredGiftCard = mItems.get(position);
                    // A null or empty card list leaves the nested RecyclerView with whatever
                    // adapter it had from an earlier bind.
                    if(assuredGiftCard != null && assuredGiftCard.getMeta().getCards() != null && !assuredGiftCard.getMeta().getCards().isEmpty()) {
                        // A new carousel adapter is built on every bind. setlistener is called on
                        // the class, not on this instance, so the listener is set for the carousel
                        // class as a whole.
                        ActionPanelGiftcardAdapter adapter = new ActionPanelGiftcardAdapter(mContext);
                        ActionPanelGiftcardAdapter.setlistener(agcListener);
                        holder.rvAssuredGiftcard.setHasFixedSize(true);
                        holder.rvAssuredGiftcard.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        holder.rvAssuredGiftcard.setAdapter(adapter);
                        // The data is supplied after setAdapter, so the carousel adapter must
                        // notify its own change for the cards to appear.
                        adapter.setItemsData(assuredGiftCard.getMeta().getCards());

                    }
                    break;
                case DEBIT_CARD:
                    ActionPanel debitCardActionPanel = mItems.get(position);

                    // The form is reset before any restore, so state from a recycled holder never
                    // leaks into this card. The reset writes empty text while earlier watchers may
                    // still be attached; they only act at lengths 16, 2 and 3, so empty text
                    // triggers nothing.
                    holder.clearEditText();
                    holder.addListeners();

                    // A null item still gets the reset and click listeners, but no restore,
                    // watchers or animation.
                    if(debitCardActionPanel != null) {
                        if(debitCardActionPanel.getMeta().getBankImageUrl() != null) {
                            holder.bankImage.setVisibility(View.VISIBLE);
                            holder.bankImage.setImageUrl(debitCardActionPanel.getMeta().getBankImageUrl(),
                                    ApplicationLoader.getInstance().getImageLoader());
                        } else {
                            holder.bankImage.setVisibility(View.GONE);
                        }
                        // The activity keeps the values entered so far, and the form resumes at
                        // the first missing one. With number and month stored but year null, for
                        // example, the number and month are filled in and then a year watcher is
                        // attached, so the next input expected is the year.
                        String ccNumber = ((ChatBaseActivity)mContext).getCardNumber();
                        String month = ((ChatBaseActivity)mContext).getMonth();
                        String year = ((ChatBaseActivity)mContext).getYear();
                        String cvv = ((ChatBaseActivity)mContext).getCvv();
                        if(ccNumber != null) {
                            // Any number watcher is detached first, because populateCardNumber
                            // re-adds textWatcher1 and TextView would otherwise keep two copies of
                            // it.
                            holder.removeTextChangeListener();
                            holder.populateCardNumber(ccNumber);
                            if(month != null) {
                                holder.removeMonthTextWatchers();
                                holder.populateMonth(month);
                                if(year != null) {
                                    holder.removeYearListeners();
                                    holder.populateYear(year);
                                    // With all four values stored the CVV is only displayed;
                                    // otherwise a CVV watcher is attached that reports the CVV
                                    // once three digits are typed.
                                    if(cvv != null)  {
                                        holder.populateCvv(cvv);
                                    } else {
                                        holder.collectCvv(debitCardActionPanel.getPostback(), debitCardActionPanel.getNext_state());
                                    }
                                } else {
                                    // Year missing: a watcher wired to this item's next state is
                                    // created and attached, so typing two digits moves on to the
                                    // CVV.
                                    holder.yearListeners(debitCardActionPanel.getNext_state());
                                    holder.addYearListeners();
                                }
                            } else {
                                // Month missing: the same pattern for the month field, which after
                                // two digits moves focus to the year.
                                holder.monthListeners(debitCardActionPanel.getNext_state());
                                holder.addMonthTextWatchers();
                            }
                        } else {
                            // Nothing stored yet: an old watcher is detached, a new one bound to
                            // this item's next state is attached, and focus goes to the number
                            // field.
                            holder.removeTextChangeListener();
                            holder.textChangeListeners(debitCardActionPanel.getNext_state());
                            holder.addTextChangeListener();
                            holder.collectCardNumber(debitCardActionPanel.getNext_state());
                        }

                        // This flips to the CVV panel only when number, month and year are all
                        // held with their exact lengths, which here means they were restored from
                        // the activity.
                        holder.setAnimation();

                    }

                    break;
                case VIDEO:
                    ActionPanel videoActionPanel = mItems.get(position);
                    // Errors in the video setup are printed on their own so the title and subtitle
                    // are still attempted where possible.
                    try {
                        ((ChatBaseActivity) mContext).showMuteLayout(false);
                        // Audio is routed to the speaker, and the volume keys are tied to the
                        // music stream while the video row is bound.
                        AudioManager audioManager= (AudioManager)((Activity) mContext).getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setSpeakerphoneOn(true);
                        ((Activity) mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
                        // The player fragment is initialised with the string stored under
                        // "youtube" in shared preferences, with this adapter as the result
                        // listener; the outcome arrives later in onInitializationSuccess or
                        // onInitializationFailure.
                        holder.youTubePlayerFragment.initialize(SharedPreferenceManager.getInstance(mContext).getString("youtube"), this);
                        if (videoActionPanel != null) {
                            if (videoActionPanel.getTitle() != null) {
                                holder.title.setText(videoActionPanel.getTitle());
                            }
                            if (videoActionPanel.getSubtitle() != null) {
                                holder.subtitle.setText(videoActionPanel.getSubtitle());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so it matches any in-place change the caller makes once
        // a notify call follows.
        return mItems.size();
    }

    /**
     * Logs the selection and forwards the image as the postback and the type as the action; the
     * action URL is not passed on.
     */
    @Override
    public void AGCSelected(String image, String agcType, String actionUrl) {
        ClevertapEvents.addClevertapEvents(mContext, "AGC selected");
        actionPanelItemSelected.itemSelected(image, agcType);
    }

    /**
     * The full-screen flags are a bit mask of YouTubePlayer constants. The listeners are attached
     * here because the player only exists after a successful initialise.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        try {
            player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION | YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
            // The player is stored before the listeners are attached, so onPaused and onLoaded
            // always find it non-null.
            mYouTubePlayer = player;
            player.setPlayerStateChangeListener(this);
            player.setPlaybackEventListener(this);

            // When the player restored its own state, cueing again would reset it, so only a fresh
            // initialise cues the video. cueVideo loads the video without playing it, and playback
            // starts in onLoaded.
            if (!wasRestored) {
            // The video id comes from Utility; a null id leaves the player empty and onLoaded
            // never fires.
            String videoId = Utility.getReferralVideoId(mContext);
            if(videoId != null) {
                player.cueVideo(videoId);
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        try {
            // Errors the library says the user can fix show its own dialog with request code 1;
            // any other error is shown as a long toast containing the result name.
            if (result.isUserRecoverableError()) {
                result.getErrorDialog((Activity) mContext, 1).show();
            } else {
                String errorMessage = String
                        .format("There was an error initializing the YoutubePlayer (%1$s)", result.toString());
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String s) {
        try {
            // The string is the loaded video id. Playback starts automatically only for a
            // non-empty id and while the activity is not finishing, which completes the
            // cue-then-play sequence begun in onInitializationSuccess.
            if(!TextUtils.isEmpty(s) && !((Activity)mContext).isFinishing() ){
                if (mYouTubePlayer != null) {
                    mYouTubePlayer.play();
                }

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {
        // Analytics events from this player are sent with 0 as their numeric value; only a seek
        // carries a real number.
        ClevertapEvents.addClevertapYoutubeEvents(mContext, "ReferAndEarn Video Started",0);

    }

    @Override
    public void onVideoEnded() {
        ClevertapEvents.addClevertapYoutubeEvents(mContext, "ReferAndEarn Video Completed", 0);
        // The player goes full screen in landscape because of the flags set on initialise, so when
        // the video ends a non-portrait screen is forced back to portrait.
        if(((Activity)mContext).getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT){
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onPaused() {
        // Relies on mYouTubePlayer being set, which holds because this listener is registered only
        // after the assignment.
        mYouTubePlayer.pause();
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onBuffering(boolean b) {

    }

    @Override
    public void onSeekTo(int i) {
        // The seek position comes in milliseconds and is reported in seconds as a double, for
        // example 95500 becomes 95.5.
        double duration = i;
        double videoDuration = duration/1000;
        try {
            ClevertapEvents.addClevertapYoutubeEvents(mContext, "ReferAndEarn Video Forwarded", videoDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks the host implements: taps on chips forward a payload plus action string, the debit
     * form reports each finished field with the next state it was bound to, ccDeatils passes all
     * four card values with the save choice, and ratingSelected gives a score from 1 to 5.
     */
    public interface onActionPanelItemSelected {

       void showTrustPage(String postback, String action, boolean showTrustPage);

        void itemSelected(String postback, String action);

        void itemSelected(String intent, String postback, String action, String entity);

        void cardNumber(String number, String nextState);

        void month(String month, String nextState);

        void year(String year, String nextState);

        void cvv(String cvv, String nextState);

        /**
         * Called from the saveCard and dontSaveCard actions, with saveCard true and false
         * respectively; the values come from the activity, not from the form fields.
         */
        void ccDeatils(String number, String month, String year, String cvv, boolean saveCard);

        void itemSelected(ActionPanel actionPanel, JSONObject translations);

        /**
         * The position is the row index captured when the rating row was bound.
         */
        void ratingSelected(int rating, String sessionId, int position);
    }

    /**
     * Requires a successful player initialise first; before that mYouTubePlayer is null.
     */
    public void removeFullScreen() {
        mYouTubePlayer.setFullscreen(false);
    }

    /**
     * Static nested holder: it holds no adapter reference and reaches the adapter's static context
     * and listener instead. Only the fields for its own view type are looked up; all others stay
     * null, so each bind branch may touch only its own type's fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Must match the adapter's constants one for one, since the constructor's switch receives
         * the adapter's view type values.
         */
        final int HEADER = 0;
        final int MESSAGE = 1;
        final int SUCCESS = 2;
        final int FAILED = 3;
        final int PENDING = 4;
        final int RATING = 5;
        final int BRANDING = 6;
        final int ASSURED_GIFTCARD = 7;
        final int DEBIT_CARD = 8;
        final int VIDEO = 9;

        int backpressed1 = 0,
                backpressed2 = 0,
                backpressed3 = 0,
                backpressed4 = 0,
                backpressed5 = 0,
                backpressed6 = 0,
                backpressed7 = 0,
                backpressed8 = 0,
                backpressed9 = 0,
                backpressed10 = 0,
                backpressed11 = 0,
                backpressed12 = 0,
                backpressed13 = 0,
                backpressed14 = 0,
                backpressed15 = 0,
                backpressed16 = 0,
                backpressed17 = 0,
                backpressed18 = 0,
                backpressed19 = 0,
                backpressed20 = 0;

        NetworkImageView image;
        CustomTextView tvActionPanelTitle;
        CustomTextView image_text;
        CustomTextView tvAcknowledgementMsg, tvGuidanceMsg;
        RelativeLayout acknowledgementBackground;
        ImageView bagImage;
        CustomTextView tvAmount, tvStatus, tvOrderId;
        CustomTextView tvRatingHeading, tvRatingText1, tvRatingText2, tvRatingText3, tvRatingText4, tvRatingText5;
        LinearLayout ratingLayout, imageFeedbacklayout;
        NetworkImageView ivRatingImage1, ivRatingImage2, ivRatingImage3, ivRatingImage4, ivRatingImage5, ivImage;
        CustomTextView  tvFeedbackText;
        RecyclerView rvAssuredGiftcard;
        CustomTextView versionName, brandingText;
        CustomTextView tvGiftcardTitle;
        EditText ccNumber1, validityNumber1, validityNumber3, cvv1;
        NetworkImageView bankImage;
        RelativeLayout yearIndicator, monthIndicator;
        RelativeLayout rlCardLayout, rlCvvLayout;
        /**
         * textWatcher1, monthTextwatcher1 and yearTextwatcher1 are stored so the same instance can
         * later be detached; a fresh instance would not match the one already registered.
         */
        TextWatcher textWatcher1, textWatcher2, textWatcher3, textWatcher4, textWatcher5,
                textWatcher6, textWatcher7, textWatcher8, textWatcher9, textWatcher10,
                textWatcher11, textWatcher12, textWatcher13, textWatcher14, textWatcher15 ,
                textWatcher16, monthTextwatcher1, monthTextwatcher2, yearTextwatcher1,
                yearTextwatcher2, cvvTextWatcher1, cvvTextwatcher2, cvvTextwatcher3;
        /**
         * Card form state for this holder. Null means the step is not done, and each watcher
         * advances only while its value is null, so every step fires once per bind until
         * clearEditText resets all four.
         */
        String ccNumber = null, validityMonth = null, validityYear = null, cvv = null;
        CustomTextView title, subtitle;
        YouTubePlayerFragment youTubePlayerFragment;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case MESSAGE :
                    image = itemView.findViewById(R.id.image);
                    tvActionPanelTitle = itemView.findViewById(R.id.tvActionPanelTitle);
                    image_text = itemView.findViewById(R.id.image_text);
                    break;
                case HEADER:
                    tvAcknowledgementMsg = itemView.findViewById(R.id.tvAcknowledgementMsg);
                    tvGuidanceMsg = itemView.findViewById(R.id.tvGuidanceMsg);
                    acknowledgementBackground = itemView.findViewById(R.id.acknowledgementBackground);
                    bagImage = itemView.findViewById(R.id.bagImage);
                    break;
                case SUCCESS:
                    tvAmount = itemView.findViewById(R.id.tvAmount);
                    tvStatus = itemView.findViewById(R.id.tvStatus);
                    tvOrderId = itemView.findViewById(R.id.tvOrderId);
                    break;
                case FAILED:
                    tvAmount = itemView.findViewById(R.id.tvAmount);
                    tvStatus = itemView.findViewById(R.id.tvStatus);
                    tvOrderId = itemView.findViewById(R.id.tvOrderId);
                    break;
                case PENDING:
                    tvAmount = itemView.findViewById(R.id.tvAmount);
                    tvStatus = itemView.findViewById(R.id.tvStatus);
                    tvOrderId = itemView.findViewById(R.id.tvOrderId);
                    break;
                case RATING:
                    ratingLayout = itemView.findViewById(R.id.ratingLayout);
                    imageFeedbacklayout = itemView.findViewById(R.id.imageFeedbacklayout);

                    ivImage = itemView.findViewById(R.id.ivImage);

                    tvRatingText1 = itemView.findViewById(R.id.tvRatingText1);
                    tvRatingText2 = itemView.findViewById(R.id.tvRatingText2);
                    tvRatingText3 = itemView.findViewById(R.id.tvRatingText3);
                    tvRatingText4 = itemView.findViewById(R.id.tvRatingText4);
                    tvRatingText5 = itemView.findViewById(R.id.tvRatingText5);

                    ivRatingImage1 = itemView.findViewById(R.id.ivRatingImage1);
                    ivRatingImage2 = itemView.findViewById(R.id.ivRatingImage2);
                    ivRatingImage3 = itemView.findViewById(R.id.ivRatingImage3);
                    ivRatingImage4 = itemView.findViewById(R.id.ivRatingImage4);
                    ivRatingImage5 = itemView.findViewById(R.id.ivRatingImage5);
                    tvRatingHeading = itemView.findViewById(R.id.tvRatingHeading);
                    tvFeedbackText = itemView.findViewById(R.id.tvFeedbackText);

                    break;
                case BRANDING:
                    versionName = itemView.findViewById(R.id.versionName);
                    brandingText = itemView.findViewById(R.id.brandingText);
                    break;
                case ASSURED_GIFTCARD:
                    tvGiftcardTitle = itemView.findViewById(R.id.tvGiftcardTitle);
                    rvAssuredGiftcard = itemView.findViewById(R.id.rvAssuredGiftcard);
                    break;
                case DEBIT_CARD:
                    ccNumber1 = itemView.findViewById(R.id.ccNumber1);
                    validityNumber1 = itemView.findViewById(R.id.validityNumber1);
                    validityNumber3 = itemView.findViewById(R.id.validityNumber3);
                    cvv1 = itemView.findViewById(R.id.cvv1);
                    rlCardLayout = itemView.findViewById(R.id.rlCardLayout);
                    rlCvvLayout = itemView.findViewById(R.id.rlCvvLayout);
                    bankImage = itemView.findViewById(R.id.bankImage);
                    monthIndicator = itemView.findViewById(R.id.monthIndicator);
                    yearIndicator = itemView.findViewById(R.id.yearIndicator);

                    break;
                case VIDEO:
                    // The fragment is found through the activity's fragment manager rather than in
                    // itemView, so mContext must be an Activity hosting that fragment, and every
                    // VIDEO holder gets the same player fragment.
                    youTubePlayerFragment = (YouTubePlayerFragment) ((Activity) mContext).getFragmentManager().findFragmentById(R.id.referYoutubeplayerfragment);
                    title = itemView.findViewById(R.id.title);
                    subtitle = itemView.findViewById(R.id.subtitle);
                    break;

            }
        }

        /**
         * Accepts only 16-digit numbers; any other length leaves the field empty and the state
         * unchanged. The watcher, if this holder has made one, is reattached after setText so it
         * does not fire on this write.
         */
        private void populateCardNumber(String cardNumber) {
            // The month indicator is shown and the year indicator hidden, marking the month as the
            // next field.
            if(cardNumber != null && cardNumber.length() == 16) {
                ccNumber = cardNumber;
                ccNumber1.setText(ccNumber);
                validityNumber1.requestFocus();
                monthIndicator.setVisibility(View.VISIBLE);
                yearIndicator.setVisibility(View.GONE);
                addTextChangeListener();
            }
        }

        /**
         * Accepts exactly two characters, for example "07". The indicator moves from month to year
         * and the month watcher is reattached after the write, if one exists.
         */
        private void populateMonth(String month) {
            if(month != null && month.length() == 2) {
                validityMonth = month;
                validityNumber1.setText(validityMonth);
                monthIndicator.setVisibility(View.GONE);
                yearIndicator.setVisibility(View.VISIBLE);
                addMonthTextWatchers();
            }
        }

        /**
         * Exactly two characters are accepted; the year watcher, if any, is reattached after the
         * write so the write itself does not trigger it.
         */
        private void populateYear(String year) {
            if(year != null && year.length() == 2) {
                validityYear = year;
                validityNumber3.setText(validityYear);
                addYearListeners();
            }
        }

        /**
         * Exactly three characters are accepted; no watcher is attached here, so a restored CVV is
         * shown without being reported again.
         */
        private void populateCvv(String cvvValue) {
            if(cvvValue != null && cvvValue.length() == 3) {
                cvv = cvvValue;
                cvv1.setText(cvvValue);
            }
        }



        /**
         * Every tap on a card field or on the CVV panel hides the mute layout. setOnClickListener
         * replaces the previous listener, so repeated binds do not stack listeners.
         */
        private void addListeners() {
            ccNumber1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatBaseActivity)mContext).showMuteLayout(false);
                }
            });
            monthIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatBaseActivity)mContext).showMuteLayout(false);
                }
            });
            yearIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatBaseActivity)mContext).showMuteLayout(false);
                }
            });
            validityNumber1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatBaseActivity)mContext).showMuteLayout(false);
                }
            });
            validityNumber3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatBaseActivity)mContext).showMuteLayout(false);
                }
            });
            cvv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatBaseActivity)mContext).showMuteLayout(false);
                }
            });
            rlCvvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChatBaseActivity)mContext).showMuteLayout(false);
                }
            });
        }

        /**
         * The watcher captures the next state of the item being bound. It acts only when the text
         * reaches 16 characters and no number is held yet, so typing, deleting one digit and
         * retyping does not report twice within one bind.
         */
        private void textChangeListeners(String nextState) {
            textWatcher1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ((ChatBaseActivity)mContext).showMuteLayout(false);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if(charSequence.length() == 16 && ccNumber == null) {
                        // The trimmed field text is stored as the number, then focus moves to the
                        // month field before the listener is told.
                        ccNumber = ccNumber1.getText().toString().trim();
                    ccNumber1.clearFocus();
                        validityNumber1.requestFocus();
                        validityNumber1.setCursorVisible(true);
                        // The listener hears of the number only if the bound next state is
                        // "FETCH_CARD_MONTH".
                        validateCardNumber(nextState);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
        }

        private void addTextChangeListener() {
            // The watcher exists only after textChangeListeners has run on this holder; on the
            // restore paths of a fresh holder nothing is attached.
            if (textWatcher1 != null) {
                ccNumber1.addTextChangedListener(textWatcher1);
            }
        }

        private void removeTextChangeListener() {
            // TextView keeps a list of watchers and addTextChangedListener appends even an
            // instance that is already present, so callers detach before re-adding to avoid
            // duplicate callbacks.
            ccNumber1.removeTextChangedListener(textWatcher1);
        }

        /**
         * Puts the form at its first step: focus and cursor on the number field, with both expiry
         * indicators hidden.
         */
        public void collectCardNumber(String nextState) {
            ccNumber1.requestFocus();
            monthIndicator.setVisibility(View.GONE);
            yearIndicator.setVisibility(View.GONE);
            ccNumber1.setCursorVisible(true);
        }


        /**
         * Fires once two characters are typed and no month is held: typing "0" does nothing, "07"
         * stores the month, moves focus to the year field and reports through validateMonth.
         */
        private void monthListeners(String nextState) {
            monthTextwatcher1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ((ChatBaseActivity)mContext).showMuteLayout(false);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if(charSequence.length() == 2 && validityMonth == null) {
                        validityMonth = validityNumber1.getText().toString().trim();
                        validityNumber1.clearFocus();
                        validityNumber3.requestFocus();
                        validityNumber3.setCursorVisible(true);
                        validateMonth(nextState);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
        }

        private void addMonthTextWatchers() {
            // The null guard covers holders where monthListeners never ran, such as when the month
            // was restored from the activity.
            if (monthTextwatcher1 != null) {
                validityNumber1.addTextChangedListener(monthTextwatcher1);
            }
        }

        /**
         * Besides detaching the month watcher, this moves focus to the year field, which the
         * restore path relies on before filling the month in.
         */
        private void removeMonthTextWatchers() {
            validityNumber1.removeTextChangedListener(monthTextwatcher1);
            validityNumber3.requestFocus();
        }

        /**
         * Same pattern for the year: two characters store it, focus moves to the CVV field, and
         * validateYear reports it.
         */
        private void yearListeners(String nextState) {
            yearTextwatcher1 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ((ChatBaseActivity)mContext).showMuteLayout(false);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if(charSequence.length() == 2 && validityYear == null) {
                        validityYear = validityNumber3.getText().toString().trim();
                        validityNumber3.clearFocus();
                        cvv1.requestFocus();
                        cvv1.setCursorVisible(true);
                        validateYear(nextState);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };

        }

        /**
         * Null unless yearListeners has run on this holder.
         */
        private void addYearListeners() {
            if (yearTextwatcher1 != null) {
                validityNumber3.addTextChangedListener(yearTextwatcher1);
            }
        }

        private void removeYearListeners() {
            validityNumber3.removeTextChangedListener(yearTextwatcher1);
        }



        /**
         * Fires once three characters are typed and no CVV is held. The value is reported only
         * when the number, month and year are also held with lengths 16, 2 and 2; focus is cleared
         * either way.
         */
        public void collectCvv(String postBack, String nextState) {
            cvv1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ((ChatBaseActivity)mContext).showMuteLayout(false);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if(charSequence.length() == 3 && cvv == null) {
                        cvv = cvv1.getText().toString().trim();

                        if(ccNumber != null && validityMonth != null && validityYear != null &&
                                ccNumber.length() == 16 && validityMonth.length() == 2 && validityYear.length() == 2 &&
                                cvv.length() == 3) {
                            validateCvv(nextState);
                        }
                        cvv1.clearFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        /**
         * Reported only when the bound next state is "SAVE_CARD_DETAILS", ignoring case; an
         * analytics event is logged before the callback.
         */
        private void validateCvv(String nextState) {
            if(cvv.length() == 3 && nextState.equalsIgnoreCase("SAVE_CARD_DETAILS")) {
                ClevertapEvents.addClevertapEvents(mContext, "Cvv Entered");
                actionPanelItemSelected.cvv(cvv, nextState);
            }
        }

        /**
         * setAnimation runs first but flips panels only when the number and year are also held,
         * which on this path means they were restored earlier. The month is reported only for next
         * state "FETCH_CARD_YEAR".
         */
        private void validateMonth (String nextState) {
            if(validityMonth.length() == 2 && nextState.equalsIgnoreCase("FETCH_CARD_YEAR")) {
                setAnimation();
                actionPanelItemSelected.month(validityMonth, nextState);
            }
        }

        /**
         * The year is reported only for next state "FETCH_CARD_CVV"; since number and month are
         * normally held by then, setAnimation usually switches to the CVV panel here.
         */
        private void validateYear(String nextState) {
            if(validityYear.length() == 2 && nextState.equalsIgnoreCase("FETCH_CARD_CVV")) {
                setAnimation();
                actionPanelItemSelected.year(validityYear, nextState);
            }
        }

        /**
         * The number is reported only for next state "FETCH_CARD_MONTH", ignoring case.
         */
        private void validateCardNumber (String nextState) {
            if(ccNumber.length() == 16 && nextState.equalsIgnoreCase("FETCH_CARD_MONTH")) {
                setAnimation();
                actionPanelItemSelected.cardNumber(ccNumber, nextState);
            }
        }

        /**
         * Once number, month and year all have their exact lengths, the card panel is hidden with
         * the out animation, the CVV panel is shown with the in animation, and focus and cursor go
         * to the CVV field; otherwise nothing changes.
         */
        private void setAnimation() {
            if(ccNumber != null && validityMonth != null && validityYear != null &&
                    ccNumber.length() == 16 && validityMonth.length() == 2 && validityYear.length() == 2) {
                Animation animSlideUp = AnimationUtils.loadAnimation(mContext, R.anim.debit_card_in);
                Animation animSlideDown = AnimationUtils.loadAnimation(mContext, R.anim.debit_card_out);

                rlCardLayout.setVisibility(View.GONE);
                rlCardLayout.startAnimation(animSlideDown);
                rlCvvLayout.setVisibility(View.VISIBLE);
                rlCvvLayout.startAnimation(animSlideUp);

                cvv1.requestFocus();
                cvv1.setCursorVisible(true);
            }
        }


        /**
         * Tapping star k shows the selected image on stars 1..k and the unselected icon on k+1..5,
         * then reports k. Tapping the third star, for example, shows three selected and two
         * unselected. The session id and the bind-time position travel with every report.
         */
        public void selectRating(String getUrl, String iconUrl, String sessionId, int adapterPosition) {
            ivRatingImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivRatingImage1.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage2.setImageUrl(iconUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage3.setImageUrl(iconUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage4.setImageUrl(iconUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage5.setImageUrl(iconUrl, ApplicationLoader.getInstance().getImageLoader());
                    actionPanelItemSelected.ratingSelected(1, sessionId, adapterPosition);
                }
            });
            ivRatingImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivRatingImage1.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage2.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage3.setImageUrl(iconUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage4.setImageUrl(iconUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage5.setImageUrl(iconUrl, ApplicationLoader.getInstance().getImageLoader());
                    actionPanelItemSelected.ratingSelected(2, sessionId, adapterPosition);
                }
            });
            ivRatingImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivRatingImage1.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage2.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage3.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage4.setImageUrl(iconUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage5.setImageUrl(iconUrl, ApplicationLoader.getInstance().getImageLoader());
                    actionPanelItemSelected.ratingSelected(3, sessionId, adapterPosition);
                }
            });
            ivRatingImage4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivRatingImage1.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage2.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage3.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage4.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage5.setImageUrl(iconUrl, ApplicationLoader.getInstance().getImageLoader());
                    actionPanelItemSelected.ratingSelected(4, sessionId, adapterPosition);
                }
            });
            ivRatingImage5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivRatingImage1.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage2.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage3.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage4.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    ivRatingImage5.setImageUrl(getUrl, ApplicationLoader.getInstance().getImageLoader());
                    actionPanelItemSelected.ratingSelected(5, sessionId, adapterPosition);
                }
            });
        }


        /**
         * Hides the mic, restores the card panel and focus, and nulls all four values before
         * clearing the text. Any watcher still attached therefore sees empty state, and since
         * empty text is below every length threshold none of them fires.
         */
        public void clearEditText() {
            ((ChatBaseActivity)mContext).showMicLayout(false);
            rlCardLayout.setVisibility(View.VISIBLE);
            rlCvvLayout.setVisibility(View.GONE);
            ccNumber1.requestFocus();
            monthIndicator.setVisibility(View.GONE);
            yearIndicator.setVisibility(View.GONE);
            ccNumber1.setCursorVisible(true);
            ccNumber = null;
            validityMonth = null;
            validityYear = null;
            cvv = null;

            rlCardLayout.setVisibility(View.VISIBLE);
            rlCvvLayout.setVisibility(View.GONE);
            ccNumber1.requestFocus();
            ccNumber1.setCursorVisible(true);
            ccNumber1.setText("");
            validityNumber1.setText("");
            validityNumber3.setText("");
            cvv1.setText("");
        }

        /**
         * The whole row becomes the click target; a tap logs "AGC selected" and forwards the URL
         * and action, printing any exception instead of letting it escape the click.
         */
        public void selectAGC(final String getUrl, final String action) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClevertapEvents.addClevertapEvents(mContext, "AGC selected");
                        actionPanelItemSelected.itemSelected(getUrl, action);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        /**
         * Dispatches on the action string, ignoring case. Most branches log the title and forward
         * a payload that depends on the action: meta content for share, the meta URL for
         * link-style actions, the session id for order history, order detail for promo, payment
         * and copy actions, and postback for plain taps. Unknown actions fall back to postback
         * plus action.
         */
        public void selectActionPanelItem(final ActionPanel actionPanel) {
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // A null action throws at the first comparison; the catch prints it and
                        // the tap does nothing.
                        if(actionPanel.getAction().equalsIgnoreCase("share")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            // Share forwards nothing when meta is missing, although the event is
                            // still logged.
                            if(actionPanel.getMeta() != null) {
                                actionPanelItemSelected.itemSelected(actionPanel.getMeta().getContent(), actionPanel.getAction());
                            }
                        } else if(actionPanel.getAction().equalsIgnoreCase("browsePlansPage")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getMeta().getGetUrl(), actionPanel.getAction());
                        } else if(actionPanel.getAction().equalsIgnoreCase("chromeweblink")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getMeta().getGetUrl(), actionPanel.getAction());
                        } else if(actionPanel.getAction().equalsIgnoreCase("weblink")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getMeta().getGetUrl(), actionPanel.getAction());
                        } else if(actionPanel.getAction().equalsIgnoreCase("sessionOrderHistory")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getMeta().getSessionId(), actionPanel.getAction());
                        } else if(actionPanel.getAction().equalsIgnoreCase("amazonPay")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getMeta().getOrderDetail(), actionPanel.getAction());
                        } else if(actionPanel.getAction().equalsIgnoreCase("googlePay")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getMeta().getGetUrl(), actionPanel.getAction());
                        } else if(actionPanel.getAction().equalsIgnoreCase("showVideo")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getMeta().getGetUrl(), actionPanel.getAction());
                        } else if(actionPanel.getAction().equalsIgnoreCase("giftCard")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getMeta().getGetUrl(), actionPanel.getAction());
                        } else if(actionPanel.getAction().equalsIgnoreCase("tapWithIntent")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            // tapWithIntent uses the four-argument callback, passing intent,
                            // postback, action and entity.
                            actionPanelItemSelected.itemSelected(actionPanel.getIntent(), actionPanel.getPostback(), actionPanel.getAction(), actionPanel.getEntity());
                        } else if(actionPanel.getAction().equalsIgnoreCase("applyPromocode")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getMeta().getOrderDetail(), actionPanel.getAction());
                        } else if(actionPanel.getAction().equalsIgnoreCase("callSupport")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            // Meta present but without a phone number: nothing is forwarded. Meta
                            // absent: the action is forwarded with a null payload.
                            if (actionPanel.getMeta() != null) {
                                if (actionPanel.getMeta().getPhonenumber() != null) {
                                        actionPanelItemSelected.itemSelected(actionPanel.getMeta().getPhonenumber(), actionPanel.getAction());
                                }
                            } else {
                                actionPanelItemSelected.itemSelected(null, actionPanel.getAction());
                            }
                        } else if(actionPanel.getAction().equalsIgnoreCase("reachSupport")) {
                            // Same phone rules as callSupport, but the number is also saved under
                            // "contact_us" before forwarding, and the event is logged last.
                            if (actionPanel.getMeta() != null) {
                                if (actionPanel.getMeta().getPhonenumber() != null) {
                                    SharedPreferenceManager.getInstance(mContext).saveData("contact_us", actionPanel.getMeta().getPhonenumber());
                                    actionPanelItemSelected.itemSelected(actionPanel.getMeta().getPhonenumber(), actionPanel.getAction());
                                }
                            } else {
                                actionPanelItemSelected.itemSelected(null, actionPanel.getAction());
                            }
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                        } else if(actionPanel.getAction().equalsIgnoreCase("monthAndYear")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            // The next state goes into the first (intent) slot of the
                            // four-argument callback, with a null entity; the bank action does the
                            // same.
                            actionPanelItemSelected.itemSelected(actionPanel.getNext_state(), actionPanel.getPostback(), actionPanel.getAction(), null);
                        } else if(actionPanel.getAction().equalsIgnoreCase("bank")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getNext_state(), actionPanel.getPostback(), actionPanel.getAction(), null);
                        } else if(actionPanel.getAction().equalsIgnoreCase("typeCardDetails")) {
                            ((ChatBaseActivity)mContext).showMuteLayout(false);
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0,0);
                        } else if(actionPanel.getAction().equalsIgnoreCase("saveCard")) {
                            ClevertapEvents.addClevertapEvents(mContext, "Save Card Details");
                            // The card values come from the activity, not from this holder's
                            // fields, so a save works even when the row has been rebound.
                            String ccNumber = ((ChatBaseActivity)mContext).getCardNumber();
                            String month = ((ChatBaseActivity)mContext).getMonth();
                            String year = ((ChatBaseActivity)mContext).getYear();
                            String cvv = ((ChatBaseActivity)mContext).getCvv();
                            actionPanelItemSelected.ccDeatils( ccNumber, month, year, cvv, true);
                        } else if(actionPanel.getAction().equalsIgnoreCase("dontSaveCard")) {
                            ClevertapEvents.addClevertapEvents(mContext, "Don't Save Card Details");
                            String ccNumber = ((ChatBaseActivity)mContext).getCardNumber();
                            String month = ((ChatBaseActivity)mContext).getMonth();
                            String year = ((ChatBaseActivity)mContext).getYear();
                            String cvv = ((ChatBaseActivity)mContext).getCvv();
                            actionPanelItemSelected.ccDeatils( ccNumber, month, year, cvv, false);
                        } else if(actionPanel.getAction().equalsIgnoreCase("imageOverlay")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getMeta().getGetUrl(), actionPanel.getAction());
                        } else if(actionPanel.getAction().equalsIgnoreCase("copyCode")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getMeta().getOrderDetail(), actionPanel.getAction());
                        } else if(actionPanel.getAction().equalsIgnoreCase("referralShare")) {
                            // The share link is generated first. Both listener calls then run 2000
                            // ms later on the main looper, whether or not the row still exists,
                            // with the meta content passed as intent and postback and then as the
                            // payload.
                            Utility.generateShareLink(actionPanel.getMeta().getOrderDetail(), mContext);
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    actionPanelItemSelected.itemSelected(actionPanel.getMeta().getContent(), actionPanel.getMeta().getContent(), actionPanel.getAction(), null);
                                    actionPanelItemSelected.itemSelected(actionPanel.getMeta().getContent(), actionPanel.getAction());
                                }
                            }, 2000);

                        } else if(actionPanel.getAction().equalsIgnoreCase("ration")) {
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getMeta().getGetUrl(), actionPanel.getAction());
                        } else if(actionPanel.getAction().equalsIgnoreCase("tap")) {
                            // The trust page opens only when meta's flag string equals "true",
                            // ignoring case; a missing meta or flag falls back to a plain
                            // postback.
                            if (actionPanel.getMeta() != null && actionPanel.getMeta().isShowTrustPage() != null && actionPanel.getMeta().isShowTrustPage().equalsIgnoreCase("true")) {
                                ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                                actionPanelItemSelected.showTrustPage(actionPanel.getPostback(), actionPanel.getAction(), true);
                            } else {
                                ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                                actionPanelItemSelected.itemSelected(actionPanel.getPostback(), actionPanel.getAction());
                            }
                        } else {
                            // Any unmatched action, including an empty one, forwards the postback
                            // with the action unchanged.
                            ClevertapEvents.addClevertapEvents(mContext, actionPanel.getTitle());
                            actionPanelItemSelected.itemSelected(actionPanel.getPostback(), actionPanel.getAction());
                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }
}
