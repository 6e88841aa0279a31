/*
 * Stand-in for the ad SDK's shared start-up handler (com.kakao.adfit.util.BasePushHandler), outside code that no registry
 * serves: it keeps the application context the SDK was started with.
 */
package com.kakao.adfit.util

import android.content.Context

class BasePushHandler private constructor() {
    var context: Context? = null
        private set

    fun init(context: Context) {
        if (this.context == null) this.context = context.applicationContext ?: context
    }

    companion object {
        @JvmStatic
        val instance: BasePushHandler = BasePushHandler()
    }
}
