/*
 * Registers the SPLYT product with the host plugin system and, in onCreate, stores the application
 * context and loads its Koin modules. The history fragment, push handler and call-screen intent
 * are built on each call. onActiveCall records the booking on an ActiveBooking resolved lazily
 * from the Koin root scope, so onCreate must run before the first active call.
 */
package com.kakao.splyt.plugin

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.kakao.taxi.R
import com.kakao.splyt.core.booking.ActiveBooking
import com.kakao.splyt.core.push.PushMessageHandler
import com.kakao.splyt.di.KoinStarter
import com.kakao.splyt.di.SplytKoinComponent
import com.kakao.splyt.di.activeBookingModule
import com.kakao.splyt.di.dataSourceModule
import com.kakao.splyt.di.localeModule
import com.kakao.splyt.di.netModule
import com.kakao.splyt.di.pluginModule
import com.kakao.splyt.di.pushModule
import com.kakao.splyt.di.repositoryModule
import com.kakao.splyt.di.useCaseModule
import com.kakao.splyt.di.viewModelModule
import com.kakao.splyt.presentation.call.CallActivity
import com.kakao.splyt.presentation.history.HistoryFragment
import com.kakao.t.library.catalog.repository.model.DisplayCategory
import com.kakao.t.library.payment.PaymentMethodSource.PaymentMethodType
import com.kakao.t.plugin.PluginContext
import com.kakao.t.plugin.context.VerticalPlugin
import com.kakao.t.plugin.extension.PluginContextAware
import com.kakao.t.plugin.handler.PluginPushHandler

class SplytPlugin : VerticalPlugin, PluginContextAware, SplytKoinComponent {
private val pluginId = PRODUCT_CODE
private lateinit var context: Context
/**
 * Resolution waits until first access, after onCreate has loaded activeBookingModule; SYNCHRONIZED
 * lets only one thread perform the Koin lookup.
 */
private val bookingLazy: Lazy<ActiveBooking> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getKoin().scopeRegistry.rootScope.get()
}

override fun getId() = pluginId

override fun getName(): String = context.getString(R.string.splyt_product_name)

override fun getTitle(): String = context.getString(R.string.splyt_product_name)

override fun getPermittedPaymentMethodTypes() = arrayOf(
    PaymentMethodType.CARD,
    PaymentMethodType.PHONE,
    PaymentMethodType.KAKAOPAY_MONEY
)

override fun hasHistory() = true

override fun onActiveCall(callId: String, category: DisplayCategory?) {
    // A numeric id such as "123" becomes 123L; a non-numeric id such as "abc" becomes null and
    // clears any previous bookingId.
    activeBooking.bookingId = callId.toLongOrNull()
}

override fun onCreate(context: PluginContext) {
    this.context = context.applicationContext
    // Only pluginModule is built from the plugin context; the other modules are fixed objects
    // passed as they are.
    KoinStarter.modules(
        listOf(
            pluginModule(context),
            netModule,
            localeModule,
            dataSourceModule,
            repositoryModule,
            useCaseModule,
            viewModelModule,
            activeBookingModule,
            pushModule
        )
    )
}

override fun onCreateHistoryFragment(): Fragment? = HistoryFragment()

override fun pushMessageHandler(): PluginPushHandler? = PushMessageHandler()

/**
 * Uses the stored context, so it needs onCreate first; the category id travels only as the
 * "category_id" extra.
 */
override fun getCreateCallActivityIntent(categoryId: Int): Intent? =
    CallActivity.getIntent(false, context)
        .putExtra("category_id", categoryId)

/**
 * Every read goes through bookingLazy, so the first read triggers the root-scope lookup and later
 * reads return that same instance.
 */
private val activeBooking: ActiveBooking
    get() = bookingLazy.value

companion object {
    const val PRODUCT_CODE = "SPLYT"
}
}
