/*
 * Small Android helpers for casts, parsing strings into enum constants, copying to the clipboard,
 * toasts and a file provider authority string. Toasts always go through the shared main-thread
 * handler, so they can be requested from any thread.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import kotlin.ReplaceWith

/**
 * Shared by runOnMainThread; posted blocks run later on the main looper, even when the caller is
 * already on it.
 */
val mainHandler = Handler(Looper.getMainLooper())

inline fun <reified T> Any?.asOrNull(): T? {
    return this as? T
}

fun runOnMainThread(block: () -> Unit) {
    mainHandler.post { block() }
}

/**
 * Null input, or a name matching no constant exactly (the match is case-sensitive, so "red" misses
 * RED), yields fallback.
 */
inline fun <reified T : Enum<T>> String?.toEnum(fallback: T): T =
        this?.let {
            try {
                enumValueOf<T>(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        } ?: fallback

inline fun <reified T : Enum<T>> String?.toEnumOrNull(): T? =
        this?.let {
            try {
                enumValueOf<T>(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

fun copyTextToClipboard(context: Context, targetText: String, resText: Int) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("", targetText)
    clipboard.setPrimaryClip(clip)
    // The confirmation toast is shown only up to API level S_V2; later levels get no toast from
    // this code.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        toast(context, context.getString(resText))
    }
}

val Context.fileProviderAuthority: String
    get() = "${this.packageName}.kakaot_fileprovider"

@Deprecated("Use Context.getString() instead", ReplaceWith("context.getString(resText)"))
fun getString(context: Context, resText: Int): String = context.getString(resText)

/**
 * Null entries are dropped before joining, so ("a", null, "b") gives "a, b" and all-null input
 * gives an empty string.
 */
fun joinToNotNullString(vararg descriptions: String?, separator: String = ", "): String =
        listOfNotNull(*descriptions).joinToString(separator)

fun toast(context: Context, resText: Int) {
    toast(context, context.getString(resText))
}

fun toast(context: Context, text: String?) = runOnMainThread {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
