package com.kakao.splyt.plugin

import android.content.Context
import com.kakao.splyt.R
import com.kakao.t.library.catalog.repository.model.DisplayCategory
import com.kakao.t.plugin.PluginContext
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.t.plugin.extension.PluginContextAware

/**
 * 글로벌 플러그인.
 * 상품명, 타이틀로 공항 픽업 문자열을 사용한다.
 */
class GlobalBookingPlugin : VerticalPlugin, PluginContextAware {
private val pluginId = PRODUCT_CODE
private lateinit var context: Context

override fun getId() = pluginId

/**
 * Reads the lateinit context, so calling this before onCreate throws
 * UninitializedPropertyAccessException.
 */
override fun getName(): String = context.getString(R.string.splyt_airport_pickup)

override fun getTitle(): String = context.getString(R.string.splyt_airport_pickup)

override fun onCreate(context: PluginContext) {
    // Keeps the application context so the plugin holds no shorter-lived context.
    this.context = context.applicationContext
}

override fun onActiveCall(callId: String, category: DisplayCategory?) {
    // not-used
}

companion object {
    const val PRODUCT_CODE = "GLOBALBOOKING"
}
}
