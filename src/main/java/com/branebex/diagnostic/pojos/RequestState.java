/*
 * Records the outcome of one request: a message, whether it was acknowledged and whether it
 * succeeded. Its Integer name is the key RequestStateHolder stores it under. The object is mutable
 * through setters and is Serializable.
 */
package com.branebex.diagnostic.pojos;

import java.io.Serializable;

public class RequestState implements Serializable {
    String message;
    boolean isAcknowledged, isSuccess;
    /**
     * Boxed Integer, so it may be null. Changing it after the object is added to a
     * RequestStateHolder does not move its map entry.
     */
    Integer name;

    public RequestState(String message, boolean isAcknowledged, boolean isSuccess, Integer name) {
        this.message = message;
        this.isAcknowledged = isAcknowledged;
        this.isSuccess = isSuccess;
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public Integer getName() {
        return name;
    }

    public boolean isAcknowledged() {
        return isAcknowledged;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAcknowledged(boolean acknowledged) {
        isAcknowledged = acknowledged;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(Integer name) {
        this.name = name;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        return "RequestState{" +
                "message='" + message + '\'' +
                ", isAcknowledged=" + isAcknowledged +
                ", isSuccess=" + isSuccess +
                ", name=" + name +
                '}';
    }
}
