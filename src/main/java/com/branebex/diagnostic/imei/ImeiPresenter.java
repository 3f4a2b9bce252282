/*
 * Presenter contract: attach an ImeiView, then request an IMEI lookup whose outcome is sent to
 * that view.
 */
package com.branebex.diagnostic.imei;

public interface ImeiPresenter {
    void checkImei(String imei);

    void attachView(ImeiView view);

}
