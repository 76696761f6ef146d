/*
 * Renders RationSKUList cards in two layouts: a branding footer for cards whose type is "Branding"
 * (case ignored) and a data-bound product row for any other type. getItemViewType picks the layout
 * from the card type, onCreateViewHolder inflates the matching binding, and onBindViewHolder works
 * out the same type again and casts the holder to match. Product rows pass the tapped item to the
 * ProductItem listener given at construction. Branding rows ignore their item and show localized
 * branding text and a version label.
 */
package com.velnorio.niki.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.databinding.BrandingLayoutBinding;
import com.velnorio.niki.databinding.RationItemActionBinding;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class BrandingAdapter extends RecyclerView.Adapter<BrandingAdapter.ViewHolder> {
    
    private final Context activityContext;
    private final ProductItem productItemListener;

    private List<RationSKUList> items;

    /**
     * View-type codes that getItemViewType returns and both switches test, so the two values must
     * stay distinct.
     */
    private final int BRANDING = 0;
    private final int ACTION_ITEM = 1;


    public interface ProductItem {
        void onProductClicked(RationSKUList ration);
    }

    public BrandingAdapter(Context context, ProductItem productItemListener) {
        this.activityContext = context;
        this.productItemListener = productItemListener;
        items = new ArrayList<>();
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setItemsData(List<RationSKUList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equalsIgnoreCase on the literal means a null card type falls through to
        // ACTION_ITEM instead of throwing.
        if ("Branding".equalsIgnoreCase(items.get(position).getCardType())) {
            return BRANDING;
        } else {
            return ACTION_ITEM;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        switch (i) {
            case BRANDING:
                return new BrandBinding(BrandingLayoutBinding.inflate(layoutInflater, viewGroup, false));
            // Any type other than BRANDING also gets an action row, the same rule getItemViewType
            // applies.
            case ACTION_ITEM:
            default:
                RationItemActionBinding binding = DataBindingUtil.inflate(layoutInflater,
                                                                          R.layout.ration_item_action,
                                                                          viewGroup,
                                                                          false);
                return new ActionBinding(binding);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // Working out the type again gives the same value used when the holder was created, so
        // each cast below matches the holder's class.
        int viewType = getItemViewType(i);

        final RationSKUList item = items.get(i);

        switch (viewType) {
            case BRANDING:
                BrandBinding brandBinding = (BrandBinding) viewHolder;
                brandBinding.setBrandingTextAndAppVersionNumber();
                break;
            case ACTION_ITEM:
            default:
                ActionBinding actionBinding = (ActionBinding) viewHolder;
                actionBinding.actionBinding.setProductskuaction(item);
                // The click listener is replaced on each bind, so a reused row reports its current
                // item.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productItemListener.onProductClicked(item);
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }




    private class BrandBinding extends ViewHolder{
        private final BrandingLayoutBinding brandBinding;

        private BrandBinding(BrandingLayoutBinding v) {
            super(v.getRoot());
            brandBinding = v;
        }

        private void setBrandingTextAndAppVersionNumber() {
            // Strings come from the resources of the context that LocaleHelper.onAttach returns,
            // not from activityContext directly.
            Resources localizedResources = LocaleHelper.onAttach(activityContext).getResources();
            // The label is the localized version word, a space and a fixed number; for example, if
            // the string reads "Version", the label is "Version 3.14".
            String appVersionStr = localizedResources.getString(R.string.version) + " 3.14";
            String brandingTxt = localizedResources.getString(R.string.branding_text);
            brandBinding.brandingText.setText(brandingTxt);
            brandBinding.versionName.setText(appVersionStr);
        }
    }

    public class ActionBinding extends ViewHolder {
        private final RationItemActionBinding actionBinding;


        public ActionBinding(RationItemActionBinding v) {
            super(v.getRoot());
            actionBinding = v;
        }
    }

    /**
     * Common base class, so one adapter type can hold both BrandBinding and ActionBinding holders.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);

        }
    }
}
