/*
 * Keeps the payment setup sheet's Mavericks state. initScene loads providers, notices, coupons and
 * the user's T point info one after another and builds the first scene, and the later calls derive
 * a new scene from the one the view passes in. Loading work runs through execute, which records
 * Loading and then Success or Fail in the state's Async field for that operation. Outcomes for the
 * fragment go into action or dialog and stay there until they are replaced or reset by clearAction
 * or dismissTalkDialog. The companion creates the view model from the hosting fragment, its args
 * and Koin.
 */
package com.kakao.t.library.paymentdialog.v2

import app.koin.KoinManager
import app.payment.PaymentMethodVO
import app.payment.PaymentProviderContainer
import app.payment.setup.InitialMode
import app.payment.setup.PaymentSetupDependencies
import app.payment.toVO
import app.paymentmethod.repository.CouponRepository
import app.paymentmethod.repository.GuideCounter
import app.paymentmethod.repository.PaymentService
import app.paymentmethod.repository.UserInfoService
import app.res.ids.PaymentSetupArgs
import app.util.ContextResources
import app.util.StringProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import kotlinx.coroutines.launch
import com.kakao.t.library.payment.KakaoPayIntentGenerator
import payment4.PaymentInfo
import payment4.PaymentMethodGroup.PaymentMethodGroupType
import payment4.PaymentProviders.PaymentMethodType2
import payment4.TPointState

/**
 * The payment setup sheet: loads the product's payment methods, coupons and T point for the scene
 * the sheet shows, applies the user's choices to it and hands the confirmed PaymentInfo back as an
 * action the sheet turns into its fragment result.
 */
