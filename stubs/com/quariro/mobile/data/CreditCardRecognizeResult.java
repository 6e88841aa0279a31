// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import com.quariro.izmobilereader.IZMobileReaderResult;
import java.util.ArrayList;
import java.util.List;

/** A recognised credit card. The engine is missing, so no field is ever read: texts are empty and rects unset. */
public class CreditCardRecognizeResult extends ResultOCRInterface {
    public CreditCardRecognizeResult(IZMobileReaderResult result, Context context) {
    }

    public String getCardNumber() { return ""; }

    @Override
    public void cleanData() {
    }
}
