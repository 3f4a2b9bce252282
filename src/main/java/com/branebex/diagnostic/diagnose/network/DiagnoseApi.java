/*
 * Retrofit interface for the diagnosis backend: registering a phone, sending feedback, posting and
 * fetching diagnosis results, and uploading media. Every call returns an RxJava Observable, so the
 * Retrofit instance that creates it needs an RxJava2 call adapter, and no request is sent until
 * something subscribes. Content-Type and Authorization are not fixed on the interface but passed
 * as header parameters, so each caller must supply them on every call.
 */
package com.branebex.diagnostic.diagnose.network;

import com.google.gson.JsonElement;
import com.branebex.diagnostic.pojos.NetworkResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneInfoRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface DiagnoseApi {

    /**
     * The request object is serialized by the Retrofit instance's converter, and the reply is
     * parsed into a NetworkResponse wrapping a DiagnosisRegisterPhoneResponse.
     */
    @POST("mobile-diagnosis/mobile-info")
    Observable<NetworkResponse<DiagnosisRegisterPhoneResponse>> registerPhone(@Header("Content-Type") String contentType,
                                                                     @Header("Authorization") String authorization,
                                                                     @Body DiagnosisRegisterPhoneInfoRequest mobileInfoRequest);


    @POST("mobile-diagnosis/feedback")
    Observable<NetworkResponse<DiagnosisSubmitFeedbackResponse>> submitFeedback(@Header("Content-Type") String contentType,
                                                                       @Header("Authorization") String authorization,
                                                                       @Body DiagnosisSubmitFeedbackRequest diagnosisSubmitFeedbackRequest );

    /**
     * Shares its path with getDiagnosisResult; only the HTTP method, POST here and GET there,
     * separates storing a result from reading one.
     */
    @POST("mobile-diagnosis/result")
    Observable<NetworkResponse<DiagnosisSubmitResponse>> submitDiagnosis(@Header("Content-Type") String contentType,
                                                                @Header("Authorization") String authorization,
                                                                @Body DiagnosisSubmitRequest diagnosisSubmitRequest );

    /**
     * Returns a raw JsonElement rather than a typed response, so callers must parse the result
     * shape themselves; the IMEI travels in the imeis query parameter, which Retrofit URL-encodes.
     */
    @GET("mobile-diagnosis/result")
    Observable<JsonElement> getDiagnosisResult(@Header("Content-Type") String contentType,
                                      @Header("Authorization") String authorization,
                                      @Query("imeis") String imei);

    @Multipart
    @POST("upload-media")
    Observable<NetworkResponse<HashMap<String,String>>> uploadMedia(@Header("Transfer-Encoding") String transferEncoding,
                                                          @Header("Authorization") String auth,
                                                          @Part("createdby") RequestBody createdBy,
                                                          @Part MultipartBody.Part file
                                                          );
}
