/*
 * Request body that pairs a Firebase messaging token with a user id, which Gson writes under
 * "firebase_token" and "user_id"; the setters allow either value to change after construction.
 */
package com.branebex.diagnostic.pojos.fcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FCM_RegisterRequest implements Serializable {

    @SerializedName("firebase_token")
    @Expose
    String firebase_token;

    @SerializedName("user_id")
    @Expose
    String user_id;

    public FCM_RegisterRequest(String firebase_token, String user_id) {
        this.firebase_token = firebase_token;
        this.user_id = user_id;
    }

    public String getFirebase_token() {
        return firebase_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setFirebase_token(String firebase_token) {
        this.firebase_token = firebase_token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The token is printed in quotes and user_id without them, so a null token shows as 'null' and
     * a null user id as null.
     */
    @Override
    public String toString() {
        return "FCM_RegisterRequest{" +
                "firebase_token='" + firebase_token + '\'' +
                ", user_id=" + user_id +
                '}';
    }
}
