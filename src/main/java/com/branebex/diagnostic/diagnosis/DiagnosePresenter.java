/*
 * Defines the requests a screen can start; each result comes back asynchronously through its own
 * DiagnoseView callback.
 */
package com.branebex.diagnostic.diagnosis;

import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneInfoRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitRequest;

import okhttp3.MultipartBody;

public interface DiagnosePresenter {
    /** Presenter methods, used to interact with the UI views **/
    void uploadImage(int type, MultipartBody.Part part);

    /**
     * Must be set before any request's result arrives, because the callbacks deliver results to
     * this view.
     */
    void setView(DiagnoseView view);

    void registerPhone(DiagnosisRegisterPhoneInfoRequest request);

    void submitFeedback(DiagnosisSubmitFeedbackRequest request);

    void submitDiagnosis(DiagnosisSubmitRequest request);

    void fetchLast24Hours(String referenceId);

    void fetchResults(String id);
}
