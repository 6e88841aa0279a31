/*
 * Stand-in for the global ride partner's SDK entry (app.sdk.SplytSdk), outside code that no
 * registry serves. The splyt home initializes it when it opens; here it only records that it was
 * initialized, with the application context.
 */
package app.sdk

import android.content.Context

object SplytSdk {
    var context: Context? = null
        private set

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
