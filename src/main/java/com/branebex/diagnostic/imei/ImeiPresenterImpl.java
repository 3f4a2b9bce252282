package com.branebex.diagnostic.imei;

import com.branebex.diagnostic.pojos.ImeiResult;

public class ImeiPresenterImpl implements ImeiPresenter {

    private ImeiView view;
    private ImeiService imeiService;

    public ImeiPresenterImpl(ImeiService imeiService) {
        this.imeiService = imeiService;
    }

    @Override
    public void checkImei(String imei) {
        g.a.o.b disposable = imeiService.checkImei(imei)
                .b(g.a.t.b.a())
                .a(g.a.n.b.a.a())
                .c(new g.a.r.a<ImeiResult>() {
                    @Override
                    public void c(ImeiResult result) {
                        // All three conditions must hold for a result to count as success. A
                        // response with no error and year 0 is still reported through showError.
                        if (result != null && result.getError() == null && result.getReleasedYear() > 0) {
                            view.showResult(result.getReleasedMonth(), result.getReleasedYear());
                        } else {
                            // Yields "" for a null result, and null when the error is null but the
                            // year check failed.
                            view.showError(result == null ? "" : result.getError());
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        // Throwable.getMessage() may be null, and showError receives that null
                        // unchanged.
                        view.showError(e.getMessage());
                    }
                });
    }

    @Override
    public void attachView(ImeiView view) {
        this.view = view;
    }
}
