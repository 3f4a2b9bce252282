/*
 * Shows a privacy-policy web page inside a full-screen dialog with a transparent, untitled window.
 * onCreateDialog builds that window; onCreateView then inflates the layout, binds the WebView and
 * progress bar, stops outside taps from closing the dialog and starts loading the page.
 * PolicyWebViewClient shows the progress bar when a page starts, hides it when a page finishes and
 * cancels the load on any SSL error, while ProgressChromeClient only logs progress.
 */
package com.branebex.diagnostic.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.util.DiagnoseUtils;

public class DiagnoseTnCWebViewDialog extends DialogFragment {

    @BindView(R.id.payment_web_view)
    WebView webView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    View rootView;

    public static DiagnoseTnCWebViewDialog newInstance() {
        DiagnoseTnCWebViewDialog fragment = new DiagnoseTnCWebViewDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * JavaScript and DOM storage are switched on so that script-driven pages render, and both
     * clients are set before loadUrl so the first page's start and finish events reach them.
     */
    private void setupWebView() {

        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new PolicyWebViewClient());
        webView.loadUrl("https://www.diagnostics.example/mdprivacypolicy");
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress values are only logged; the bar's visibility is driven by the page start
            // and finish callbacks instead.
            DiagnoseUtils.logMessage("PROGRESS", "" + newProgress);
        }
    }

    private class PolicyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, including links followed inside the view, so the bar
            // hides each time.
            progress_bar.setVisibility(View.GONE);
            DiagnoseUtils.logMessage("URL_FINISHED", "" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progress_bar.setVisibility(View.VISIBLE);
            DiagnoseUtils.logMessage("URL_STARTED", "" + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() abandons the load instead of continuing over a connection that has a
            // certificate problem.
            handler.cancel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.diagnose_tnc_webview_dialog, container, false);
        // Only outside taps are ignored; the dialog stays cancelable by other means such as the
        // back button.
        getDialog().setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, rootView);

        setupWebView();

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only forwards to the superclass; nothing is reported to a caller.
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window has no title, a transparent background and full-screen size, so the inflated
        // layout supplies everything that is visible.
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        return dialog;
    }
}
