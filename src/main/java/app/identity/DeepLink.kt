/*
 * Builds URIs from an optional base string plus a builder lambda, and wraps them in intents with a
 * private view action that are pinned to this app's package.
 */
package app.identity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri

const val INTERNAL_VIEW_INTENT_ACTION = "acmego.intent.action.INTERNAL_VIEW"

fun buildUri(base: String? = null, builder: Uri.Builder.() -> Unit): Uri {
  // A null base starts from an empty builder, so the lambda must set the scheme and authority
  // itself.
  return (base?.toUri()?.buildUpon() ?: Uri.Builder()).apply(builder).build()
}

fun Context.internalViewIntent(uri: Uri): Intent {
  return Intent(INTERNAL_VIEW_INTENT_ACTION, uri)
      .also { if (this !is Activity) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) } // Starting an activity from a non-Activity context requires this flag
      .setPackage(packageName)
}
