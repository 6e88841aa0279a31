/*
 * Static wrappers over android.util.Log that build each line from decoded prefix strings, the
 * caller's tag and the message. LOGD, LOGE, LOGI, LOGV and LOGW write only while
 * GlobalValues.getDXLogView() is true; LOGT instead writes at error level when two decoded strings
 * match, adding a method name and line number taken from the current stack trace.
 */
package net.melvivio.droidx3.common;

import android.util.Log;

import net.melvivio.droidx3.engine.ScanResult;

/** 로그 관련 클래스
 * 로그 처리 시 DXLogView값이 true인 경우 로그 출력 */
public class DXLog {
    private static final String TAG = Util.unscramble("");



    /**
     * Frame 4 is counted from the top of the trace, so this reaches the intended frame only when
     * called straight from LOGT.
     */
    private static int lineNumber() {
        return Thread.currentThread().getStackTrace()[4].getLineNumber();
    }

    public static void LOGD(String tag, String msg) {
        if (GlobalValues.getDXLogView())
            Log.d(ScanResult.decodeString(""), Util.unscramble("") + tag + ScanResult.decodeString("") + msg);
    }

    public static void LOGE(String tag, String msg) {
        if (GlobalValues.getDXLogView())
            Log.e(Util.unscramble(""), ScanResult.decodeString("") + tag + Util.unscramble("") + msg);
    }

    public static void LOGI(String tag, String msg) {
        if (GlobalValues.getDXLogView())
            Log.i(Util.unscramble(""), ScanResult.decodeString("") + tag + Util.unscramble("") + msg);
    }

    /**
     * An optional first vararg moves the method-name frame that many levels further up, while the
     * line number stays at the default frame; a level beyond the stack depth throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void LOGT(String tag, String msg, int... args)
    {
        int level;
        if (args.length > 0) {
            level = args[0];
        } else {
            level = 0;
        }

        if(ScanResult.decodeString("").equals(Util.unscramble(""))) {
            Log.e(
                    ScanResult.decodeString(""),
                    Util.unscramble("") + tag +
                            ScanResult.decodeString("") + methodNameAt(level) +
                            Util.unscramble("") + lineNumber() + ScanResult.decodeString("") + msg
            );
        }
    }

    public static void LOGV(String tag, String msg) {
        if (GlobalValues.getDXLogView())
            Log.v(Util.unscramble(""), ScanResult.decodeString("") + tag + Util.unscramble("") + msg);
    }

    public static void LOGW(String tag, String msg) {
        if (GlobalValues.getDXLogView())
            Log.w(ScanResult.decodeString(""), Util.unscramble("") + tag + ScanResult.decodeString("") + msg);
    }

    private static String methodNameAt(int i) {
        return Thread.currentThread().getStackTrace()[i + 4].getMethodName();
    }
}
