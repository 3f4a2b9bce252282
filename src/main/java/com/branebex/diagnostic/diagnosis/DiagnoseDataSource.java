/*
 * Declares the data layer the diagnosis presenter talks to. Each network operation returns an
 * RxJava Observable, and separate getters expose the message or status code for that operation.
 * DiagnosePresenterImpl reads those getters when the Observable emits or fails, so a getter is
 * only meaningful once its matching call has produced a result.
 */
package com.branebex.diagnostic.diagnosis;

import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneInfoRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisResultItem;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitResponse;
import com.branebex.diagnostic.pojos.diagnose.RemainingDiagnoseData;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public interface DiagnoseDataSource {
    /** Repository methods, used to interact with the network apis **/
    io.reactivex.Observable<String> uploadImage(int type, MultipartBody.Part part);

    /**
     * Emits the result list for the given id; getResultMessage and getResultCode describe this
     * call.
     */
    io.reactivex.Observable<ArrayList<DiagnosisResultItem>> getDiagnosisResults(String id);

    String getResultMessage();

    int getSubmitCode();

    String getRegisterMessage();

    int getFeedbackCode();

    String getImageMessage();

    String getSubmitMessage();

    int getResultCode();

    io.reactivex.Observable<DiagnosisSubmitFeedbackResponse> submitFeedback(DiagnosisSubmitFeedbackRequest request);

    int getRegisterCode();

    io.reactivex.Observable<DiagnosisSubmitResponse> submitDiagnosis(DiagnosisSubmitRequest request);

    /**
     * Used by the presenter's fetchLast24Hours; no message or code getter is paired with it.
     */
    io.reactivex.Observable<RemainingDiagnoseData> getRemainingData(String referenceId);

    io.reactivex.Observable<DiagnosisRegisterPhoneResponse> registerPhone(DiagnosisRegisterPhoneInfoRequest request);

    String getFeedbackMessage();
}
