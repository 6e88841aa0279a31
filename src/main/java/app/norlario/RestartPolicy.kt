/*
 * Decides from a Context whether a restart is needed.
 */
package app.norlario

import android.content.Context

interface RestartPolicy {
    fun isRestartedNeeded(context: Context): Boolean
}
