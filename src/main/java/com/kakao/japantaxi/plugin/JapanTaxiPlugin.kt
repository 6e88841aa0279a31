/*
 * Connects the Japan taxi vertical to a host app that calls it through VerticalPlugin hooks.
 * onCreate must run first: it stores the application context that the name, title, call intents
 * and push handler read, and registers the Koin modules that every get and inject here resolves
 * from. The host then reports the active call id, asks for the user's stored preferences to be
 * wiped, and reads or writes the last payment method under the PRODUCT_CODE key.
 */
package com.kakao.japantaxi.plugin

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.api5.ApiProvider
import app.displaycategory.DisplayCategory
import app.messaging.MessageReceiver
import app.paymentmethod.repository.LastPaymentMethodCache
import com.kakao.taxi.R
import com.kakao.japantaxi.data.model.mapper.dataMapperModule
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.feature.push.PushMessageHandler
import com.kakao.japantaxi.presentation.call.CallActivity
import com.kakao.t.plugin.VerticalPlugin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.get
import org.koin.core.component.inject
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2

internal class JapanTaxiPlugin : VerticalPlugin, ActivityPlugin {

    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override val id: String = PRODUCT_CODE

    private val activeBooking: ActiveBookingStore by inject()

    override val name: String
        get() = context.getString(R.string.japantaxi_product_name)

    fun getTitle(): String = context.getString(R.string.japantaxi_product_full_name)

    /**
     * 콜 생성
     */
    override fun getCreateCallActivityIntent(categoryId: Int, selectedCarId: String?): Intent? {
        // The category reaches CallActivity as an Int extra under KEY_CATEGORY_ID; the no-argument
        // overload sends -1 for none.
        return CallActivity.intent(context).putExtra(KEY_CATEGORY_ID, categoryId)
    }

    /** The call home as the host opens a vertical by its code (its navigator, a deep link), with no category. */
    override fun getCreateCallActivityIntent(): Intent? = getCreateCallActivityIntent(-1, null)

    /**
     * 푸시 핸들러
     */
    override fun pushMessageHandler(): MessageReceiver? = PushMessageHandler(context)

    /**
     * 플러그인 초기화
     */
    override fun onCreate(context: ApiProvider) {
        this.context = context.applicationContext
        JapanTaxiKoinContext.modules(listOf(
            PluginModuleFactory(context).pluginModule,
            homeModule,
            networkModule,
            dataMapperModule,
            com.kakao.japantaxi.domain.model.mapper.domainMapperModule,
            com.kakao.japantaxi.presentation.model.mapper.presentationMapperModule,

            com.kakao.japantaxi.core.network.api.apiServiceModule,
            com.kakao.japantaxi.core.dataSourceModule,
            com.kakao.japantaxi.core.repository.repositoryModule,
            com.kakao.japantaxi.feature.viewModelModule,
            com.kakao.japantaxi.feature.booking.activeBookingModule,
            com.kakao.japantaxi.feature.push.pushModule,
            app.di3.ModuleRegistry.consumerModule
        ))
        // Resolves SharedPreferences once on an IO thread so its first creation happens off the
        // caller's thread; the result is discarded.
        GlobalScope.launch(Dispatchers.IO) { get<SharedPreferences>() } // 초기화
    }

    /**
     * 활성호출시 고유 아이디 전달
     */
    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        // A non-numeric id such as "abc" gives null and clears the stored booking id, while "123"
        // stores 123L.
        activeBooking.bookingId = callId.toLongOrNull()
    }

    /**
     * 사용자 데이터 제거
     */
    override fun onClearUserData() {
        // Calling value resolves the lazy at once; apply writes the cleared preferences
        // asynchronously.
        inject<SharedPreferences>().value.edit().run {
            clear()
            apply()
        }
    }

    /** The card last used for the vertical, which its bookings are paid with. */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? =
        get<LastPaymentMethodCache>().getLastUsedPaymentMethod(PRODUCT_CODE, arrayOf(PaymentMethodType2.CARD))?.id

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        // Writes under the same PRODUCT_CODE key that getLastPaymentMethodForDebtCollect reads.
        get<LastPaymentMethodCache>().setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    companion object {
        const val KEY_CATEGORY_ID = "CATEGORY_ID"
        const val PRODUCT_CODE = "JAPAN_TAXI"
    }
}