class PaymentSetupDialogViewModel(
    initialState: PaymentSetupDialogState,
    private val args: PaymentSetupArgs,
    private val dependencies: PaymentSetupDependencies,
    private val paymentService: PaymentService,
    private val userInfoService: UserInfoService,
    private val couponRepository: CouponRepository,
    private val guideCounter: GuideCounter,
    private val kakaoPayIntentGenerator: KakaoPayIntentGenerator,
    private val resourceProvider: StringProvider,
) : MavericksViewModel<PaymentSetupDialogState>(initialState) {

    /**
     * Read from args on every use; the loaders key their requests on its product code, pay type
     * and permitted providers.
     */
    private val setupConfig get() = args.setupConfig

    /**
     * A failure of the provider or group list request propagates and fails the caller's execute,
     * while a failed KakaoPay readiness check only counts as not ready.
     */
    private suspend fun loadProviders(): PaymentProviderContainer {
        val providers = paymentService.getPaymentProviders(
            setupConfig.productCode,
            setupConfig.permittedPaymentProviders,
            setupConfig.payType,
            setupConfig.paymentCategory,
        ).let {
            // 외부 결제수단은 EXTERN 이 허용된 경우에만 추가
            if (setupConfig.permittedPaymentProviders.contains(PaymentMethodType2.EXTERN)) {
                it.addExternalPaymentMethods(setupConfig.extraPaymentMethods)
            } else {
                it
            }
        }
        return PaymentProviderContainer(
            providers = providers,
            isReadyToConnectKakaoPay = runCatching { paymentService.isReadyToConnectAndUseKakaoPay() }.getOrDefault(false),
            paymentGroupList = paymentService.getPaymentMethodGroupList(setupConfig.productCode),
        )
    }

    /**
     * A notice request that throws yields an empty list, so notices do not keep the sheet from
     * opening.
     */
    private suspend fun loadNotices() =
        runCatching { paymentService.getNotice(setupConfig.productCode) }.getOrDefault(emptyList())

    /**
     * Loads what the sheet shows and opens the scene the caller asked for, with the caller's
     * payment info (method, coupon, T point use) preselected.
     */
    fun initScene(paymentInfo: PaymentInfo, initialMode: InitialMode) {
        // The loads run in sequence in one coroutine; a throw from providers, coupons or user info
        // ends the block, and the Fail branch below reports it as a critical error.
        suspend {
            val providers = loadProviders()
            val notices = loadNotices()
            val coupons = dependencies.couponProvider.fetchCoupon()
            val pointUser = userInfoService.getUserInfo(setupConfig.productCode, setupConfig.payType)
            // With the limit of 3, a stored count of 2 still shows the guide and a count of 3
            // hides it.
            val showGuide = guideCounter.getScrollableGuideShowingCount() < SCROLLABLE_GUIDE_MAX_COUNT
            // Without a method in the caller's info the scene starts on DirectPaymentShortcut, and
            // a preselected coupon whose id is not in the freshly fetched list is dropped rather
            // than carried in.
            val setupInfo = app.payment.PaymentSetupInfo(
                paymentMethod = paymentInfo.paymentMethod()?.toVO() ?: PaymentMethodVO.DirectPaymentShortcut,
                selectedCoupon = paymentInfo.coupon?.takeIf { coupon -> coupons.any { it.id == coupon.id } },
                pointState = TPointState(usePoint = paymentInfo.tPoint.usePoint, pointInfo = pointUser),
                pointSupport = setupConfig.pointSupport,
                couponSupport = setupConfig.couponSupport,
                coupons = coupons,
                paymentProviders = providers,
                originPrice = args.originPrice,
            )
            // The built scene is given its own selected method again, so whatever
            // applyPaymentMethodSelection derives from a selection is in place before the first
            // render.
            val paymentScene = PaymentScene.Payment.createInitialScene(
                paymentSetupConfig = setupConfig,
                paymentSetupInfo = setupInfo,
                resourceProvider = resourceProvider,
                calculator = dependencies.calculator,
                noticeList = notices,
                preferredMethod = paymentInfo.paymentMethod(),
                showScrollableGuide = showGuide,
            ).let { it.applyPaymentMethodSelection(it.paymentMethodGroupContainer.selectedMethod) }
            // COUPON opens straight on the coupon scene, built from the payment scene's setup info
            // so it starts from the same method, coupon and point choices.
            when (initialMode) {
                InitialMode.MAIN -> paymentScene
                InitialMode.COUPON -> PaymentScene.Coupon.createInitialScene(
                    paymentSetupConfig = setupConfig,
                    paymentSetupInfo = paymentScene.paymentSetupInfo,
                    calculator = dependencies.calculator,
                    resourceProvider = resourceProvider,
                )
            }
        }.execute { async ->
            when (async) {
                is com.airbnb.mvrx.Success -> copy(scene = async()!!, refreshProviderAndTpointUserInfo = async)
                is com.airbnb.mvrx.Fail -> copy(
                    action = PaymentDialogEvent.Fail(async.error, isCriticalError = true),
                    refreshProviderAndTpointUserInfo = async,
                )
                else -> copy(refreshProviderAndTpointUserInfo = async)
            }
        }
    }

    /**
     * This and the setters below replace the state's scene with one derived from the scene passed
     * in, not read from state, so callers must pass the scene currently shown.
     */
    fun setPaymentMethod(scene: PaymentScene.Payment, paymentMethod: PaymentMethodVO) = setState {
        copy(scene = scene.applyPaymentMethodSelection(paymentMethod))
    }

    fun setGroupSelection(scene: PaymentScene.Payment, groupType: PaymentMethodGroupType) = setState {
        copy(scene = scene.applyPaymentGroupSelection(groupType))
    }

    fun updateUsePointState(scene: PaymentScene.Payment, usePoint: Boolean) = setState {
        copy(scene = scene.applyNewUsePoint(usePoint))
    }

    fun showCouponScene(scene: PaymentScene.Payment) = setState {
        copy(scene = scene.getCouponScene())
    }

    /**
     * Restores the parent as it was, so a coupon picked but not applied is dropped; applyCoupon is
     * the path that carries the choice back.
     */
    fun returnParentScene(parentScene: PaymentScene.Payment) = setState {
        copy(scene = parentScene)
    }

    fun selectCoupon(scene: PaymentScene.Coupon, coupon: payment4.Coupon2?) = setState {
        copy(scene = scene.applyCouponSelection(coupon))
    }

    /**
     * Applying in a coupon scene opened from the payment scene goes back to it with the choice;
     * a coupon-only sheet closes with it.
     */
    fun applyCoupon(scene: PaymentScene.Coupon) = setState {
        if (scene.parentScene != null) {
            copy(scene = scene.paymentSceneWithNewCouponSelection)
        } else {
            copy(action = PaymentDialogEvent.Success(scene.confirmedPaymentInfo))
        }
    }

    /**
     * Registers a coupon code, then reloads the coupons and selects the new one.
     */
    fun registerCoupon(scene: PaymentScene, couponCode: String) {
        // A null result from the repository becomes a failure whose message, coupon register
        // failed, is put on the scene as the register error.
        suspend {
            val result = couponRepository.registerCoupon(couponCode, setupConfig.productCode)
                ?: throw IllegalStateException("coupon register failed")
            // reloadCoupons starts its own execute and returns at once, so the success action
            // below can be set before the refreshed list arrives.
            reloadCoupons(result.id)
            scene to result.id
        }.execute { async ->
            when (async) {
                is com.airbnb.mvrx.Success -> {
                    // Success clears any earlier register error on the current state's scene and
                    // hands the new coupon id to the fragment through the action.
                    copy(
                        couponRegister = async,
                        scene = this.scene.applyRegisterCouponErrorMessage(null),
                        action = PaymentDialogEvent.RegisterCouponSuccess(async().second),
                    )
                }
                is com.airbnb.mvrx.Fail -> copy(
                    couponRegister = async,
                    scene = this.scene.applyRegisterCouponErrorMessage(async.error.message),
                )
                else -> copy(couponRegister = async)
            }
        }
    }

    /**
     * The reducer leaves state untouched while loading or on failure, since async() is null then.
     * On success it updates whichever scene is current when the list arrives, and only a coupon
     * scene is told which coupon was just added.
     */
    private fun reloadCoupons(addedCouponId: String) {
        suspend { dependencies.couponProvider.fetchCoupon() }.execute { async ->
            val coupons = async() ?: return@execute this
            copy(
                scene = when (val current = scene) {
                    is PaymentScene.Coupon -> current.applyNewCouponList(coupons, addedCouponId)
                    is PaymentScene.Payment -> current.applyNewCouponList(coupons)
                    else -> current
                },
            )
        }
    }

    /**
     * Called when a registration screen returns: the methods (and T point) are read again and the
     * first valid method of the registered type is selected.
     */
    fun requestSelectPaymentMethod(type: PaymentMethodType2) = withState { state ->
        val scene = state.scene as? PaymentScene.Payment ?: return@withState
        // The cache is cleared first so the reload sees the method the user just registered;
        // preferred stays null when the type is missing or has no valid method.
        suspend {
            paymentService.invalidateCache()
            val providers = loadProviders()
            val pointUser = userInfoService.getUserInfo(setupConfig.productCode, setupConfig.payType)
            val preferred = providers.providers.providers[type]?.methods?.firstOrNull { it.valid }
            // The reloaded T point user is applied to the new payment info through this callback;
            // a failure of this reload raises a Fail action not marked critical, unlike the one
            // from initScene.
            scene.applyNewPaymentProviders(
                newPaymentProviders = providers,
                paymentNoticeList = loadNotices(),
                preferredMethod = preferred,
                updateNewPaymentInfoParams = { it.applyTPointUser(pointUser) },
            ) as PaymentScene
        }.execute { async ->
            when (async) {
                is com.airbnb.mvrx.Success -> copy(scene = async()!!, requestSelectPaymentMethod = async)
                is com.airbnb.mvrx.Fail -> copy(requestSelectPaymentMethod = async, action = PaymentDialogEvent.Fail(async.error))
                else -> copy(requestSelectPaymentMethod = async)
            }
        }
    }

    /**
     * The readiness flag stored by loadProviders picks the screen: connect when KakaoPay is ready
     * to connect, otherwise register.
     */
    fun loadRegisterCard(scene: PaymentScene.Payment) {
        suspend {
            kakaoPayIntentGenerator.createKakaoPayIntent(
                if (scene.paymentSetupInfo.paymentProviders.isReadyToConnectKakaoPay) {
                    KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayConnect
                } else {
                    KakaoPayIntentGenerator.KakaoPayScreen.KakaoPayRegister
                },
            )
        }.execute { async ->
            when (async) {
                is com.airbnb.mvrx.Success -> copy(loadRegisterCard = async, action = PaymentDialogEvent.LaunchRegisterCard(async()))
                is com.airbnb.mvrx.Fail -> if (async.error is KakaoPayIntentGenerator.TalkNotInstalledException) {
                    // A TalkNotInstalledException goes to the dialog field, not action, so it is
                    // cleared with dismissTalkDialog rather than clearAction.
                    copy(loadRegisterCard = async, dialog = TalkDialogEvent.LaunchTalkInstallDialog)
                } else {
                    copy(loadRegisterCard = async, action = PaymentDialogEvent.Fail(async.error))
                }
                else -> copy(loadRegisterCard = async)
            }
        }
    }

    /**
     * This load has no Async field, so Loading leaves the state as it is, and only the result or
     * the failure becomes an action.
     */
    fun loadRegisterGlobalCard() {
        suspend { paymentService.getGlobalCardRegisterUrl() }.execute { async ->
            when (async) {
                is com.airbnb.mvrx.Success -> copy(action = PaymentDialogEvent.LaunchRegisterGlobalCard(async()))
                is com.airbnb.mvrx.Fail -> copy(action = PaymentDialogEvent.Fail(async.error))
                else -> this
            }
        }
    }

    fun loadRegisterPhone(scene: PaymentScene.Payment) {
        suspend { paymentService.preparePhoneRegister() }.execute { async ->
            when (async) {
                is com.airbnb.mvrx.Success -> copy(loadRegisterPhone = async, action = PaymentDialogEvent.LaunchRegisterPhone(async()))
                is com.airbnb.mvrx.Fail -> copy(loadRegisterPhone = async, action = PaymentDialogEvent.Fail(async.error))
                else -> copy(loadRegisterPhone = async)
            }
        }
    }

    /**
     * Runs outside execute and ignores failure; the raised count is read again the next time
     * initScene runs.
     */
    fun plusScrollableGuideShowingCount() {
        viewModelScope.launch { runCatching { guideCounter.plusScrollableGuideShowingCount() } }
    }

    /**
     * The confirmed info comes from the scene passed in, whichever kind it is.
     */
    fun done(scene: PaymentScene) = setState {
        copy(action = PaymentDialogEvent.Success(scene.confirmedPaymentInfo))
    }

    fun dismissTalkDialog() = setState { copy(dialog = TalkDialogEvent.None) }

    /**
     * The action stays in state until replaced, so resetting it after handling keeps a later read
     * of the state from acting on it twice.
     */
    fun clearAction() = setState { copy(action = PaymentDialogEvent.None) }

    companion object : MavericksViewModelFactory<PaymentSetupDialogViewModel, PaymentSetupDialogState> {
        // 스크롤 안내는 처음 몇 번만 보여준다
        private const val SCROLLABLE_GUIDE_MAX_COUNT = 3

        override fun create(viewModelContext: ViewModelContext, state: PaymentSetupDialogState): PaymentSetupDialogViewModel {
            // The cast limits creation to a fragment scope whose fragment is a
            // PaymentSetupDialogFragment; that fragment serves as the PaymentSetupDependencies
            // that supply couponProvider and calculator.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<PaymentSetupDialogFragment>()
            // Services come from KoinManager's Koin instance, and args() reads the
            // PaymentSetupArgs the fragment was opened with.
            val koin = KoinManager.koin
            return PaymentSetupDialogViewModel(
                initialState = state,
                args = viewModelContext.args(),
                dependencies = fragment,
                paymentService = koin.get(),
                userInfoService = koin.get(),
                couponRepository = koin.get(),
                guideCounter = koin.get(),
                kakaoPayIntentGenerator = koin.get(),
                resourceProvider = ContextResources(viewModelContext.activity),
            )
        }
    }
}
