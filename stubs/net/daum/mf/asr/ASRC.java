/* Stand-in for part of the Daum mobile-framework SDK, which no registry serves (details in the class comment). */
package net.daum.mf.asr;

import android.content.Context;

/**
 * Stand-in for the combined speech recognition client of the Daum mobile-framework speech SDK
 * (net.daum.mf.asr.ASRC), which no registry serves and whose native engine is not present here:
 * it behaves as {@link ASR} does.
 */
public class ASRC extends ASR {

    public ASRC(Context context) {
        super(context);
    }
}
