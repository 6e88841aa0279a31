// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import com.quariro.izmobilereader.IZMobileReaderResult;
import java.util.ArrayList;
import java.util.List;

/** A recognised business card. The engine is missing, so no field is ever read: texts are empty and rects unset. */
public class BizCardRecognizeResult extends ResultOCRInterface {
    public BizCardRecognizeResult(IZMobileReaderResult result, Context context) {
    }


    @Override
    public void cleanData() {
    }
}
