/*
 * Reports whether the context's current configuration is portrait orientation.
 */
package ui.dialog

import android.content.Context
import android.content.res.Configuration

fun Context.isPortrait(): Boolean {
    return this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}
