package com.branebex.diagnostic.imei;

import com.branebex.diagnostic.diagnose.network.ImeiApi;
import com.branebex.diagnostic.pojos.ImeiResult;

import g.a.k;
import g.a.m;

public class ImeiRepository {

    private ImeiApi api;

    public ImeiRepository(ImeiApi api) {
        this.api = api;
    }

    /**
     * The IMEI is sent as given, with no length or digit check here. The key travels as a form
     * field alongside it.
     */
    public k<ImeiResult> fetchImei(String imei) {
        String KEY = "YOUR_IMEI_INFO_API_KEY";
        // Re-emit the API result unchanged
        return api.checkImei(KEY, imei).a(new g.a.p.e_2<ImeiResult, m<? extends ImeiResult>>() {
            @Override
            public m<? extends ImeiResult> apply(ImeiResult result) {
                return k.a(result);
            }
        });
    }
}
