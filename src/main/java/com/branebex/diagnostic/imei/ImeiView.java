/*
 * View contract the presenter drives: show a release month and year, or show an error message.
 */
package com.branebex.diagnostic.imei;

public interface ImeiView {

    void showResult(int releasedMonth, int releasedYear);

    void showError(String error);
}
