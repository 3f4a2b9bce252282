/*
 * Wraps each diagnosis endpoint of DiagnoseApi in an RxJava Observable. Each one unpacks the
 * server's envelope, stores its message and status in fields for that call kind, and emits only
 * the payload. Those fields are shared mutable state that the getters read, so they hold the last
 * response that arrived and are only meaningful once the matching Observable has emitted.
 * fetchResults parses the raw result JSON itself into a list of DiagnosisResultItem.
 * loadRemainingData builds on fetchResults and folds the latest status of each component into the
 * option map from DiagnoseUtils.
 */
package com.branebex.diagnostic.diagnosis;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.branebex.diagnostic.diagnose.network.DiagnoseApi;
import com.branebex.diagnostic.pojos.DiagnoseOptionItem;
import com.branebex.diagnostic.pojos.NetworkResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneInfoRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisResultItem;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitResponse;
import com.branebex.diagnostic.pojos.diagnose.RemainingDiagnoseData;
import com.branebex.diagnostic.prefs.PreferenceStore;
import com.branebex.diagnostic.util.DiagnoseUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * This class is responsible for all the networking operations in Diagnosis Module.
 * It also keeps the message and status of the last network call of each kind.
 */

public class DiagnosisRepository {
    private DiagnoseApi apiService;
    /**
     * Each status/message pair is overwritten by every response of its kind, so overlapping calls
     * of the same kind leave whichever finished last; before any response they hold 0 and null.
     */
    int unchunkStatus;
    String unchunkMessage;
    String feedbackMessage;
    String submitMessage;
    String resultMessage;
    String registerPhoneMessage;
    int feedbackStatus;
    int submitStatus;
    int resultStatus;
    int registerPhoneStatus;
    private String authToken;
    private long timestamp = 0;

    /**
     * authToken is built once here and passed unchanged as the authorization argument of every
     * request below.
     */
    public DiagnosisRepository(DiagnoseApi apiService, PreferenceStore prefs) {
        this.apiService = apiService;
        authToken = "Token " + DiagnoseUtils.getLabel();
    }

