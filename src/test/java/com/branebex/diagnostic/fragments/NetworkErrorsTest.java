/*
 * Checks the messages and codes that presenters, built by the app's component, pass to their views
 * when server calls fail, and the answers of the IMEI presenter. setUp takes the component from
 * the application AppRun prepares. presenter() injects a fresh DiagnoseResultFragment and gives
 * its presenter a view that records each callback as name, ok flag, message and code in seen.
 * expect waits for enough outcomes and then compares them regardless of order, since the replies
 * arrive asynchronously.
 */
package com.branebex.diagnostic.fragments;

import static org.junit.Assert.assertTrue;

import com.branebex.diagnostic.AppRun;
import com.branebex.diagnostic.BranebexApplication;
import com.branebex.diagnostic.di.DiagnosticComponent;
import com.branebex.diagnostic.di2.HttpClientProvider;
import com.branebex.diagnostic.diagnosis.DiagnosePresenter;
import com.branebex.diagnostic.diagnosis.DiagnoseView;
import com.branebex.diagnostic.imei.ImeiPresenter;
import com.branebex.diagnostic.imei.ImeiView;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneInfoRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisRegisterPhoneResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisResultItem;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitFeedbackResponse;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitRequest;
import com.branebex.diagnostic.pojos.diagnose.DiagnosisSubmitResponse;
import com.branebex.diagnostic.pojos.diagnose.RemainingDiagnoseData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The failures the presenters and repository hand to their views, and the IMEI check, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorsTest {

    private static final String ID = "5f2c8e1a9b3d4c70";
    /**
     * Shared by every view built in one test; each callback appends one line.
     */
    private final List<String> seen = new ArrayList<>();
    private DiagnosticComponent component;

    @Before
    public void setUp() throws Exception {
        component = ((BranebexApplication) AppRun.prepare()).getAppComponent();
    }

    @Test
    public void failureStatusInTheEnvelopeReachesTheViewWithTheServerMessage() {
        DiagnosePresenter presenter = presenter();
        // The request carries no IMEI, so the server's reply reports failure with the message
        // imei1 is required, which reaches the view with code 400.
        presenter.registerPhone(new DiagnosisRegisterPhoneInfoRequest(null, null, "Acme", "One", "10", "Q"));
        // An empty id fails feedback with the same message.
        presenter.submitFeedback(new DiagnosisSubmitFeedbackRequest("", "fine"));
        // A null key is rejected as diagnosis_key is required.
        presenter.submitDiagnosis(new DiagnosisSubmitRequest(ID, null, new ArrayList<>(), null, null, null));
        expect("register false imei1 is required 400", "feedback false imei1 is required 400",
                "submit false diagnosis_key is required 400");
    }

    @Test
    public void httpErrorKeepsItsCodeAndNoReplyGives400BothWithTheFallbackText() throws Exception {
        // Port 0 binds a free loopback port; the server answers every path with 503.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends no response body, so no server message exists and the
            // presenter's own fallback text is expected.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        try {
            // Set before any presenter is built here, so each one injected by presenter() gets the
            // failing address.
            System.setProperty(HttpClientProvider.SERVER_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            presenter().fetchResults(ID);
            presenter().registerPhone(new DiagnosisRegisterPhoneInfoRequest(ID, null, "Acme", "One", "10", "Q"));
            presenter().fetchLast24Hours(ID);
            expect("results false Sorry getting diagnose result data failed 503",
                    "register false Sorry registering phone info failed 503", "remaining false GettingLast24HoursFailes 503");
        } finally {
            failing.stop(0);
        }
        // Cleared so the next expect counts only the two calls that follow.
        seen.clear();
        // The setting still points at the stopped server: no reply at all.
        presenter().submitDiagnosis(new DiagnosisSubmitRequest(ID, ID + "_1", new ArrayList<>(), null, null, null));
        presenter().submitFeedback(new DiagnosisSubmitFeedbackRequest(ID, "fine"));
        expect("submit false Uploading diagnose result failed 400", "feedback false Uploading user feedback failed 400");
    }

    @Test
    public void imeiCheckAnswersTheReleaseYearOrAnError() {
        DiagnoseHomeScreen home = new DiagnoseHomeScreen();
        // The presenter is taken from an injected home screen, the same way that screen receives
        // it.
        component.inject(home);
        ImeiPresenter presenter = home.registerPresenter;
        presenter.attachView(new ImeiView() {
            public void showResult(int month, int year) {
                seen.add("released " + month + " " + year);
            }
            public void showError(String error) {
                seen.add("error " + error);
            }
        });
        presenter.checkImei("351234560123457");
        presenter.checkImei("490154203237518");
        presenter.checkImei("351234560123458");
        // The first two numbers give a month and year, the second with month 0; the third is
        // rejected as Invalid IMEI.
        expect("released 3 2018", "released 0 2016", "error Invalid IMEI");
    }

    private void expect(String... outcomes) {
        // The result of waitFor is ignored; the assertion below prints what arrived if too few
        // came.
        AppRun.waitFor(() -> seen.size() >= outcomes.length);
        // Equal size plus containsAll accepts the outcomes in any order.
        assertTrue(seen.toString(), seen.size() == outcomes.length && seen.containsAll(Arrays.asList(outcomes)));
    }

    /** A presenter as the component builds it for the Results tab, reporting to this test's view. */
    private DiagnosePresenter presenter() {
        // A new fragment on each call, so every presenter is built after any change to the server
        // property.
        DiagnoseResultFragment fragment = new DiagnoseResultFragment();
        component.inject(fragment);
        fragment.presenter.setView(new DiagnoseView() {
            public void onRegisterPhoneResult(boolean ok, String msg, int code, DiagnosisRegisterPhoneResponse r) {
                seen.add("register " + ok + " " + msg + " " + code);
            }
            public void onFeedbackResult(boolean ok, String msg, int code, DiagnosisSubmitFeedbackResponse r) {
                seen.add("feedback " + ok + " " + msg + " " + code);
            }
            public void onSubmitResult(boolean ok, String msg, int code, DiagnosisSubmitResponse r) {
                seen.add("submit " + ok + " " + msg + " " + code);
            }
            public void onRemainingDataResult(boolean ok, String msg, int code, RemainingDiagnoseData r) {
                seen.add("remaining " + ok + " " + msg + " " + code);
            }
            public void onDiagnosisResults(boolean ok, String msg, int code, ArrayList<DiagnosisResultItem> r) {
                seen.add("results " + ok + " " + msg + " " + code);
            }
            // Image uploads are not exercised, so this callback records nothing.
            public void onImageUploaded(boolean ok, String msg, String r) {
            }
        });
        return fragment.presenter;
    }
}
