/*
 * Declares the two Retrofit calls the HTTP client uses. One posts form fields to a single action
 * endpoint and the other posts a multipart image upload. Both return the raw JSON reply as a map.
 */
package com.dormenix.agentapp.network;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface OneService {

    /**
     * Every action call goes to this same path, and the "action" field in the map chooses the
     * operation.
     */
    @FormUrlEncoded
    @POST("niutouAPP")
    Observable<Map<String, Object>> request(@FieldMap Map<String, Object> params);

    @Multipart
    @POST("image/upload_img")
    Observable<Map<String, Object>> uploadImage(
            @Part("type") String type,
            @Part MultipartBody.Part image);

}
