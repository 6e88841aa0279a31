/*
 * Wraps the static OfferwallSdk and configures it by build stage in the constructor. initUserId
 * fetches an encoded ID, caches it and sets it as the SDK uid. setOfferwallListener clears that
 * cache, so the next initUserId call fetches again. Agreement status is cached once it is true.
 */
package app.offerwall3

import android.content.Context
import app.agreement.AgreementService
import app.endpoint.UrlConfig
import app.location5.BuildInfo
import app.offerwall.OfferwallCallback
import app.offerwall.OfferwallSdk
import app.offerwall.ServerEnvironment
import dorradex.config.DorraDexModuleConfig

class OfferwallServiceImpl(
    context: Context,
    private val advertisingService: AdvertisingApi,
    private val agreementRepository: AgreementService,
    private val stage: UrlConfig,
    private val buildInfo: BuildInfo,
) : OfferwallService() {
    /**
     * Cached encoded ID; null means initUserId will fetch it again.
     */
    private var userId: String? = null
    /**
     * Only a true result sticks, so false is queried again on each hasAgreedAgreements call.
     */
    private var agreed: Boolean = false

    init {
        OfferwallSdk.apply {
            initialize(context, stage.offerwallKey)
            setPubAppModule(DorraDexModuleConfig())
            // SDK 로그를 활용하여 로컬 디버깅하는 경우 호출합니다.
            if (buildInfo.isDebug) setDebugEnabled(true)
            // Non-production stages point the SDK at the development server.
            if (!buildInfo.isProductionStage) setServer(ServerEnvironment.Development)
            if (!buildInfo.isProductionStage || buildInfo.isDevtoolEnabled) {
                // Production에서도 DEVTOOL이 켜져있으면 테스터로 간주함
                setIsTester(true)
            }
        }
    }

    override suspend fun initUserId() {
        // Skips the network call when an ID is already cached.
        if (userId != null) return
        userId = advertisingService.encodedId().value
        OfferwallSdk.uid = userId!!
    }

    override fun setOfferwallListener(onRequestLogin: () -> Unit) {
        // 사용자 ID를 초기화합니다.
        OfferwallSdk.uid = null
        userId = null
        // 로그인 콜백을 등록합니다.
        OfferwallSdk.setOfferwallListener(object : OfferwallCallback() {
            override fun requestLogin(context: Context?) {
                onRequestLogin()
            }
        })
    }

    override fun showOfferwall() {
        OfferwallSdk.showOfferwall()
    }

    override fun showOfferwallDetail(adId: Int) {
        OfferwallSdk.showOfferwall(adId, false)
    }

    override suspend fun hasAgreedAgreements(): Boolean {
        // Agreed means no agreements remain to show at SHOWING_AT_OFFERWALL, so an empty list sets
        // this to true.
        if (!agreed) agreed =
            agreementRepository.getUserAgreementsShowingAt(SHOWING_AT_OFFERWALL).isEmpty()
        return agreed
    }
}
