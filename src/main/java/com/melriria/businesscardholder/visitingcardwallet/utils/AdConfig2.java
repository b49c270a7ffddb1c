package com.melriria.businesscardholder.visitingcardwallet.utils;

import android.os.Handler;
import android.os.Looper;

import com.melriria.businesscardholder.visitingcardwallet.model.App.AppModelResponse;

import api.PurchaseResponse;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app-list and purchase-report API. Its base address is a setting: the system property
 * "app.api.url", by default a server on this machine.
 */
public abstract class AdConfig2 {
    public static String baseUrl = System.getProperty("app.api.url", "http://127.0.0.1:8089/");
    public static String defaultImageUrl = baseUrl + "images/default.png";

    public static ApiService getApiService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                // Callbacks on the main thread, as Retrofit gives them on a device (the host's JVM would not).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public interface ApiService {
        @FormUrlEncoded
        @POST("app_list")
        Call<AppModelResponse> getAppList(@Field("key") String key, @Field("package_name") String packageName);

        @FormUrlEncoded
        @POST("purchase")
        Call<PurchaseResponse> sendPurchase(@Field("key") String key, @Field("package_name") String packageName, @Field("device_id") String deviceId,
                                            @Field("subscription_type") String subscriptionType, @Field("purchase_token") String purchaseToken,
                                            @Field("purchase_state") int purchaseState, @Field("auto_renew") String autoRenew,
                                            @Field("order_id") String orderId, @Field("is_acknowledged") String isAcknowledged);
    }
}
