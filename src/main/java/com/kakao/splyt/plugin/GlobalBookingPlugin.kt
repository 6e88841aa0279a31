/*
 * A vertical plugin whose only stored state is the application context captured in onCreate; name
 * and getTitle both read the same string resource from it. Call tracking and payment persistence
 * do nothing here: the debt-collect lookup always returns null and payment updates are discarded.
 */
package com.kakao.splyt.plugin

import android.content.Context
import com.kakao.taxi.R
import app.displaycategory.DisplayCategory
import app.api5.ApiProvider
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.t.plugin.extension.PluginContextAware
import payment4.PaymentProviders

/**
 * 글로벌 플러그인.
 * 상품명, 타이틀로 공항 픽업 문자열을 사용한다.
 */
class GlobalBookingPlugin : VerticalPlugin, PluginContextAware {
private val pluginId = PRODUCT_CODE
private lateinit var context: Context

override val id get() = pluginId

override val name: String get() = context.getString(R.string.splyt_airport_pickup)

fun getTitle(): String = context.getString(R.string.splyt_airport_pickup)

override fun onCreate(context: ApiProvider) {
    // Because context is lateinit, reading name or getTitle before this assignment throws
    // UninitializedPropertyAccessException.
    this.context = context.applicationContext
}

override fun onActiveCall(callId: String, category: DisplayCategory?) {
    // not-used
}

override suspend fun getLastPaymentMethodForDebtCollect(): String? = null

override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {}

companion object {
    const val PRODUCT_CODE = "GLOBALBOOKING"
}
}
