// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import com.quariro.izmobilereader.IZMobileReaderResult;
import java.util.ArrayList;
import java.util.List;

/** A recognised resident card or driver licence. The engine is missing, so no field is ever read: texts are empty and rects unset. */
public class IDCardRecognizeResult extends ResultOCRInterface {
    public IDCardRecognizeResult(IZMobileReaderResult result, Context context) {
    }

    public Rect getAddressRect() { return getRect(null); }
    public Rect getDateRect() { return getRect(null); }
    public Rect getLicenseNumberRect() { return getRect(null); }
    public Rect getNameRect() { return getRect(null); }
    public Rect getPhotoFaceRect() { return getRect(null); }
    public Rect getRrnRect() { return getRect(null); }
    public Rect getSecuritySerialRect() { return getRect(null); }
    public float copyCheckTime;
    private String name = "", rrn = "", date = "", licenseNumber = "", licenseType = "", securitySerial;
    private com.quariro.izmobilereader.CopyCheckResult copyCheckResult = com.quariro.izmobilereader.CopyCheckResult.MICCFAIL;

    public String getName() { return name; }
    public String getRrn() { return rrn; }
    /** The first length characters of the resident number (the birth date for 6). */
    public String getRrn(int length) { return rrn.length() > length ? rrn.substring(0, length) : rrn; }
    public int getRrnLength(Context context) { return rrn.replace("-", "").length(); }
    public String getDate() { return date; }
    public String getLicenseNumber() { return licenseNumber; }
    public int getLicenseNumberLength(Context context) { return licenseNumber.replace("-", "").length(); }
    public String getLicenseType() { return licenseType; }
    public String getSecuritySerial() { return securitySerial; }
    public com.quariro.izmobilereader.CopyCheckResult getCopyCheckResult() { return copyCheckResult; }
    public void setCopyCheckResult(com.quariro.izmobilereader.CopyCheckResult result) { copyCheckResult = result; }

    @Override
    public void cleanData() {
    }
}
