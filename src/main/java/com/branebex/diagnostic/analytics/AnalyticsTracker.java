/*
 * Keeps one shared FirebaseAnalytics handle and sends named events whose parameters are packed
 * into a Bundle. Callers get the tracker from getInstance, build an EventParams with an identifier
 * and a name, and pass both to logEvent. The data map can only be filled by code in the same
 * package.
 */
package com.branebex.diagnostic.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public class AnalyticsTracker {

    private static AnalyticsTracker instance;
    private FirebaseAnalytics firebaseAnalytics;

    private AnalyticsTracker(Context context){
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Only the context from the first call is used to create the tracker; contexts passed on later
     * calls are ignored.
     */
    public static AnalyticsTracker getInstance(Context context){
        if(instance == null){
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    /**
     * eventParams must not be null whenever the analytics instance exists, because toBundle is
     * called on it; eventName is passed through to Firebase.
     */
    public void logEvent(String eventName, EventParams eventParams){
        if(firebaseAnalytics != null){
            firebaseAnalytics.logEvent(eventName, eventParams.toBundle());
        }
    }

    public static class EventParams{
        String imei;
        String name;
        HashMap<String, String> data;

        public EventParams(String imei, String name){
            this.imei = imei;
            this.name = name;
        }

        public Bundle toBundle(){
            Bundle bundle = new Bundle();
            bundle.putString("IMEI_ID", imei);
            bundle.putString("NAME", name);
            // data stays null unless code in the same package assigns it. HashMap is Serializable,
            // so the whole map is stored in the Bundle as one value under DATA.
            bundle.putSerializable("DATA", data);
            return bundle;
        }
    }
}
