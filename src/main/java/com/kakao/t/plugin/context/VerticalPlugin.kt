package com.kakao.t.plugin.context

import android.content.Intent
import androidx.fragment.app.Fragment
import com.kakao.t.library.catalog.repository.model.DisplayCategory
import com.kakao.t.library.payment.PaymentMethodSource.PaymentMethodType
import com.kakao.t.plugin.PluginContext
import com.kakao.t.plugin.handler.PluginPushHandler

/**
 * The older plugin interface, whose plugins are created with a [PluginContext] and hand the host
 * their history screen and push handler.
 */
interface VerticalPlugin {
    fun getId(): String
    fun getName(): String
    fun getTitle(): String
    fun getPermittedPaymentMethodTypes(): Array<PaymentMethodType>
    fun hasHistory(): Boolean
    fun onActiveCall(callId: String, category: DisplayCategory?)
    fun onCreate(context: PluginContext)
    fun onCreateHistoryFragment(): Fragment?
    fun pushMessageHandler(): PluginPushHandler?
    fun getCreateCallActivityIntent(categoryId: Int): Intent?
}
