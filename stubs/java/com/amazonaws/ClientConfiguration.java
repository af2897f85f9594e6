// Stand-in for com.amazonaws.ClientConfiguration (AWS SDK for Android: connection settings of a
// service client). Not served. No connection is made on this machine (uploads are stored locally,
// see TransferUtility); the settings are kept with the client.
package com.amazonaws;

public class ClientConfiguration {

    private int connectionTimeout = 15 * 1000;
    private int maxConnections = 10;

    /** Milliseconds to wait for a connection. */
    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    /** Most connections held open at once. */
    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }
}
