/*
 * Service contract that turns an IMEI string into an observable stream of ImeiResult.
 */
package com.branebex.diagnostic.imei;

import com.branebex.diagnostic.pojos.ImeiResult;

import io.reactivex.Observable;

public interface ImeiService {

    Observable<ImeiResult> checkImei(String imei);

}
