/*
 * Runs an IMEI lookup from ImeiService on the IO scheduler and reports the outcome to the attached
 * ImeiView on the Android main thread. attachView must be called before a result or error arrives,
 * because both callbacks call methods on the view field.
 */
package com.branebex.diagnostic.imei;

import com.branebex.diagnostic.pojos.ImeiResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class ImeiPresenterImpl implements ImeiPresenter {

    private ImeiView view;
    private ImeiService imeiService;

    public ImeiPresenterImpl(ImeiService imeiService) {
        this.imeiService = imeiService;
    }

    @Override
    public void checkImei(String imei) {
        Disposable disposable = imeiService.checkImei(imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ImeiResult>() {
                    @Override
                    public void onNext(ImeiResult result) {
                        // A result counts as a success only when it has no error and a positive
                        // year; for example, year 2015 shows month and year, while year 0 with no
                        // error still goes to showError with whatever getError returns.
                        if (result != null && result.getError() == null && result.getReleasedYear() > 0) {
                            view.showResult(result.getReleasedMonth(), result.getReleasedYear());
                        } else {
                            // A null result is reported as an empty message.
                            view.showError(result == null ? "" : result.getError());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures end here with the throwable's message,
                        // which can be null.
                        view.showError(e.getMessage());
                    }
                });
    }

    @Override
    public void attachView(ImeiView view) {
        this.view = view;
    }
}
