// Stand-in for com.google.android.gms.vision.barcode.Barcode (Play services vision: one barcode
// found in a frame). Not served. Made by BarcodeDetector from a zxing result.
package com.google.android.gms.vision.barcode;

public class Barcode {

    /** The value as encoded in the barcode. */
    public String rawValue;
    /** The value in a form for display (for a QR code of text or a URL, the same text). */
    public String displayValue;

    Barcode(String rawValue, String displayValue) {
        this.rawValue = rawValue;
        this.displayValue = displayValue;
    }
}
