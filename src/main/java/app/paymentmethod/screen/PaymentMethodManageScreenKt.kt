/*
 * Renders the payment-method management screen and turns user taps into activity launches or
 * view-model requests. State comes from PaymentMethodManageViewModel through collectAsState, and
 * its scene picks one of three bodies: an empty section, a populated section, or a loading
 * indicator. Click lambdas are built once at the top and shared by both sections, so adding a
 * given method type goes through the same launcher or view-model call from either branch. Activity
 * results come back through local launchers or through the caller's registerPaymentLauncher.
 * Page-view analytics are paired resume and pause calls, kept from doubling by a per-screen viewed
 * flag.
 */
package app.paymentmethod.screen

import analytics.tiara.LocalAnalyticsAdapter
import analytics2.AnalyticsAdapter
import analytics2.ScreenType
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import app.compose.scaffold.RenbezaScaffold
import com.airbnb.mvrx.compose.collectAsState
import app.config.ServerUrls
import app.identity.CardDetail
import app.identity.DismissAction
import app.identity.PrilaZaResult
import app.identity.IntentFactory
import app.identity.PinAction
import app.identity.PinContract
import app.location5.BuildInfo
import app.resources8.StringIds
import app.ui.util.toast
import com.kakao.t.library.core.compose.LifecycleEventEffect
import com.kakao.t.library.payment.KakaoPayIntentGenerator.KakaoPayScreen
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodDialogState
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodManageViewModel
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodState
import paymentmethod.PaymentMethodManageTiara
import paymentmethod.section.EmptyPaymentSection
import paymentmethod.section.LoadingSection
import paymentmethod.section.PaymentSection
import payment4.PaymentProviders.PaymentMethodType2
import payment4.PaymentProviders.PaymentProvider.ProviderStatus
import unnamed.RenbezaTheme
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation

/**
 * Stateless over its inputs: every change to the screen goes through the view model or a launcher,
 * and the screen only reads manageState.scene. Results of registerPaymentLauncher are handled by
 * whoever created it, not here.
 */
