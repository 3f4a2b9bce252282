/*
 * Hands each IMEI check straight to ImeiRepository, adding no threading, caching or error
 * handling, so callers choose the schedulers.
 */
package com.branebex.diagnostic.imei;

import com.branebex.diagnostic.pojos.ImeiResult;

import io.reactivex.Observable;

public class ImeiServiceImpl implements ImeiService {

    private ImeiRepository repository;

    public ImeiServiceImpl(ImeiRepository repository) {
        this.repository = repository;
    }

    @Override
    public Observable<ImeiResult> checkImei(String imei) {
        return repository.fetchImei(imei);
    }
}
