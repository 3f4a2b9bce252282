/*
 * Callbacks through which DiagnosePresenterImpl returns each request's outcome on the main thread.
 * Each carries a success flag, a message, usually a status code, and the response. The response is
 * null on failure, except for image upload, which gets an empty string.
 */
package com.branebex.diagnostic.diagnosis;

import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisResultItem;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitResponse;
import com.branebex.diagnostic.pojos.diagnose.RemainingDiagnoseData;

import java.util.ArrayList;

public interface DiagnoseView {
    /** View methods, used to interact with the presenter **/
    void onRegisterPhoneResult(boolean success, String msg, int status, DiagnosisRegisterPhoneResponse response);

    void onFeedbackResult(boolean success, String msg, int status, DiagnosisSubmitFeedbackResponse response);

    void onSubmitResult(boolean success, String msg, int status, DiagnosisSubmitResponse response);

    void onRemainingDataResult(boolean success, String msg, int status, RemainingDiagnoseData data);

    /**
     * Despite its name, status carries the message text, while code holds the numeric status.
     */
    void onDiagnosisResults(boolean success, String status, int code,
                            ArrayList<DiagnosisResultItem> results);

    /**
     * Has no status code; result is the string the upload emitted.
     */
    void onImageUploaded(boolean success, String status, String result);
}
