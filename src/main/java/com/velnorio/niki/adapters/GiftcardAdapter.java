/*
 * Shows gift cards in a RecyclerView through data binding. When a card is tapped, it logs an
 * analytics event with the card's id and then passes the card's meta string to a static listener.
 * setItemsData replaces the list and redraws every row, and onBindViewHolder binds the Giftcard
 * into the layout and sets that row's click handler. Because the listener is static, setListener
 * applies to every instance and must be called before any tap.
 */
package com.velnorio.niki.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.databinding.ItemGiftcardBinding;
import com.velnorio.niki.models.Giftcard;
import com.velnorio.niki.utils.ClevertapEvents;

import java.util.ArrayList;
import java.util.List;

public class GiftcardAdapter extends RecyclerView.Adapter<GiftcardAdapter.ViewHolder> {

    //list of Giftcards
    private List<Giftcard> items;
    private Context context;
    //Giftcard Applied Click Listener
    private static GiftcardListener listener;

    public interface GiftcardListener {
        void giftcardApplied(String giftcard);
    }

    public GiftcardAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Replaces the listener shared by all instances, so the last call wins.
     */
    public static void setListener(GiftcardListener listener) {
        GiftcardAdapter.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_giftcard, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final Giftcard giftcard = items.get(i);
        viewHolder.binding.setGiftcard(giftcard);
        // A new handler is set on each bind, so a reused row reports its current card.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the listener runs, so it is logged even if
                // the listener throws.
                ClevertapEvents.addClevertapEventsWithId(context, giftcard.getId(), "Giftcard");
                listener.giftcardApplied(giftcard.getMeta());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemsData(List<Giftcard> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Holds the generated binding so onBindViewHolder can set its giftcard variable.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemGiftcardBinding binding;

        public ViewHolder(ItemGiftcardBinding v) {
            super(v.getRoot());
            binding = v;
        }
    }
}
