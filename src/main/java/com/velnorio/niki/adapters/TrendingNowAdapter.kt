/*
 * Shows a list of trending items in data-bound rows and routes row taps to one listener shared by
 * every adapter instance. On each bind, the row's data is set and a click handler is attached.
 * That handler logs an event with the item id, then passes the first button's meta and action and
 * the item's expanded view to the listener. setlistener must be called before any tap, because the
 * listener is lateinit and reading it unset throws.
 */
package com.velnorio.niki.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.NetworkImageView
import com.velnorio.niki.ApplicationLoader
import com.velnorio.niki.R
import com.velnorio.niki.databinding.TrendingNowItemBinding
import com.velnorio.niki.models.ExpandedTrendingNow
import com.velnorio.niki.models.TrendingNow
import com.velnorio.niki.utils.ClevertapEvents

class TrendingNowAdapter(val context: Context) : RecyclerView.Adapter<TrendingNowAdapter.ViewHolder>() {

    private var items: List<TrendingNow> = ArrayList()
    /**
     * Keeps the given list reference and redraws every row.
     */
    fun setItemsData(trendingNowList: List<TrendingNow>) {
        items = trendingNowList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding: TrendingNowItemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.trending_now_item, viewGroup,
                false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Sets the layout's data variable so its binding expressions render this item.
        viewHolder.binding.trendingNow = items[position]
        // Runs on every bind because holders are recycled, so the click handler must capture the
        // current item.
        viewHolder.logTrendingNowEvent(items[position])

    }

    override fun getItemCount(): Int {
        return items.size
    }


    inner class ViewHolder(binding: TrendingNowItemBinding) : RecyclerView.ViewHolder(binding.getRoot())
    {
        var binding: TrendingNowItemBinding = binding



        fun logTrendingNowEvent(trendingNow: TrendingNow){

                binding.root.setOnClickListener {
                    ClevertapEvents.addClevertapEventsWithId(context,
                           trendingNow.id, "Trending Now")
                    // Reads buttons[0], so each item needs at least one button or the tap throws
                    // IndexOutOfBoundsException.
                    listener.trendingNowSelected(trendingNow.buttons[0].meta,trendingNow.buttons[0].action,trendingNow.expanded_view)
                }
        }
    }

    interface OnTrendingNowSelected{
        fun trendingNowSelected(postback:String,action:String,expandedView:ExpandedTrendingNow)

    }

    companion object {
        // Shared by every adapter instance
        private lateinit var listener: OnTrendingNowSelected

        @JvmStatic
        fun setlistener(MListener: OnTrendingNowSelected) {
            listener = MListener
        }

        /**
         * Lets layouts set imageUrl on a NetworkImageView, which loads it through the
         * application's shared image loader.
         */
        @BindingAdapter("imageUrl")
        @JvmStatic
        fun applyImageUrl(imageView: NetworkImageView, imageUrl: String) {
            imageView.setImageUrl(imageUrl, ApplicationLoader.getInstance().imageLoader)
        }

    }


}
