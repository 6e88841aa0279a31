/* Stand-in for part of the Daum mobile-framework SDK, which no registry serves (details in the class comment). */
package net.daum.mf.asr;

import android.content.Context;

/**
 * Stand-in for the long-speech recognition client of the Daum mobile-framework speech SDK
 * (net.daum.mf.asr.ASRL), which no registry serves and whose native engine is not present here:
 * it behaves as {@link ASR} does.
 */
public class ASRL extends ASR {

    public ASRL(Context context) {
        super(context);
    }
}