@Composable
fun PaymentMethodManageScreen(
    paymentMethodManageViewModel: PaymentMethodManageViewModel,
    callFrom: String,
    buildInfo: BuildInfo,
    stage: ServerUrls,
    registerPaymentLauncher: ActivityResultLauncher<Intent>,
    onBackClick: () -> Unit,
    onTPointBannerClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The cast assumes the host context is a ComponentActivity; that activity is then used for
    // toasts and as the context for the IntentFactory intents.
    val activity = context as ComponentActivity

    // Reading .value inside composition means each new view-model state recomposes the screen, and
    // its scene field decides which branch below is drawn.
    val manageState = paymentMethodManageViewModel.collectAsState().value
    val analyticsAdapter = LocalAnalyticsAdapter.current

    // Only a Success result from the PIN management flow shows the success toast; any other result
    // is ignored silently.
    val pinSettingLauncher =
        rememberLauncherForActivityResult(contract = PinContract()) {
            if (it is PrilaZaResult.Success) {
                activity.toast(StringIds.pin_setting_success_msg)
            }
        }

    // The callback ignores the result value, so the view model is re-initialized whenever the flow
    // started by onInitialize returns, whether it succeeded or was cancelled.
    val initializeLauncher = rememberLauncherForActivityResult(contract = CardDetail()) {
        paymentMethodManageViewModel.initialize()
    }

    val pinLockedLauncher = rememberLauncherForActivityResult(contract = PinContract()) {
        if (it is PrilaZaResult.Success) {
            // 결과에 따른 후속 처리 없음
        }
    }

    // One list state is shared by the app bar's scrollState and whichever section is shown, so the
    // bar follows the visible list's scroll position.
    val lazyListState = rememberLazyListState()

    val onPinSettingClick = {
        PaymentMethodManageTiara.onPinSettingClick()
        pinSettingLauncher.launch(PinAction.PinManagement)
    }

    // 핀 잠금 해제 요청
    val onPinLockedGuideClick = {
        PaymentMethodManageTiara.onPinLockedGuideClick()
        pinLockedLauncher.launch(PinAction.PinLocked)
    }

    // Connecting the point account goes through the caller's registerPaymentLauncher, so its
    // result reaches the caller rather than this screen.
    val onTPointAccountConnect = {
        registerPaymentLauncher.launch(
            IntentFactory.tPointAccountConnect(
                activity,
                buildInfo.isSdk,
                buildInfo.isProductionStage
            )
        )
    }

    val onInitialize = {
        initializeLauncher.launch(Unit)
    }

    // Maps the provider's status to the screen to request. LINKED gives KakaoPayRegister and
    // INACTIVE gives KakaoPayUnlock. Null or any other status gives KakaoPayConnect, which
    // includes the case where no provider of that type exists. remember with no keys keeps the
    // first view model this lambda captured.
    val onKakaoPayIntent = remember {
        { status: ProviderStatus? ->
            val kakaoPayScreen = when (status) {
                ProviderStatus.LINKED -> KakaoPayScreen.KakaoPayRegister
                ProviderStatus.INACTIVE -> KakaoPayScreen.KakaoPayUnlock
                else -> KakaoPayScreen.KakaoPayConnect
            }

            paymentMethodManageViewModel.requestKakaoPayIntent(kakaoPayScreen)
        }
    }

    // Because no keys are given, remember keeps the stage and context from the first composition
    // for the life of this screen.
    val onRegisterTCard = remember {
        {
            // appendQueryParameter adds ref=payment_method with '?' when the URL has no query, and
            // with '&' after an existing query such as ?a=1.
            val webUrl = Uri.parse(stage.registerTCardUrl)
                .buildUpon()
                .appendQueryParameter("ref", "payment_method")
                .build()
                .toString()

            registerPaymentLauncher.launch(
                IntentFactory.userawareWebview(context, toolbarStatus = DismissAction.GONE, url = webUrl)
            )
        }
    }

    // Disconnecting uses the same view-model call as adding a card; only the KakaoPayCardDelete
    // screen value differs.
    val onDisconnectKakaoPay = remember {
        {
            PaymentMethodManageTiara.onDisconnectKakaoPayClick()
            paymentMethodManageViewModel.requestKakaoPayIntent(KakaoPayScreen.KakaoPayCardDelete)
        }
    }

    // Both the Main and Empty scenes are forwarded to requestPinResetNeeded with the scene as
    // given. Any other scene, such as loading, does nothing.
    val onSceneChange = remember {
        { scene: PaymentMethodState ->
            when (scene) {
                is PaymentMethodState.Main -> {
                    paymentMethodManageViewModel.requestPinResetNeeded(scene)
                }
                is PaymentMethodState.Empty -> {
                    paymentMethodManageViewModel.requestPinResetNeeded(scene)
                }
                else -> {}
            }
        }
    }

    // 시스템 내비게이션 바 색상을 화면 배경색으로 맞추고, 화면을 벗어나면 원래 색상으로 복구
    val bg = RenbezaTheme.colors.bg
    // The effect is keyed on Unit, so the bg colour read in the first composition is the one
    // applied. The original colour is saved first so that onDispose can restore it when the screen
    // leaves composition.
    val view = LocalView.current
    DisposableEffect(Unit) {
        val currentActivity = view.context as Activity
        val systemNavigationBarColor = currentActivity.window.navigationBarColor
        currentActivity.window.navigationBarColor = bg.toArgb()

        onDispose {
            currentActivity.window.navigationBarColor = systemNavigationBarColor
        }
    }

    // 화면
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                title = stringResource(StringIds.home_payment_method),
                navigationIcon = {
                    RenbezaAppbarNavigation.Back(
                        onClick = {
                            PaymentMethodManageTiara.onBackClick()
                            onBackClick()
                        },
                        modifier = Modifier.semantics {
                            // Gives the back icon a button role and a spoken description for
                            // accessibility services.
                            role = Role.Button
                            contentDescription = "이전 화면으로 이동"
                        },
                    )
                },
                backgroundColor = RenbezaTheme.colors.bg,
                scrollState = lazyListState,
            )
        },
        containerColor = bg,
    ) { padding ->

        Box(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // Only Empty and Main have bodies and analytics. Every other scene shows the loader
            // and logs no page view.
            when (val resolvedScene = manageState.scene) {
                // 결제수단 연결x
                is PaymentMethodState.Empty -> {
                    // With no connected methods the page view reports a payment_method count of
                    // "0", tagged with the caller's callFrom as category.
                    PageViewLogging(
                        analyticsAdapter = analyticsAdapter,
                        screenName = "결제수단관리_홈",
                        params = mapOf("payment_method" to "0"),
                        extraParams = mapOf("category" to callFrom)
                    )

                    EmptyPaymentSection(
                        scene = resolvedScene,
                        lazyListState = lazyListState,
                        onPinSettingClick = onPinSettingClick,
                        onPinLockedGuideClick = onPinLockedGuideClick,
                        requestPinResetNeeded = { onSceneChange(resolvedScene) },
                        onAddPaymentClick = { paymentMethodType ->
                            PaymentMethodManageTiara.onAddPaymentClick(
                                paymentMethodType
                            )
                            when (paymentMethodType) {
                                // Each addable type maps to one action, and types not listed fall
                                // into else and do nothing. PHONE and GLOBAL_CARD ask the view
                                // model. TPOINT, TCARD and PAYPAL launch activities.
                                PaymentMethodType2.TPOINT -> onTPointAccountConnect()
                                PaymentMethodType2.GLOBAL_CARD -> paymentMethodManageViewModel.requestGlobalCardAddUrl()
                                PaymentMethodType2.TCARD -> onRegisterTCard()
                                PaymentMethodType2.PHONE -> paymentMethodManageViewModel.requestRegisterPhone()
                                PaymentMethodType2.PAYPAL -> onInitialize()
                                PaymentMethodType2.CARD -> {
                                    // The status comes from the first provider whose type equals
                                    // the tapped type; when none matches, null is passed and the
                                    // connect screen is chosen.
                                    onKakaoPayIntent(
                                        resolvedScene.paymentProviders.firstOrNull { paymentProvider ->
                                            paymentProvider.type == paymentMethodType
                                        }?.status
                                    )
                                }

                                else -> {}
                            }
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 20.dp)
                    )

                }

                // 결제수단 연결o
                is PaymentMethodState.Main -> {
                    // Counts providers that have at least one method. For example, three providers
                    // of which two have non-empty methods log "2".
                    val paymentWithProvidedByCount =
                        resolvedScene.paymentProviders.count { paymentProvider -> paymentProvider.methods.isNotEmpty() }

                    // Its DisposableEffect is keyed on Unit, so the count sent on entering this
                    // branch is kept while Main stays shown. A later count change does not re-run
                    // it.
                    PageViewLogging(
                        analyticsAdapter = analyticsAdapter,
                        screenName = "결제수단관리_홈",
                        params = mapOf("payment_method" to paymentWithProvidedByCount.toString()),
                        extraParams = mapOf("category" to callFrom)
                    )

                    // The populated section gets the same PIN handlers and shared list state as
                    // the empty one, plus disconnect, info and card-setting callbacks.
                    PaymentSection(
                        scene = resolvedScene,
                        lazyListState = lazyListState,
                        onPinSettingClick = onPinSettingClick,
                        onPinLockedGuideClick = onPinLockedGuideClick,
                        onTPointBannerClick = {
                            PaymentMethodManageTiara.onTPointBannerClick(resolvedScene.limitedPointRate)
                            onTPointBannerClick()
                        },
                        onConnectTPointClick = onTPointAccountConnect,
                        onDisconnectPaymentMethodClick = { methodType ->
                            PaymentMethodManageTiara.onDisconnectPaymentMethodClick(
                                methodType
                            )
                            when (methodType) {
                                // Disconnecting the point account is an activity flow with its
                                // result going to the caller. Other disconnects stay inside the
                                // view model.
                                PaymentMethodType2.TPOINT -> {
                                    registerPaymentLauncher.launch(
                                        IntentFactory.tPointAccountDisconnect(
                                            activity,
                                            buildInfo.isSdk,
                                            buildInfo.isProductionStage
                                        )
                                    )
                                }
                                // PHONE and PAYPAL pass a null method and only the type. The
                                // global-card callback below passes the specific payment object
                                // together with its provider type.
                                PaymentMethodType2.PHONE -> {
                                    paymentMethodManageViewModel.onDisconnectPaymentMethodClick(
                                        null,
                                        methodType,
                                    )
                                }
                                PaymentMethodType2.PAYPAL -> {
                                    paymentMethodManageViewModel.onDisconnectPaymentMethodClick(
                                        null,
                                        methodType,
                                    )
                                }
                                // For CARD, disconnect is routed through the same pay-screen
                                // request as adding, logged separately by onDisconnectKakaoPay.
                                PaymentMethodType2.CARD -> onDisconnectKakaoPay()
                                else -> {}
                            }
                        },
                        onDisconnectGlobalCardClick = { payment, providerType ->
                            PaymentMethodManageTiara.onDisconnectPaymentMethodClick(providerType)
                            paymentMethodManageViewModel.onDisconnectPaymentMethodClick(
                                method = payment,
                                providerType = providerType,
                            )
                        },
                        onAddPaymentMethodClick = { providerType ->
                            PaymentMethodManageTiara.onAddPaymentClick(providerType)
                            when (providerType) {
                                // Mirrors the add mapping of the Empty branch for the same types,
                                // so either section triggers identical flows.
                                PaymentMethodType2.TPOINT -> onTPointAccountConnect()
                                PaymentMethodType2.TCARD -> onRegisterTCard()
                                PaymentMethodType2.CARD -> {
                                    onKakaoPayIntent(
                                        resolvedScene.paymentProviders.firstOrNull { paymentProvider ->
                                            paymentProvider.type == providerType
                                        }?.status
                                    )
                                }

                                PaymentMethodType2.PHONE -> {
                                    paymentMethodManageViewModel.requestRegisterPhone()
                                }

                                PaymentMethodType2.PAYPAL -> onInitialize()
                                PaymentMethodType2.GLOBAL_CARD -> paymentMethodManageViewModel.requestGlobalCardAddUrl()

                                else -> {}
                            }
                        },
                        onPaymentInfoClick = { dialogItem ->
                            dialogItem?.let {
                                // A null dialogItem skips both the analytics call and the dialog;
                                // nothing happens on that tap.
                                PaymentMethodManageTiara.onPaymentInfoClick(
                                    it.providerType
                                )
                                // Dialogs are view-model state rather than local state, so showing
                                // one is a state change that comes back through manageState.
                                paymentMethodManageViewModel.setDialog(
                                    PaymentMethodDialogState.PaymentMethodInfoDialog(
                                        dialogItem
                                    )
                                )
                            }
                        },
                        onTCardSettingClick = { tCard ->
                            paymentMethodManageViewModel.setDialog(
                                PaymentMethodDialogState.TCardSettingDialog(
                                    tCard
                                )
                            )
                        },
                        requestPinResetNeeded = { onSceneChange(resolvedScene) },
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 20.dp)
                    )
                }

                // 로딩
                else -> {
                    // Any scene other than Empty or Main lands here.
                    LoadingSection(modifier = Modifier.fillMaxSize())
                }
            }
        }
    }
}

