// Stand-in for io.fabric.sdk.android.Fabric (Fabric, the crash reporting service's SDK host). Not
// served. Fabric.with keeps the kits it is given, one per kit class, for the application's process;
// the stand-in kits need no start-up work.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits = new ArrayList<>();

    private Fabric() {
    }

    /** Takes the given kits (a kit of a class already taken is skipped). */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        for (Kit kit : kits) {
            if (!singleton.has(kit.getClass())) {
                singleton.kits.add(kit);
            }
        }
        return singleton;
    }

    private boolean has(Class<?> kitClass) {
        for (Kit kit : kits) {
            if (kit.getClass() == kitClass) {
                return true;
            }
        }
        return false;
    }
}
