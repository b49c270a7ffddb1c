// Stand-in for Firebase's RemoteMessage: a data map (built by tests).
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public String getFrom() {
        return null;
    }

    public Map<String, String> getData() {
        return data;
    }
}
