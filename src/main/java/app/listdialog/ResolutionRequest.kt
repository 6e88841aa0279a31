/*
 * A pending Play services resolution with a weakly held context, the exception to resolve, and a
 * listener for the result code and intent.
 */
package app.listdialog

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ResolvableApiException
import java.lang.ref.WeakReference

internal data class ResolutionRequest(
    val context: WeakReference<Context>,
    val resolvableApiException: ResolvableApiException,
    val listener: (Int, Intent?) -> Unit
)
