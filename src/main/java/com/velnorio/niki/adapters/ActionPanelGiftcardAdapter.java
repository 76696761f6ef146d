/*
 * Shows assured gift cards as a RecyclerView of network-loaded images and passes a tapped card's
 * details to one listener held in a static field. setItemsData swaps in a new list and redraws
 * every row. onBindViewHolder hands each item to its ViewHolder, which shows the locked image and,
 * on a tap, sends the item's expanded-view image, type and action URL to the listener. Because the
 * listener is static, setlistener affects every instance of this adapter, and it has to be set
 * before the first tap.
 */
package com.velnorio.niki.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.models.AssuredGiftcard;

import java.util.ArrayList;
import java.util.List;

public class ActionPanelGiftcardAdapter extends RecyclerView.Adapter<ActionPanelGiftcardAdapter.ViewHolder> {

    //list of AGCs
    private List<AssuredGiftcard> items;
    private Context context;
    //AGC click listener
    private static onAGCSelected listener;

    public interface onAGCSelected {
        void AGCSelected(String image, String agcType, String actionUrl);
    }

    public ActionPanelGiftcardAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Replaces the listener shared by all instances, so the last call wins.
     */
    public static void setlistener(onAGCSelected agcListener) {
        listener = agcListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trending_now_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final AssuredGiftcard item = items.get(i);
        viewHolder.setData(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the caller's list by reference, so later edits to it show only after another notify
     * call.
     */
    public void setItemsData(List<AssuredGiftcard> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View mView;
        //Image for AGC
        public NetworkImageView ivTrendingNow;

        public ViewHolder(View v) {
            super(v);
            mView = v;
            ivTrendingNow = mView.findViewById(R.id.ivTrendingNow);
        }

        //set the data to this item and forward clicks to the listener
        public void setData(final AssuredGiftcard assuredGiftcard) {
            // The locked image URL is loaded through the application's shared image loader; the
            // expanded view is read only when the row is tapped.
            ivTrendingNow.setImageUrl(assuredGiftcard.getLockedImage(), ApplicationLoader.getInstance().getImageLoader());
            // A new listener is attached on each bind, so a recycled row reports the item it shows
            // now.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.AGCSelected(assuredGiftcard.getExpandedView().getImage(), assuredGiftcard.getExpandedView().getAgcType(), assuredGiftcard.getExpandedView().getActionUrl());
                }
            });
        }
    }
}
