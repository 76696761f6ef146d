/*
 * Fetches the products of one grocery category for the current session, turns each product that
 * has several SKUs into one entry per SKU, and posts the result or an error text.
 * getGroceryProduct starts the request and returns the shared data LiveData at once. The reply, a
 * failure or a parse error later fills either data or errorMessage, which callers observe through
 * getErrorMessage. On success the acknowledgement voice text and a message id are also saved to
 * shared preferences.
 */
package com.velnorio.niki.reposotories;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.models.GroceryProductResponse;
import com.velnorio.niki.models.RationProduct;
import com.velnorio.niki.models.RationSKUList;
import com.velnorio.niki.retrofit.GetRationProductList;
import com.velnorio.niki.retrofit.RetrofitInstance;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetRationProductRepository {
    private static GetRationProductRepository instance;
    public static GetRationProductRepository getInstance(){
        if(instance == null){
            instance = new GetRationProductRepository();
        }
        return instance;
    }
    /**
     * Both LiveData objects belong to the singleton and every request reuses them, so observers of
     * one call also receive the results of later calls.
     */
    private MutableLiveData<GroceryProductResponse> data = new MutableLiveData<>();
    private List<RationProduct> mData = new ArrayList<>();
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<GroceryProductResponse> getGroceryProduct(String categoryName){
        makeApiCall(categoryName);
        return data;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    private void makeApiCall(String categoryName){
        Retrofit retrofit =  RetrofitInstance.getRetrofotInstance();
        GetRationProductList getRationProductList = retrofit.create(GetRationProductList.class);
        // The URL is built by concatenation: the session id follows GET_GROCERY_PRODUCTS directly,
        // and the category name is appended as is as the categoryName parameter.
        getRationProductList.getProductResponse(WebServicesConstants.GET_GROCERY_PRODUCTS + ApplicationLoader.getInstance().getSessionId()+ "&categoryName="+categoryName,ApplicationLoader.getInstance().getCurrentLanguage()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try{
                    LogUtils.d("Product Response : ",response.body());
                    // A non-success HTTP status posts nothing to either LiveData.
                    if(response.isSuccessful()){
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Without "statusCode" neither status branch is taken, so a reply that
                        // only carries a "message" posts that message.
                        if(jsonObject.has("statusCode") && jsonObject.getInt("statusCode") == 200){
                            GroceryProductResponse productResponse = new GroceryProductResponse();
                            // When there is no usable "items" array, the response is still posted,
                            // just with no items set.
                            if(jsonObject.has("items") && !jsonObject.isNull("items")){
                            JSONArray array = jsonObject.getJSONArray("items");
                            Type listType = new TypeToken<List<RationProduct>>(){}.getType();
                            mData = new Gson().fromJson(array.toString(), listType);
                            mData = checkForMultipleSkus(mData);
                            productResponse.setItems(mData);
                            }
                            // The ackVoice text is set on the response and also saved under the
                            // "product" key.
                            if(jsonObject.has("ackVoice") && jsonObject.getString("ackVoice") != null){
                                productResponse.setAckVoice(jsonObject.getString("ackVoice"));
                                SharedPreferenceManager.getInstance(ApplicationLoader.getInstance()).saveData("product",jsonObject.getString("ackVoice") );
                            }
                            // The message id is the current time in milliseconds. It is also saved
                            // under "messageIDProduct", using a second reading of the clock.
                            productResponse.setMsgId(String.valueOf(System.currentTimeMillis()));
                            SharedPreferenceManager.getInstance(ApplicationLoader.getInstance()).saveData("messageIDProduct",String.valueOf(System.currentTimeMillis()) );
                            data.setValue(productResponse);
                        }else if(jsonObject.has("statusCode") && jsonObject.getInt("statusCode") == 400){
                            // A 400 reply without "statusMessage" posts nothing.
                            if(jsonObject.has("statusMessage")){
                                errorMessage.setValue(jsonObject.getString("statusMessage"));
                            }
                        }
                        else {
                           if( jsonObject.has("message")){
                               errorMessage.setValue(jsonObject.getString("message"));
                           }
                        }
                    }
                }catch (Exception e){
                    // JSON parse errors end up here, as does any exception from the SKU
                    // flattening, and their message is posted as the error.
                    e.printStackTrace();
                    errorMessage.setValue(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                errorMessage.setValue(t.getMessage());

            }
        });
    }
    /**
     * Returns a new list in which each product appears once per SKU, each entry carrying the six
     * product fields copied below and a one-element SKU list. A product with an empty SKU list
     * drops out. If getSkuList returns null the loop throws, and onResponse turns that into an
     * error message.
     */
    private List<RationProduct> checkForMultipleSkus(List<RationProduct> list){
        List<RationProduct> innerList = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            // pos starts at the end of the list so far, so products and their SKUs keep their
            // order: with A{a1,a2} and B{b1,b2,b3} the result is a1,a2,b1,b2,b3.
            int pos = innerList.size();
            for(int j=0; j<list.get(i).getSkuList().size();j++){
                RationProduct product = new RationProduct();
                product.setProductName(list.get(i).getProductName());
                product.setItemImage(list.get(i).getItemImage());
                product.setItemNameConcept(list.get(i).getItemNameConcept());
                product.setIsAvailable(list.get(i).getIsAvailable());
                product.setGroceryItemId(list.get(i).getGroceryItemId());
                product.setVideoLink(list.get(i).getVideoLink());
                List<RationSKUList> skuList = new ArrayList<>();
                RationSKUList sl = new RationSKUList();
                // The new SKU's price is filled from the source mRP, while listingPrice is copied
                // into its own field.
                sl.setPrice(list.get(i).getSkuList().get(j).getmRP());
                sl.setSkuId(list.get(i).getSkuList().get(j).getSkuId());
                sl.setStockUnit(list.get(i).getSkuList().get(j).getStockUnit());
                sl.setListingPrice(list.get(i).getSkuList().get(j).getListingPrice());
                sl.setmRP(list.get(i).getSkuList().get(j).getmRP());
                sl.setUnit(list.get(i).getSkuList().get(j).getUnit());
                sl.setProcurementPrice(list.get(i).getSkuList().get(j).getProcurementPrice());
                sl.setCountOfPackets(list.get(i).getSkuList().get(j).getCountOfPackets());
                skuList.add(sl);
                product.setSkuList(skuList);
                // pos always equals innerList.size() at this point, so inserting at pos appends.
                innerList.add(pos,product);
                pos++;
            }
        }//end of outerloop
        return innerList;
    }
}
