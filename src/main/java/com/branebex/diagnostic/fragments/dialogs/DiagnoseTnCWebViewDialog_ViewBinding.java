/*
 * Ties a DiagnoseTnCWebViewDialog to its layout. The constructor finds the web view under the
 * payment_web_view id and the progress bar in the given root, failing at once if either is missing
 * or of another type. unbind clears both fields and the target, and throws if called a second
 * time.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branebex.diagnostic.R;

public class DiagnoseTnCWebViewDialog_ViewBinding implements Unbinder {
  private DiagnoseTnCWebViewDialog target;

  @UiThread
  public DiagnoseTnCWebViewDialog_ViewBinding(DiagnoseTnCWebViewDialog target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.payment_web_view, "field 'webView'", WebView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseTnCWebViewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progress_bar = null;
  }
}
