/*
 * Runs each diagnosis request from the data source on the RxJava io scheduler, switches to the
 * Android main thread, and reports the outcome to the single DiagnoseView set through setView.
 * Every handler follows one pattern: a non-null emission is a success, while a null emission or an
 * error is a failure. The message and status come from the data source's matching getters, with
 * fixed fallbacks. An HttpException contributes its HTTP status; any other error is reported as
 * 400.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

import retrofit2.HttpException;

import com.branebex.diagnostic.util.DiagnoseUtils;

public class DiagnosePresenterImpl implements DiagnosePresenter {
    /**
     * Null until setView is called. Only the submitDiagnosis callbacks check it, so for the other
     * requests setView must come before a result is delivered.
     */
    private DiagnoseView view;
    private DiagnoseDataSource repository;

    public DiagnosePresenterImpl(DiagnoseDataSource repository) {
        this.repository = repository;
    }

    @Override
    public void uploadImage(int type, MultipartBody.Part part) {
        // subscribeOn puts the network call on the io scheduler and observeOn moves the callbacks
        // to the main thread, so the view is touched only on the UI thread.
        Disposable disposable =  repository.uploadImage(type, part).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                // Passes the emitted string as the result, alongside the repository's image
                // message read at this moment.
                view.onImageUploaded(true, repository.getImageMessage(), s);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // The failure message is the repository's image message with a fixed suffix
                // appended, and the result is an empty string rather than null.
                view.onImageUploaded(false, repository.getImageMessage() + " : Image uploading failed", "");
            }
        });
    }

    @Override
    public void fetchResults(String id) {
        Disposable disposable = repository.getDiagnosisResults(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<ArrayList<DiagnosisResultItem>>() {
            @Override
            public void onNext(ArrayList<DiagnosisResultItem> results) {
                // A null list is reported as a failure but still carries the repository's result
                // message and code.
                if (results!=null) {
                    view.onDiagnosisResults(true, repository.getResultMessage(), repository.getResultCode(), results);
                } else {
                    view.onDiagnosisResults(false, repository.getResultMessage(), repository.getResultCode(), null);
                }
            }

            // Nothing happens on completion; all reporting is done in onNext or onError.
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                String message = repository.getResultMessage();
                // An HTTP error supplies its own status, so a 404 response reports 404. Anything
                // else, such as a connection failure, is reported as 400.
                if (throwable instanceof HttpException) {
                    HttpException exception = (HttpException) throwable;
                    // DiagnoseUtils.isEmpty decides whether the repository message is used; when
                    // it is empty, the fixed text replaces it.
                    view.onDiagnosisResults(false, DiagnoseUtils.isEmpty(message)?"Sorry getting diagnose result data failed":message, exception.code(), null);
                } else {
                    view.onDiagnosisResults(false, DiagnoseUtils.isEmpty(message)?"Sorry getting diagnose result data failed":message, 400, null);
                }
            }
        });
    }

    @Override
    public void submitFeedback(DiagnosisSubmitFeedbackRequest request) {
        Disposable disposable = repository.submitFeedback(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<DiagnosisSubmitFeedbackResponse>() {
            @Override
            public void onNext(DiagnosisSubmitFeedbackResponse submitResponse) {
                // Same success and failure split as fetchResults, using the feedback message and
                // code.
                if (submitResponse!=null) {
                    view.onFeedbackResult(true, repository.getFeedbackMessage(), repository.getFeedbackCode(), submitResponse);
                } else {
                    view.onFeedbackResult(false, repository.getFeedbackMessage(), repository.getFeedbackCode(), null);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                String message = repository.getFeedbackMessage();
                if (throwable instanceof HttpException) {
                    HttpException exception = (HttpException) throwable;
                    // Falls back to fixed feedback text when the repository message is empty, with
                    // the same HTTP-code-or-400 status rule.
                    view.onFeedbackResult(false, DiagnoseUtils.isEmpty(message)?"Uploading user feedback failed":message, exception.code(), null);
                } else {
                    view.onFeedbackResult(false, DiagnoseUtils.isEmpty(message)?"Uploading user feedback failed":message, 400, null);
                }
            }
        });
    }

    @Override
    public void submitDiagnosis(DiagnosisSubmitRequest request) {
        Disposable disposable = repository.submitDiagnosis(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<DiagnosisSubmitResponse>() {
            @Override
            public void onNext(DiagnosisSubmitResponse response) {
                // Unlike the other handlers, this one and its onError skip the view entirely when
                // none is set. A result arriving before setView, or after the view was set to
                // null, is dropped.
                if (view != null) {
                    if (response != null) {
                        view.onSubmitResult(true, repository.getSubmitMessage(), repository.getSubmitCode(), response);
                    } else {
                        view.onSubmitResult(false, repository.getSubmitMessage(), repository.getSubmitCode(), null);
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (view!=null) {
                    String message = repository.getSubmitMessage();
                    if (throwable instanceof HttpException) {
                        HttpException exception = (HttpException) throwable;
                        view.onSubmitResult(false, DiagnoseUtils.isEmpty(message)?"Uploading diagnose result failed":message, exception.code(), null);
                    } else {
                        view.onSubmitResult(false, DiagnoseUtils.isEmpty(message)?"Uploading diagnose result failed":message, 400, null);
                    }
                }
            }
        });
    }

    @Override
    public void fetchLast24Hours(String referenceId) {
        Disposable disposable = repository.getRemainingData(referenceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<RemainingDiagnoseData>() {
            @Override
            public void onNext(RemainingDiagnoseData data) {
                // Message and status here are fixed literals, 200 on success and 400 on a null
                // result, not values from the data source, which has no getters for this call.
                if (data != null) {
                    view.onRemainingDataResult(true, "Last 24Hours Diagnosed components success", 200, data);
                } else {
                    view.onRemainingDataResult(false, "Getting last 24Hours diagnosed components failed", 400, null);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors also use a fixed message; the status is the HTTP code for an
                // HttpException and 400 otherwise.
                if (throwable instanceof HttpException) {
                    HttpException exception = (HttpException) throwable;
                    view.onRemainingDataResult(false, "GettingLast24HoursFailes", exception.code(), null);
                } else {
                    view.onRemainingDataResult(false, "GettingLast24HoursFailes", 400, null);
                }
            }
        });
    }

    @Override
    public void registerPhone(DiagnosisRegisterPhoneInfoRequest request) {
        Disposable disposable = repository.registerPhone(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<DiagnosisRegisterPhoneResponse>() {
            @Override
            public void onNext(DiagnosisRegisterPhoneResponse phoneResponse) {
                // Reports the registration outcome with the repository's register message and
                // code, read when the response arrives.
                if (phoneResponse!=null) {
                    view.onRegisterPhoneResult(true, repository.getRegisterMessage(), repository.getRegisterCode(), phoneResponse);
                } else {
                    view.onRegisterPhoneResult(false, repository.getRegisterMessage(), repository.getRegisterCode(), null);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                String message = repository.getRegisterMessage();
                if (throwable instanceof HttpException) {
                    HttpException exception = (HttpException) throwable;
                    // Fixed registration text replaces an empty repository message; the status
                    // follows the HTTP-code-or-400 rule.
                    view.onRegisterPhoneResult(false, DiagnoseUtils.isEmpty(message)?"Sorry registering phone info failed":message, exception.code(), null);
                } else {
                    view.onRegisterPhoneResult(false, DiagnoseUtils.isEmpty(message)?"Sorry registering phone info failed":message, 400, null);
                }
            }
        });
    }

    @Override
    public void setView(DiagnoseView view) {
        // Replaces any earlier view. Requests still in flight also report to the new view, since
        // the callbacks read this field when they run.
        this.view = view;
    }
}
