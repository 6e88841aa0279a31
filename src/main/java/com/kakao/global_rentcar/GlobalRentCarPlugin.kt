package com.kakao.global_rentcar

import android.content.Context
import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.di3.ModuleRegistry
import app.deeplink4.DeepLinkHandler
import app.di13.dataSourceModule
import app.di13.pluginModule
import app.di13.repositoryModule
import app.di13.verticalModule
import app.displaycategory.DisplayCategory
import app.koin3.KoinAccess
import app.koin3.KoinManager
import app.messaging.MessageReceiver
import app.paymentmethod.repository.LastPaymentMethodCache
import app.push.handler2.GlobalRentcarDeepLinkHandler
import app.push.handler2.PushReceiver
import app.resources8.StringIds
import com.kakao.t.plugin.VerticalPlugin
import org.koin.core.component.inject
import payment4.PaymentProviders

/**
 * 해외렌터카 제품 플러그인
 *
 * 이 클래스는 com.kakao.t.plugin.VerticalPlugin 인터페이스를 구현하여
 * 해외렌터카 서비스의 초기화 및 공통 기능을 제공합니다.
 */
class GlobalRentCarPlugin : VerticalPlugin, KoinAccess, PluginFeatures {
    companion object {
        const val PRODUCT_CODE = "GLOBAL_RENTCAR" // 해외렌터카 제품의 고유 코드
    }

    private lateinit var context: Context

    /**
     * Lazy injection: the first access must come after onCreate.
     */
    private val deepLinkHandlerService: GlobalRentcarDeepLinkHandler by inject()

    // 푸시 메시지 핸들러
    private val pushHandlerService: PushReceiver by inject()

    /**
     * 마지막 결제 수단 저장 및 조회를 담당하는 LastPaymentMethodCache 인스턴스
     * - 결제 수단 저장 및 조회
     * - 채권 상환 시 결제 수단 처리
     */
    private val paymentRepositoryService: LastPaymentMethodCache by inject()

    /**
     * Shared key for setLastUsedPaymentMethod and getLastUsedPaymentMethod, so a saved method is
     * found again only under "GLOBAL_RENTCAR".
     */
    private val productId: String = PRODUCT_CODE
    override val id: String
        get() = productId

    /**
     * Reading this before onCreate assigns `context` throws UninitializedPropertyAccessException.
     */
    override val name: String
        get() = context.getString(StringIds.global_rentcar_product_name)

    override fun deepLinkHandler(): DeepLinkHandler = deepLinkHandlerService

    /**
     * @param callId 호출 ID
     * @param category 표시 카테고리 (미사용)
     */
    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        // 별도 처리 없음
    }

    override fun onCreate(context: ApiProvider) {
        // The cast throws ClassCastException for any ApiProvider that is not an AppApiProvider.
        // The application context is kept so `name` works after onCreate returns.
        this.context = (context as AppApiProvider).applicationContext
        // Starts this plugin's Koin, which must happen before first use of any `by inject()`
        // property here, since they resolve lazily.
        KoinManager.startGRentCarKoin(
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

    /**
     * 채권 상환을 위한 마지막 결제 수단 정보 반환
     * @return 마지막 결제 수단 ID (없으면 null)
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? =
        paymentRepositoryService.getLastUsedPaymentMethod(
            productId,
            getPermittedPaymentMethodTypes(),
        )?.id

    /**
     * 사용자가 선택한 결제 수단 정보 저장
     * @param paymentMethod 선택된 결제 수단 객체
     */
    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {
        // Only `id` is persisted, so a later lookup can return at most what the cache holds for
        // that id.
        paymentMethod.let {
            paymentRepositoryService.setLastUsedPaymentMethod(productId, it.id)
        }
    }

    /**
     * 푸시 메시지 및 알림을 담당하는 PushReceiver 인스턴스
     * @return 푸시 메시지 핸들러
     */
    override fun pushMessageHandler(): MessageReceiver = pushHandlerService
}
