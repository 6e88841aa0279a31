/*
 * Stand-in for the parking SDK's start-up entry (`sdk.SdkInit`, not in the tree and served by no
 * registry): the parking plugin hands it the application context when it is created. It keeps that
 * context and starts nothing else.
 */
package sdk

import android.content.Context

object SdkInit {
    var applicationContext: Context? = null
        private set

    fun init(context: Context) {
        applicationContext = context.applicationContext
    }
}
