/*
 * Keeps the latest RequestState for each name and reports whether all of them are acknowledged or
 * successful.
 */
package com.branebex.diagnostic.pojos;

import java.util.HashMap;
import java.util.Map;

public class RequestStateHolder {

    HashMap<Integer, RequestState> allRequests = new HashMap<>();

    /**
     * The request must not be null because its name is read. A second request with the same name
     * replaces the first.
     */
    public void addRequest(RequestState request) {
        allRequests.put(request.getName(), request);
    }

    public void clearAllRequests() {
        allRequests.clear();
    }

    public RequestState getRequestState(Integer component){
        return allRequests.get(component);
    }

    /**
     * Returns true for an empty map, that is before any request is added or after
     * clearAllRequests. isSuccess behaves the same way.
     */
    public boolean isAcknowledged() {
        for (Map.Entry<Integer, RequestState> entry : allRequests.entrySet()) {
            if (!entry.getValue().isAcknowledged()) return false;
        }
        return true;
    }

    public boolean isSuccess() {
        for (Map.Entry<Integer, RequestState> entry : allRequests.entrySet()) {
            if (!entry.getValue().isSuccess()) return false;
        }
        return true;
    }
}
