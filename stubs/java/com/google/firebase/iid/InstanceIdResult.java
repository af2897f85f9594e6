// Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase instance id: the push service's
// device token). Not served; see FirebaseInstanceId.
package com.google.firebase.iid;

/** The outcome of FirebaseInstanceId.getInstanceId(): the device token of this app install. */
public interface InstanceIdResult {

    /** The token that addresses push messages to this app install. */
    String getToken();
}