/**
 * Sends one resume per visible period and one matching pause, driven both by the lifecycle and by
 * entering or leaving composition. When the scene switches between Empty and Main, the old
 * branch's instance is disposed and pauses before the new one resumes.
 */
@Composable
private fun PageViewLogging(
    analyticsAdapter: AnalyticsAdapter,
    screenName: String,
    params: Map<String, String> = emptyMap(),
    extraParams: Map<String, String> = emptyMap(),
) {
    // Shared by both effects below, so whichever fires first logs and the other finds the flag
    // already set and skips.
    val viewed = remember { mutableStateOf(false) }

    // ON_RESUME and ON_PAUSE toggle logging as the host goes to the background and returns; other
    // lifecycle events are ignored.
    LifecycleEventEffect { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                resumeScreenLogging(analyticsAdapter, screenName, params, extraParams, viewed)
            }

            Lifecycle.Event.ON_PAUSE -> {
                pauseScreenLogging(analyticsAdapter, screenName, viewed)
            }

            else -> {}
        }
    }

    // Logs on first composition without waiting for ON_RESUME. It also pauses on dispose, so
    // leaving composition while resumed still closes the page view.
    DisposableEffect(Unit) {
        resumeScreenLogging(analyticsAdapter, screenName, params, extraParams, viewed)
        onDispose {
            pauseScreenLogging(analyticsAdapter, screenName, viewed)
        }
    }
}

