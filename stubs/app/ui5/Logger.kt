/*
 * Stand-in for the offerwall SDK's log helper (app.ui5.Logger), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package app.ui5

import android.util.Log

/**
 * The offerwall SDK's log helper: messages with optional format arguments, one switch a level
 * (set by OfferwallSdk.setDebugEnabled); writes to Logcat under the SDK's tag.
 */
object Logger {
    private const val TAG = "VelleZo"

    private var useInfoLog = false
    private var useTraceLog = false
    private var useWarnLog = false
    private var useErrorLog = false

    @JvmStatic
    fun setUseInfoLog(use: Boolean) {
        useInfoLog = use
    }

    @JvmStatic
    fun setUseTraceLog(use: Boolean) {
        useTraceLog = use
    }

    @JvmStatic
    fun setUseWarnLog(use: Boolean) {
        useWarnLog = use
    }

    @JvmStatic
    fun setUseErrorLog(use: Boolean) {
        useErrorLog = use
    }

    @JvmStatic
    fun i(message: String?, vararg args: Any?) {
        if (useInfoLog) Log.i(TAG, format(message, args))
    }

    @JvmStatic
    fun d(message: String?, vararg args: Any?) {
        if (useTraceLog) Log.d(TAG, format(message, args))
    }

    @JvmStatic
    fun w(message: String?, vararg args: Any?) {
        if (useWarnLog) Log.w(TAG, format(message, args))
    }

    @JvmStatic
    fun e(message: String?, vararg args: Any?) {
        if (useErrorLog) Log.e(TAG, format(message, args))
    }

    /** The message alone when no argument is given or it does not fit the arguments. */
    private fun format(message: String?, args: Array<out Any?>): String {
        val text = message ?: "null"
        if (args.isEmpty()) return text
        return try {
            String.format(text, *args)
        } catch (e: Exception) {
            text + " " + args.joinToString(" ")
        }
    }
}
