// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import com.quariro.izmobilereader.IZMobileReaderResult;
import java.util.ArrayList;
import java.util.List;

/** A recognised passport. The engine is missing, so no field is ever read: texts are empty and rects unset. */
public class PassportRecognizeResult extends ResultOCRInterface {
    public PassportRecognizeResult(IZMobileReaderResult result, Context context) {
    }

    public Rect getBoundary() { return getRect(null); }
    public Rect getGivenNameRect() { return getRect(null); }
    public Rect getKrBirthDateRect() { return getRect(null); }
    public Rect getKrExpireDateRect() { return getRect(null); }
    public Rect getKrIssueDateRect() { return getRect(null); }
    public Rect getKrNameRect() { return getRect(null); }
    public Rect getKrPassportNumberRect() { return getRect(null); }
    public Rect getKrPersonalNumberRect() { return getRect(null); }
    public Rect getLastNameRect() { return getRect(null); }
    public Rect getMrz1stRowRect() { return getRect(null); }
    public Rect getMrz2ndRowRect() { return getRect(null); }
    public Rect getPassportPhotoRect() { return getRect(null); }
    public Rect getPhotoRect() { return getRect(null); }
    public Rect getScreenGuideRect() { return getRect(null); }
    public String getDateOfBirthVerified() { return "false"; }
    public String getPassportChecksumVerified() { return "false"; }
    public String getPassportExpireDateVerified() { return "false"; }
    public String getPassportNumberVerified() { return "false"; }
    public String getPassportPersonalNumberVerifed() { return "false"; }
    public String getEncDateOfBirthVerified(Activity activity) { return "false"; }
    public String getEncPassportChecksumVerified(Activity activity) { return "false"; }
    public String getEncPassportExpireDateVerified(Activity activity) { return "false"; }
    public String getEncPassportNumberVerified(Activity activity) { return "false"; }
    public String getEncPassportPersonalNumberVerifed(Activity activity) { return "false"; }

    @Override
    public void cleanData() {
    }
}
