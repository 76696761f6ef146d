/*
 * Builds the ordered card list for one product's detail screen from a single RationProduct.
 * setListValue assembles one media card (an image, or a video when a link exists), then a
 * description card, then seven quantity cards derived from the first SKU, then the branding and
 * help cards. It publishes the list once with setValue during construction. The quantity cards
 * scale the first SKU's prices and numeric size by 1 to 7, each paired with a bag drawable.
 */
package com.velnorio.niki.viewModels;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.R;
import com.velnorio.niki.models.RationProduct;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.utils.RationBrandingData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewProductViewModel extends ViewModel {

    private MutableLiveData<List<RationSKUList>> productList = new MutableLiveData<>();
    private final Application application = ApplicationLoader.getInstance();

    public ViewProductViewModel(RationProduct ration_product) {
        setListValue(ration_product);
    }

    private void setListValue(RationProduct ration_product) {
        List<RationSKUList> mylist = new ArrayList<>();
        RationSKUList rationSKUList;

        // A non-null video link always replaces the image card. The image is still used by the
        // description and item cards.
        if (ration_product.getVideoLink() == null) {
            rationSKUList = setImageLayout(ration_product.getItemImage());
        } else {
            rationSKUList = setVideoLayout(ration_product.getVideoLink());
        }
        // Only the first SKU is used here and in setList, so an empty SKU list throws
        // IndexOutOfBoundsException during construction.
        RationSKUList descriptionCard = setDescription(ration_product.getItemImage(), ration_product.getItemNameConcept(), ration_product.getSkuList().get(0).getListingPrice());
        List<RationSKUList> quantityCards = setList(ration_product.getSkuList(), ration_product.getItemImage(), ration_product.getGroceryItemId(), ration_product.getItemNameConcept());

        List<RationSKUList> extraActionResponse = extraActions();

        mylist.add(rationSKUList);
        mylist.add(descriptionCard);
        mylist.addAll(quantityCards);
        mylist.addAll(extraActionResponse);

        // Published synchronously, so the factory must create this view model on the main thread.
        productList.setValue(mylist);

    }

    private RationSKUList setImageLayout(String image) {
        RationSKUList ration_sku_list = new RationSKUList();
        ration_sku_list.setCardType("IMAGE");
        ration_sku_list.setImage(image);
        return ration_sku_list;
    }

    private RationSKUList setVideoLayout(String video) {
        RationSKUList ration_sku_list = new RationSKUList();
        ration_sku_list.setCardType("VIDEO");
        ration_sku_list.setVideo(video);
        return ration_sku_list;
    }

    private RationSKUList setDescription(String image, String description, String price) {
        RationSKUList ration_sku_list = new RationSKUList();
        ration_sku_list.setCardType("DESCRIPTION");
        ration_sku_list.setTitle(description);
        ration_sku_list.setPrice(price);
        ration_sku_list.setImage(image);
        return ration_sku_list;
    }

    /**
     * Holds seven drawables, one per quantity multiple. setList reads indexes 0 to 6, so this list
     * must keep at least seven entries.
     */
    private List<Integer> setBagImage() {
        List<Integer> bagimage = new ArrayList<>();
        bagimage.add(R.drawable.ration_bag1);
        bagimage.add(R.drawable.ration_bag2);
        bagimage.add(R.drawable.ration_bag3);
        bagimage.add(R.drawable.ration_bag4);
        bagimage.add(R.drawable.ration_bag5);
        bagimage.add(R.drawable.ration_bag6);
        bagimage.add(R.drawable.ration_bag7);
        return bagimage;
    }

    private List<RationSKUList> setList(List<RationSKUList> list, String image, String groceryItemId, String itemNameConcept) {
        List<RationSKUList> mylist = new ArrayList<>();
        double dob;
        List<Integer> bagimage = setBagImage();
        // Card i shows i + 1 times the first SKU, giving multiples 1 through 7.
        for (int i = 0; i < 7; i++) {
            RationSKUList rsl = new RationSKUList();
            rsl.setCardType("ITEM");
            rsl.setImage(image);
            rsl.setBagImage(bagimage.get(i));
            double dobListingPrice = Double.parseDouble(list.get(0).getListingPrice());
            // Rounds to two decimals via cents. A listing price of 12.5 at i = 2 gives 37.5, then
            // 3750 cents, then 37.5. String.valueOf prints that as 37.5, without padding to 37.50.
            dob = (Math.round((dobListingPrice * (i + 1)) * 100)) / 100.0;
            rsl.setListingPrice(String.valueOf(dob));
            // The MRP is copied unscaled, while listing price and price are multiplied. A
            // non-numeric price makes parseDouble throw NumberFormatException.
            rsl.setmRP(list.get(0).getmRP());
            double dobPrice = Double.parseDouble(list.get(0).getPrice());
            dob = (Math.round((dobPrice * (i + 1)) * 100)) / 100.0;
            rsl.setPrice(String.valueOf(dob));
            // For example, at i = 2 the original SKU id is prefixed with "3 * ".
            rsl.setSkuId((i + 1) + " * " + list.get(0).getSkuId());
            // Quantity is the product of every number in the SKU id, e.g. "2 x 0.5" gives 1.00, so
            // 3.00 at i = 2 before the unit is appended. Both use a decimal point whatever the
            // device's locale, as parseDouble and the cart's weight count read them.
            dob = Double.parseDouble(String.format(Locale.ROOT, "%.2f", getSkuID(list.get(0).getSkuId())));
            // The unit is appended directly after the two-decimal number, with no space between
            // them.
            rsl.setQuantity(String.format(Locale.ROOT, "%.2f", (dob * (i + 1))) + list.get(0).getUnit());
            rsl.setGroceryItemId(groceryItemId);
            rsl.setItemNameConcept(itemNameConcept);
            mylist.add(rsl);
        }
        return mylist;

    }

    private ArrayList<String> extractdecimalandint(String input) {
        ArrayList<String> numbers = new ArrayList<>();

        // Matches digit runs with an optional fractional part. A minus sign is ignored, and ".5"
        // yields just 5 because a leading dot is not matched.
        Pattern p = Pattern.compile("(\\d+(?:\\.\\d+)?)");
        Matcher m = p.matcher(input);
        while (m.find()) {
            numbers.add(m.group(1));
        }
        return numbers;
    }

    /**
     * Multiplies every number found in skuId, starting from 1.0. "500g" gives 500.0, and an id
     * with no digits gives 1.0.
     */
    private double getSkuID(String skuId) {

        ArrayList<String> al = extractdecimalandint(skuId);
        double dob = 1.0d;


        for (int i = 0; i < al.size(); i++) {
            dob *= Double.parseDouble(al.get(i));
        }
        return dob;
    }

    private List<RationSKUList> extraActions() {
        // Supplies the branding and help cards, which setListValue adds after the quantity cards.
        return RationBrandingData.INSTANCE.getBrandingAndNeedHelpActionSKUlists();
    }

    public LiveData<List<RationSKUList>> getProducts() {
        return productList;
    }


}
