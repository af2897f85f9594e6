// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, the push
// service). Not served. A message carries its data payload; a host or test builds one with
// RemoteMessage.Builder and hands it to the app's FirebaseMessagingService.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final String to;
    private final Map<String, String> data;

    private RemoteMessage(String to, Map<String, String> data) {
        this.to = to;
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /** The data payload: key/value pairs sent with the message. */
    public Map<String, String> getData() {
        return data;
    }

    /** Builds a message for a destination (e.g. the app's token). */
    public static class Builder {
        private final String to;
        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) {
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, data);
        }
    }
}
