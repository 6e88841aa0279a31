/*
 * Pairs a recognized field with a LicenseRegionCorrectionResult. Each constructor hands the text
 * and rect to the matching parent constructor and keeps the correction result by reference, which
 * getCorrectionResult returns unchanged.
 */
package com.quariro.mobile.data;

import android.content.Context;
import android.graphics.Rect;

import com.quariro.mobile.data.license.LicenseRegionCorrectionResult;

public class RecognizeResultInfoSetWithCorrectionResult extends RecognizeResultInfoSet {

    private LicenseRegionCorrectionResult correctionResult;

    public RecognizeResultInfoSetWithCorrectionResult(Context context, byte[] info, Rect rect, int docType, String cryptMode, LicenseRegionCorrectionResult correctionResult) {
        super(context, info, rect, docType, cryptMode);
        this.correctionResult = correctionResult;
    }

    public RecognizeResultInfoSetWithCorrectionResult(Context context, byte[] info, Rect rect, LicenseRegionCorrectionResult correctionResult) {
        super(context, info, rect);
        this.correctionResult = correctionResult;
    }

    public LicenseRegionCorrectionResult getCorrectionResult() {
        return correctionResult;
    }
}
