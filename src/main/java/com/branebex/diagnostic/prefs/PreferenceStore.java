/*
 * Wraps one private SharedPreferences file with typed getters and setters, and each setter commits
 * its single change at once, so a read right after a write sees the new value. A manufacture date
 * is kept as an int under one key. There 0, which is also the default, means no date has been
 * stored.
 */
package com.branebex.diagnostic.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences preferences;


    public PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("com.branebex.diagnostic.sharedpreference",Context.MODE_PRIVATE);
    }

    public boolean getBoolean( String key, boolean defaultValue) {
        return this.preferences.getBoolean(key,defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(key,value);
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded; that result is dropped here.
        editor.commit();
    }

    public int getInt(String key, int defaultVal) {
        return this.preferences.getInt(key,defaultVal);
    }

    public String getString(String key, String defaultValue) {
        return this.preferences.getString(key,defaultValue);
    }

    public void setManufacturedDate(int date){
            putInt("manufactured_date",date);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key,value);
        editor.commit();
    }

    /**
     * Becomes true once setManufacturedDate has stored any non-zero value; storing 0 reads back as
     * not manufactured.
     */
    public boolean isManufactured() {
        return this.getInt("manufactured_date",0)!=0;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,value);
        editor.commit();
    }
}
