/*
 * Retrofit interface with one form-encoded POST that sends an API key and an IMEI as form fields
 * and parses the reply into an ImeiResult.
 */
package com.branebex.diagnostic.diagnose.network;

import com.branebex.diagnostic.pojos.ImeiResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ImeiApi {

    @FormUrlEncoded
    @POST("api/checkimei")
    Observable<ImeiResult> checkImei(@Field("key") String key, @Field("imei") String imei);

}
