/*
 * Implements DiagnoseDataSource by forwarding every call to a DiagnosisRepository, adding no logic
 * of its own. Several methods forward under different names. The Code getters read the client's
 * Status getters, uploadImage calls uploadChunk, getImageMessage calls getUnchunkMessage, and
 * getRemainingData calls loadRemainingData.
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

public class DiagnoseRepositoryImpl implements DiagnoseDataSource {
    /**
     * One instance sits behind every method here, so the message and status getters read the same
     * object that ran the matching request.
     */
    private DiagnosisRepository client;

    public DiagnoseRepositoryImpl(DiagnosisRepository client) {
        this.client = client;
    }

    @Override
    public io.reactivex.Observable<String> uploadImage(int type, MultipartBody.Part part) {
        // Returns the client's Observable as is; scheduling is applied by the presenter, not here.
        return client.uploadChunk(type, part);
    }

    @Override
    public io.reactivex.Observable<ArrayList<DiagnosisResultItem>> getDiagnosisResults(String id) {
        return client.fetchResults(id);
    }

    @Override
    public String getResultMessage() {
        return client.getResultMessage();
    }

    @Override
    public int getSubmitCode() {
        // The submit code is the client's submit status; getResultCode, getFeedbackCode and
        // getRegisterCode follow the same Code-to-Status mapping.
        return client.getSubmitStatus();
    }

    @Override
    public String getRegisterMessage() {
        return client.getRegisterPhoneMessage();
    }

    @Override
    public int getFeedbackCode() {
        return client.getFeedbackStatus();
    }

    @Override
    public String getImageMessage() {
        // The image message the presenter shows after uploadImage is the client's unchunk message.
        return client.getUnchunkMessage();
    }

    @Override
    public String getSubmitMessage() {
        return client.getSubmitMessage();
    }

    @Override
    public int getResultCode() {
        return client.getResultStatus();
    }

    @Override
    public io.reactivex.Observable<DiagnosisSubmitFeedbackResponse> submitFeedback(DiagnosisSubmitFeedbackRequest request) {
        return client.submitFeedback(request);
    }

    @Override
    public int getRegisterCode() {
        return client.getRegisterPhoneStatus();
    }

    @Override
    public io.reactivex.Observable<DiagnosisSubmitResponse> submitDiagnosis(DiagnosisSubmitRequest request) {
        return client.submitDiagnosis(request);
    }

    @Override
    public io.reactivex.Observable<RemainingDiagnoseData> getRemainingData(String referenceId) {
        // Feeds the presenter's fetchLast24Hours; unlike the other requests, no message or code
        // getter accompanies it.
        return client.loadRemainingData(referenceId);
    }

    @Override
    public io.reactivex.Observable<DiagnosisRegisterPhoneResponse> registerPhone(DiagnosisRegisterPhoneInfoRequest request) {
        return client.registerPhone(request);
    }

    @Override
    public String getFeedbackMessage() {
        return client.getFeedbackMessage();
    }
}
