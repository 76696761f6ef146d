/*
 * Shows browse-plan cards as header rows and plan rows, with labels taken from an optional JSON
 * translations object, and reports the first tap on a plan through a listener of
 * ActionPanelAdapter's type. updatePlanList swaps in a new list and new translations and lets
 * clicks through again. getItemViewType maps each card type to a layout, the ViewHolder looks up
 * only that layout's views, and onBindViewHolder fills them and attaches the click handler. The
 * listener and the click counter are static, so every instance shares them, and each new adapter
 * overwrites the listener.
 */
package com.velnorio.niki.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.models.ActionPanel;
import com.velnorio.niki.utils.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  BrowsePlanAdapter can be used to recycle individual plans.
 *
 */
public class BrowsePlanListAdapter extends RecyclerView.Adapter<BrowsePlanListAdapter.ViewHolder> {

    private static ActionPanelAdapter.onActionPanelItemSelected actionPanelItemSelected;     //  listener for clicks on Browse Plans items
    private List<ActionPanel> mItems;
    private JSONObject mTranslations;
    private LayoutInflater mInflater;
    private Context mContext;
    private static int itemClick;                   // do not allow multiple clicks on an item

    public BrowsePlanListAdapter(Context context, ActionPanelAdapter.onActionPanelItemSelected listener) {
        actionPanelItemSelected = listener;
        mContext = context;
        mItems = new ArrayList<>();
        mTranslations = null;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Set data for Browse plans RecyclerView.
     *
     * @param items list of items to be displayed in recyclerview
     */
    public void updatePlanList(List<ActionPanel> items, JSONObject translations) {
        // Setting the shared counter back to zero lets the next tap on the new list reach the
        // listener.
        setItemClick(0);
        mItems = items;
        mTranslations = translations;
        notifyDataSetChanged();
    }

    /**
     * These values must equal the ViewHolder's own HEADER and PLANS, because the holder switches
     * on the same int to find its views.
     */
    final int HEADER = 0;
    final int PLANS = 1;

    @Override
    public int getItemViewType(int position) {
        // "message" and "header" are matched with case ignored; a null or any other card type
        // gives -1.
        if (mItems.get(position).getCardType() != null && mItems.get(position).getCardType().equalsIgnoreCase("message")) {
            return PLANS;
        } else if(mItems.get(position).getCardType() != null && mItems.get(position).getCardType().equalsIgnoreCase("header")) {
            return HEADER;
        } else {
            return -1;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = null;
        switch (viewType) {
            case HEADER:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.browse_plans_title_item, viewGroup, false);
                return new ViewHolder(v, viewType);
            case PLANS:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.browse_plans_item, viewGroup, false);
                return new ViewHolder(v, viewType);
            default:
                // A -1 type gets an empty view, so a card that is neither "message" nor "header"
                // shows nothing.
                return new ViewHolder(new View(viewGroup.getContext()), viewType);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Any exception while binding is printed and the row keeps the text it already had. One
        // example is JSONObject.getString throwing for a missing translation key.
        try {
            int type = getItemViewType(i);
            switch (type) {
                case HEADER:
                    ActionPanel headerAction = mItems.get(i);
                    if (headerAction != null) {
                        viewHolder.plansTitle.setText(headerAction.getTitle());
                    }
                    break;
                case PLANS:
                    final ActionPanel item = mItems.get(i);
                    if (item != null) {
                        // A null field empties its text, so a recycled row does not keep an
                        // older plan's value.
                        if (item.getValidity() != null) {
                            viewHolder.validityText.setText(item.getValidity());
                        } else {
                            viewHolder.validityText.setText("");
                        }
                        if (item.getAmount() != null) {
                            viewHolder.rsText.setText(mContext.getString(R.string.rs) + " " + (item.getAmount()));
                        } else {
                            viewHolder.rsText.setText("");
                        }
                        if (item.getCalls() != null) {
                            viewHolder.callsText.setText(item.getCalls());
                        } else {
                            viewHolder.callsText.setText("");
                        }
                        if (item.getData() != null) {
                            viewHolder.dataText.setText(item.getData());
                        } else {
                            viewHolder.dataText.setText("");
                        }
                        // Extra details appear only when the item is flagged for display and has a
                        // title; otherwise the view is set to GONE and takes no space.
                        if (item.isDisplay() && item.getTitle() != null) {
                            viewHolder.tvExtraDetails.setVisibility(View.VISIBLE);
                            viewHolder.tvExtraDetails.setText(item.getTitle());
                        } else {
                            viewHolder.tvExtraDetails.setVisibility(View.GONE);
                        }
                        // Attaches the click handler for this plan, capturing the current
                        // translations.
                        viewHolder.selectActionPanelItem(item, mTranslations);
                    }

                    // Without translations, the three label views keep whatever text they already
                    // have.
                    if (mTranslations != null) {
                        viewHolder.validity.setText(mTranslations.getString("validity"));
                        viewHolder.calls.setText(mTranslations.getString("talktime"));
                        viewHolder.data.setText(mTranslations.getString("data"));
                    }
                    break;
                // Rows of type -1 have no views to fill.
                default:
                    break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * A static class cannot reach the adapter's instance fields, so it uses the static listener
     * and counter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextView tvExtraDetails;
        CustomTextView validityText;
        CustomTextView callsText;
        CustomTextView dataText;
        CustomTextView validity;
        CustomTextView rsText;
        CustomTextView calls;
        CustomTextView data;
        CustomTextView plansTitle;
        final int HEADER = 0;
        final int PLANS = 1;

        /**
         * Views that belong to the other layout stay null, so a holder may only be bound as the
         * type it was built with.
         */
        public ViewHolder(View v, int type) {
            super(v);
            switch (type) {
                case HEADER:
                    plansTitle = v.findViewById(R.id.plansTitle);
                    break;
                case PLANS:
                    validity = v.findViewById(R.id.validity);
                    data = v.findViewById(R.id.data);
                    calls = v.findViewById(R.id.calls);
                    validityText = v.findViewById(R.id.validityText);
                    callsText = v.findViewById(R.id.callsText);
                    dataText = v.findViewById(R.id.dataText);
                    rsText = v.findViewById(R.id.rsText);
                    tvExtraDetails = v.findViewById(R.id.tvExtraDetails);
                    break;
            }
        }

        /**
         * The handler captures the item and translations at bind time. The shared counter lets
         * only the first tap after a reset through: taps counted 1, 2 and 3 call the listener only
         * on 1, until updatePlanList sets the count back to 0.
         */
        public void selectActionPanelItem(final ActionPanel actionPanel, final JSONObject translations) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    incrementItemClick();
                    if (getItemClick() == 1) {
                        actionPanelItemSelected.itemSelected(actionPanel, translations);
                    }
                }
            });
        }
    }

    public static int getItemClick() {
        return itemClick;
    }

    public static void setItemClick(int itemClick) {
        BrowsePlanListAdapter.itemClick = itemClick;
    }

    /**
     * Pre-increment returns the new count, which the click handler then compares with 1.
     */
    private static int incrementItemClick() {
        return ++itemClick;
    }
}
