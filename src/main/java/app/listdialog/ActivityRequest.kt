package app.listdialog

import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

/**
 * An activity started for its result on behalf of [context] (held weakly); the listener receives
 * the result code and the data intent, if any.
 */
internal data class ActivityRequest(
    val intent: Intent,
    val listener: (Int, Intent?) -> Unit,
    val context: WeakReference<Context>,
)
