// Stand-in for io.fabric.sdk.android.Kit (Fabric, the crash reporting service's SDK host). Not
// served. A kit is one SDK that Fabric.with starts, e.g. Crashlytics.
package io.fabric.sdk.android;

public abstract class Kit {
}
