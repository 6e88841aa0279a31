package com.kakao.t.plugin

import android.content.Context

/**
 * What the host hands a plugin of the older plugin interface in onCreate.
 */
interface PluginContext {
    val applicationContext: Context
}
