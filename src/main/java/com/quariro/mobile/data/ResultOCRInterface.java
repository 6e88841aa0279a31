/*
 * Base for OCR result types, giving null-tolerant helpers that turn RecognizeResultInfoSet entries
 * into strings, bytes or rectangles. Subclasses must supply cleanData.
 */
package com.quariro.mobile.data;

import android.content.Context;
import android.graphics.Rect;

import com.quariro.mobile.util.CommonUtils;

public abstract class ResultOCRInterface {
    protected String getInfoString(RecognizeResultInfoSet rrInfoSet){
        if(rrInfoSet == null)
            return "";
        String result = "";
        byte[] temp = rrInfoSet.getInfo();
        try {
            // Decodes without decrypting; a null info array throws here, is logged, and "" is
            // returned.
            result = new String(temp, "UTF-32LE").trim();
        } catch (Exception e) {
            CommonUtils.log("e", "exception, when getting InfoString");
        }
        return result;
    }

    protected String getInfoString(Context ctx, RecognizeResultInfoSet rrInfoSet){
        if(rrInfoSet == null)
            return "";

        String result = "";
        // Returns "" unless the profile flag is on and ctx is non-null.
        if(MIDReaderProfile.getInstance().NEED_ENC_TEXT_DATA && ctx!=null) {
            byte[] temp = rrInfoSet.getInfo();
            CryptoManager cm = CryptoManager.newInstance(ctx);
            if(cm != null){
                result = cm.decryptToString(temp);
                cm.destroy();
            } else {
                result = "";
            }
        }
        return result;
    }

    protected String getInfoString(Context ctx, RecognizeResultInfoSet rrInfoSet, int start, int end){
        if(rrInfoSet == null)
            return "";
        String result = "";
        if(MIDReaderProfile.getInstance().NEED_ENC_TEXT_DATA && ctx!=null) {
            byte[] temp = rrInfoSet.getInfo();
            CryptoManager cm = CryptoManager.newInstance(ctx);
            if(cm != null){
                result = cm.decryptToString(temp);
                cm.destroy();
            } else {
                result = "";
            }
        }
        // Cuts only when the text reaches end: "ABCDEFGH" with 0 and 4 gives "ABCD", while a
        // shorter text comes back whole.
        if(result.length() >= end){
            result = result.substring(start, end);
            return result;
        }
        return result;
    }

    protected byte[] getInfo(RecognizeResultInfoSet rrInfoSet){
        if(rrInfoSet == null)
            return null;
        return rrInfoSet.getInfo();
    }

    protected Rect getRect(RecognizeResultInfoSet rrInfoSet){
        if(rrInfoSet == null)
            return new Rect(-1, -1, -1, -1);
        return rrInfoSet.getRect();
    }

    protected String getCheckedName(String rawString){
        // Keeps only ASCII letters and Hangul syllables: "Ab 1가나!" becomes "Ab가나".
        String result = rawString.replaceAll("[^a-zA-Z가-힣]", "");
        return result;
    }

    protected String getCheckedDate(String rawString){
        // Keeps digits only: "12-34 ab" becomes "1234".
        String result = rawString.replaceAll("[^0-9]", "");
        return result;
    }

    public abstract void cleanData();
}
