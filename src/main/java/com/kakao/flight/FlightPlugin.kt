package com.kakao.flight

import android.content.Context
import androidx.fragment.app.Fragment
import com.kakao.flight.presentation.history.HistoryFragment
import retrofit2.Retrofit
import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.deeplink4.DeepLinkHandler
import app.di3.ModuleRegistry
import app.di11.KoinAware
import app.di11.KoinHolder
import app.di11.dataSourceModule
import app.di11.pluginModule
import app.di11.repositoryModule
import app.di11.verticalModule
import app.displaycategory.DisplayCategory
import app.flight.notification.FlightDeepLinkHandler
import app.flight.notification.FlightPushNotifier
import app.messaging.MessageReceiver
import app.paymentmethod.repository.LastPaymentMethodCache
import app.resources8.StringIds
import com.kakao.t.plugin.VerticalPlugin
import org.koin.core.component.inject
import payment4.PaymentProviders

/**
 * 항공(Flight) 제품 플러그인
 *
 * 이 클래스는 com.kakao.t.plugin.VerticalPlugin 인터페이스를 구현하여
 * 항공 서비스의 초기화 및 공통 기능을 제공합니다.
 */
class FlightPlugin : VerticalPlugin, KoinAware, PluginFeatures {
    companion object {
        const val PRODUCT_CODE = "FLIGHT" // 항공 제품의 고유 코드

        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var retrofitBuilder: Retrofit.Builder
    }

    private lateinit var context: Context

    /**
     * Resolved lazily, so it is only available after onCreate has started Koin.
     */
    private val deepLinkHandlerService: FlightDeepLinkHandler by inject()

    /**
     * 푸시 메시지 처리를 담당하는 FlightPushNotifier 인스턴스
     */
    private val pushHandlerService: FlightPushNotifier by inject()

    /**
     * 마지막 결제 수단 저장 및 조회를 담당하는 LastPaymentMethodCache 인스턴스
     * - 결제 수단 저장 및 조회
     * - 채권 상환 시 결제 수단 처리
     */
    private val paymentRepositoryService: LastPaymentMethodCache by inject()

    /**
     * The same key is used to save and read the last payment method, so both calls see one entry
     * per product.
     */
    private val productId: String = PRODUCT_CODE
    override val id: String
        get() = productId

    /**
     * Throws UninitializedPropertyAccessException if read before onCreate sets `context`.
     */
    override val name: String
        get() = context.getString(StringIds.flight_product_name)

    /**
     * 딥링크를 처리하는 서비스 반환
     */
    override fun deepLinkHandler(): DeepLinkHandler = deepLinkHandlerService

    /**
     * @param callId 호출 ID
     * @param category 표시 카테고리 (미사용)
     */
    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        // 별도 처리 없음
    }

    /**
     * 항공 관련 메시지 핸들러 제공
     *
     * @return MessageReceiver 인스턴스 (FlightPushNotifier)
     */
    override fun pushMessageHandler(): MessageReceiver = pushHandlerService

    fun onCreateHistoryFragment(): Fragment = HistoryFragment()

    fun hasHistory(): Boolean = true

    override fun onCreate(context: ApiProvider) {
        // The cast throws ClassCastException for any ApiProvider that is not an AppApiProvider.
        // Keeping the application context lets `name` outlive the caller's context.
        this.context = (context as AppApiProvider).applicationContext
        retrofitBuilder = context.gatewayRetrofitBuilder
        // Koin must start here, before any injected service below is first read. Those `by
        // inject()` properties resolve lazily, on first access.
        KoinHolder.startKoin(
            modules =
                listOf(
                    pluginModule(context),
                    repositoryModule,
                    dataSourceModule,
                    verticalModule,
                    ModuleRegistry.consumerModule,
                ),
        )
    }

    // 채권 상환을 위한 결제수단 조회
    override suspend fun getLastPaymentMethodForDebtCollect() =
        paymentRepositoryService.getLastUsedPaymentMethod(
            productId,
            getPermittedPaymentMethodTypes(),
        )?.id

    // 이전 결제수단 업데이트
    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {
        // Only the method's id is stored, under this product's key.
        paymentMethod.let {
            paymentRepositoryService.setLastUsedPaymentMethod(productId, it.id)
        }
    }
}