    /**
     * Sends one chunk as a multipart upload, with chunkNo as a text/plain part, and emits the
     * referenceid the server returns in the data map.
     */
    public Observable<String> uploadChunk(final int chunkNo, MultipartBody.Part chunk) {
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), "" + chunkNo);
        return apiService.uploadMedia("un-chunk", authToken, description, chunk).
                flatMap(new Function<NetworkResponse<HashMap<String, String>>,
                        ObservableSource<String>>() {

                    @Override
                    public ObservableSource<String> apply(NetworkResponse<HashMap<String, String>> hashMapNetworkResponse) {
                        unchunkMessage = hashMapNetworkResponse.getMessage();
                        unchunkStatus = hashMapNetworkResponse.getStatus();
                        // The data map must contain a referenceid key, because RxJava 2 rejects a
                        // null item in Observable.just and the stream then ends in an error.
                        return Observable.just(hashMapNetworkResponse.getData().get("referenceid"));
                    }
                });
    }

    public String getUnchunkMessage() {
        return unchunkMessage;
    }

    /**
     * Same envelope handling as uploadChunk: the status and message go to submitStatus and
     * submitMessage before the payload is emitted.
     */
    public Observable<DiagnosisSubmitResponse> submitDiagnosis(DiagnosisSubmitRequest request) {
        return apiService.submitDiagnosis("application/json", authToken, request).
                flatMap(new Function<NetworkResponse<DiagnosisSubmitResponse>, ObservableSource<DiagnosisSubmitResponse>>() {

                    @Override
                    public ObservableSource<DiagnosisSubmitResponse> apply(NetworkResponse<DiagnosisSubmitResponse> response) {
                        submitMessage = response.getMessage();
                        submitStatus = response.getStatus();
                        return Observable.just(response.getData());
                    }
                });
    }

    /**
     * Returns 0 until the first submitDiagnosis response arrives.
     */
    public int getSubmitStatus() {
        return submitStatus;
    }

    public String getSubmitMessage() {
        return submitMessage;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Same envelope handling, storing into feedbackStatus and feedbackMessage.
     */
    public Observable<DiagnosisSubmitFeedbackResponse> submitFeedback(DiagnosisSubmitFeedbackRequest request) {
        return apiService.submitFeedback("application/json", authToken, request)
                .flatMap(new Function<NetworkResponse<DiagnosisSubmitFeedbackResponse>, ObservableSource<DiagnosisSubmitFeedbackResponse>>() {
                    @Override
                    public ObservableSource<DiagnosisSubmitFeedbackResponse> apply(NetworkResponse<DiagnosisSubmitFeedbackResponse> response) {
                        feedbackMessage = response.getMessage();
                        feedbackStatus = response.getStatus();
                        return Observable.just(response.getData());
                    }
                });
    }

    public int getFeedbackStatus() {
        return feedbackStatus;
    }

    public String getFeedbackMessage() {
        return feedbackMessage;
    }

    /**
     * Same envelope handling, storing into registerPhoneStatus and registerPhoneMessage.
     */
    public Observable<DiagnosisRegisterPhoneResponse> registerPhone(DiagnosisRegisterPhoneInfoRequest request) {
        return apiService.registerPhone("application/json", authToken, request).
                flatMap(new Function<NetworkResponse<DiagnosisRegisterPhoneResponse>,
                        ObservableSource<DiagnosisRegisterPhoneResponse>>() {

                    @Override
                    public ObservableSource<DiagnosisRegisterPhoneResponse> apply(NetworkResponse<DiagnosisRegisterPhoneResponse> response) {
                        registerPhoneMessage = response.getMessage();
                        registerPhoneStatus = response.getStatus();
                        return Observable.just(response.getData());
                    }
                });
    }

    public int getRegisterPhoneStatus() {
        return registerPhoneStatus;
    }

    public String getRegisterPhoneMessage() {
        return registerPhoneMessage;
    }

    /**
     * The response is read as a raw JsonElement because data is a map keyed by reference id, then
     * by unique id, whose values are lists of ResultTempResponse. The result holds one
     * DiagnosisResultItem per unique id under referenceId, sorted by descending
     * getTimeStampMillis.
     */
    public Observable<ArrayList<DiagnosisResultItem>> fetchResults(final String referenceId) {
        return apiService.getDiagnosisResult("application/json", authToken, referenceId).flatMap(new Function<JsonElement, ObservableSource<ArrayList<DiagnosisResultItem>>>() {
            @Override
            public ObservableSource<ArrayList<DiagnosisResultItem>> apply(JsonElement jsonElement) {
                JsonObject jObject = jsonElement.getAsJsonObject();
                resultMessage = jObject.get("message").getAsString();
                resultStatus = jObject.get("status").getAsInt();
                JsonObject jObjectData = jObject.get("data").getAsJsonObject();
                // These keys are dropped so that the entries left in data fit the nested map type
                // that Gson is given below.
                if (jObjectData.has("app_info")) {
                    jObjectData.remove("app_info");
                }
                if (jObjectData.has("user_entered_act_date")) {
                    jObjectData.remove("user_entered_act_date");
                }
                if (jObjectData.has("estimated_date")) {
                    jObjectData.remove("estimated_date");
                }
                Gson gson = new Gson();
                TypeToken<HashMap<String, HashMap<String, ArrayList<DiagnosisResultItem.ResultTempResponse>>>> typeToken =
                        new TypeToken<HashMap<String, HashMap<String, ArrayList<DiagnosisResultItem.ResultTempResponse>>>>() {
                        };
                HashMap<String, HashMap<String, ArrayList<DiagnosisResultItem.ResultTempResponse>>> resultMap = gson.fromJson(jObjectData, typeToken.getType());
                ArrayList<DiagnosisResultItem> list = new ArrayList<>();
                if (resultMap != null) {
                    // Only the group for the requested referenceId is used; any other reference
                    // ids in data are ignored, and a missing group yields an empty list.
                    HashMap<String, ArrayList<DiagnosisResultItem.ResultTempResponse>> uniqueIdHolder =
                            resultMap.get(referenceId);

                    if (uniqueIdHolder != null) {
                        for (Map.Entry<String, ArrayList<DiagnosisResultItem.ResultTempResponse>> entry :
                                uniqueIdHolder.entrySet()) {
                            String uniqueId = entry.getKey();
                            DiagnoseUtils.logMessage("UNIQUE_ID", "" + uniqueId);
                            ArrayList<DiagnosisResultItem.ResultTempResponse> eachDiagnosisItem = entry.getValue();
                            // Stays null when a group has no entries, and the item is still added
                            // with an empty component list.
                            String timeStamp = null;
                            ArrayList<DiagnoseOptionItem> items = new ArrayList<>();
                            if (eachDiagnosisItem != null && eachDiagnosisItem.size() > 0) {
                                for (int i = 0; i < eachDiagnosisItem.size(); i++) {
                                    DiagnosisResultItem.ResultTempResponse response = eachDiagnosisItem.get(i);
                                    String result = response.result;
                                    ArrayList<DiagnoseOptionItem.ExtraInfo> extraInfoData = new ArrayList<>();
                                    // result is itself a JSON array string of ExtraInfo, so it
                                    // gets a second Gson pass; an empty result keeps the empty
                                    // list.
                                    if (!DiagnoseUtils.isEmpty(result)) {
                                        extraInfoData = gson.fromJson(result,
                                                new TypeToken<List<DiagnoseOptionItem.ExtraInfo>>() {
                                                }.getType());
                                    }

                                    items.add(new DiagnoseOptionItem(response.component_id,
                                            response.component, DiagnoseUtils.getIconResource(response.component_id),
                                            response.image, response.component_status, extraInfoData));
                                    // Each entry overwrites timeStamp, so the group ends up with
                                    // the created value of its last entry.
                                    timeStamp = response.created;
                                    if (!DiagnoseUtils.isEmpty(timeStamp)) {
                                        // created must contain a '.', or substring(0, -1) throws.
                                        // For example 'YYYY-MM-DDTHH:MM:SS.fff' becomes 'Date -
                                        // YYYY-MM-DD,  Time - HH:MM:SS'.
                                        int dotIndex = timeStamp.lastIndexOf('.');
                                        timeStamp = "Date - " + timeStamp.substring(0, dotIndex)
                                                .replace("T", ",  Time - ");
                                    }
                                }
                            }
                            list.add(new DiagnosisResultItem(uniqueId, timeStamp, items));
                        }
                    }
                }
                // Sorts with the larger getTimeStampMillis first. Items with a null or empty
                // timeStamp compare equal to everything, so their position is not defined.
                Collections.sort(list, new Comparator<DiagnosisResultItem>() {
                    @Override
                    public int compare(DiagnosisResultItem diagnosisResultItem, DiagnosisResultItem other) {
                        try {
                            if (diagnosisResultItem != null && other != null &&
                                    !DiagnoseUtils.isEmpty(diagnosisResultItem.timeStamp) &&
                                    !DiagnoseUtils.isEmpty(other.timeStamp)) {

                                if (other.getTimeStampMillis() > diagnosisResultItem.getTimeStampMillis()) {
                                    return 1;
                                } else if (other.getTimeStampMillis() < diagnosisResultItem.getTimeStampMillis()) {
                                    return -1;
                                } else {
                                    return 0;
                                }

                            }
                        } catch (NumberFormatException e) {
                            Crashlytics.logException(e);
                            return 0;
                        }
                        return 0;
                    }
                });
                DiagnoseUtils.logMessage("ResultSize", list + "\n\n\n" + list.size());
                return Observable.just(
                     list);
            }
        });
    }

    /**
     * Emits the option map from DiagnoseUtils with each component's component_status replaced by
     * the value from its most recent diagnosis.
     */
    public Observable<RemainingDiagnoseData> loadRemainingData(final String referenceId) {

        return fetchResults(referenceId).flatMap(new Function<ArrayList<DiagnosisResultItem>, ObservableSource<ArrayList<DiagnosisResultItem>>>() {
            @Override
            public ObservableSource<ArrayList<DiagnosisResultItem>> apply(ArrayList<DiagnosisResultItem> diagnosisResultItems) {
                // Re-sorts into ascending order, the reverse of fetchResults, so the loop below
                // applies newer results last. If component 3 is A in an older result and B in a
                // newer one, the map ends with B.
                Collections.sort(diagnosisResultItems, new Comparator<DiagnosisResultItem>() {
                    @Override
                    public int compare(DiagnosisResultItem diagnosisResultItem, DiagnosisResultItem other) {
                        return Long.compare(diagnosisResultItem.getTimeStampMillis(),
                                other.getTimeStampMillis());
                    }
                });
                return Observable.just(diagnosisResultItems);
            }
        }).flatMap(new Function<ArrayList<DiagnosisResultItem>, ObservableSource<RemainingDiagnoseData>>() {
            @Override
            public ObservableSource<RemainingDiagnoseData> apply(ArrayList<DiagnosisResultItem> diagnosisResultItems) {
                HashMap<Integer, DiagnoseOptionItem> optionItems;
                if (diagnosisResultItems != null && diagnosisResultItems.size() > 0) {
                    optionItems = DiagnoseUtils.getOptionItemMap();
                    for (int i = 0; i < diagnosisResultItems.size(); i++) {
                        DiagnosisResultItem modelItem = diagnosisResultItems.get(i);
                        for (int j = 0; j < modelItem.items.size(); j++) {
                            DiagnoseOptionItem optionItem = modelItem.items.get(j);
                            if (optionItem != null) {
                                // Components that have no entry in the option map are skipped.
                                DiagnoseOptionItem option = optionItems.get(optionItem.component_id);
                                if (option != null) {
                                    option.component_status = optionItem.component_status;
                                }
                            }
                        }
                    }
                } else {
                    // With no results the map is empty rather than the default option map.
                    optionItems = new HashMap<>();
                }
                return Observable.just(new RemainingDiagnoseData(timestamp, optionItems));
            }
        });
    }
}