/**
 * Sets the flag before calling the adapter. A second call before a pause is a no-op, so ON_RESUME
 * after the initial composition does not log twice.
 */
private fun resumeScreenLogging(
    analyticsAdapter: AnalyticsAdapter,
    screenName: String,
    params: Map<String, String>,
    extraParams: Map<String, String>,
    viewed: MutableState<Boolean>,
) {
    if (!viewed.isPageViewed()) {
        viewed.setPageViewed(true)
        analyticsAdapter.resumeScreen(
            screenName = screenName,
            type = ScreenType.TIARA,
            customProperties = params,
            pageMeta = extraParams,
        )
    }
}

/**
 * Does nothing unless a resume was logged, so ON_PAUSE followed by dispose sends a single pause.
 */
private fun pauseScreenLogging(
    analyticsAdapter: AnalyticsAdapter,
    screenName: String,
    viewed: MutableState<Boolean>
) {
    if (viewed.isPageViewed()) {
        viewed.setPageViewed(false)
        analyticsAdapter.pauseScreen(
            screenName = screenName,
            type = ScreenType.TIARA,
        )
    }
}

/**
 * Thin accessors over the Boolean state so the resume and pause helpers read as page-view checks.
 */
private fun MutableState<Boolean>.isPageViewed() = value

private fun MutableState<Boolean>.setPageViewed(viewed: Boolean) {
    value = viewed
}
