/*
 * Calls ImeiApi.checkImei with a fixed key string and the given IMEI, and passes the resulting
 * ImeiResult stream on to callers.
 */
package com.branebex.diagnostic.imei;

import com.branebex.diagnostic.diagnose.network.ImeiApi;
import com.branebex.diagnostic.pojos.ImeiResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ImeiRepository {

    private ImeiApi api;

    public ImeiRepository(ImeiApi api) {
        this.api = api;
    }

    public Observable<ImeiResult> fetchImei(String imei) {
        // Sent as the form field named key on every lookup; it is a local constant, so changing it
        // means changing this method.
        String KEY = "YOUR_IMEI_INFO_API_KEY";
        // Re-emit the API result unchanged
        return api.checkImei(KEY, imei).flatMap(new Function<ImeiResult, ObservableSource<? extends ImeiResult>>() {
            @Override
            public ObservableSource<? extends ImeiResult> apply(ImeiResult result) {
                return Observable.just(result);
            }
        });
    }
}
