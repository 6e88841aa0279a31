/*
 * Shows a bottom-sheet payment setup dialog whose Compose content follows the scene in
 * PaymentSetupDialogViewModel, and reports the outcome to the caller as fragment results. A caller
 * first registers listeners with the companion's setFragmentResultListener, then opens the dialog
 * with a show overload, which stores PaymentSetupArgs as arguments. onViewCreated then asks the
 * view model to build the first scene from those args. The scene moves from BeforeLoadScene to
 * Payment or Coupon, and handleScene turns a close request for a scene into a cancel result
 * followed by dismiss. invalidate mirrors the view model's loading flag onto a separate progress
 * dialog, and subclasses supply the calculator, coupon provider and initial mode.
 */
package com.kakao.t.library.paymentdialog.v2

import app.payment.PaymentSetupConfig
import app.payment.PaymentSetupInfo
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.error.getDefaultMessage
import app.ui.util.toast
import app.koin.KoinManager
import app.dialog.StyleIds
import app.dialog.forceExpanded
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import analytics.tiara.LocalAnalyticsAdapter
import app.renbeza.createRenbezaComposeView
import payment.tpoint.TPointCalculator
import payment4.PaymentInfo
import app.paymentmethod.repository.PaymentMethodChoice
import app.res.ids.PaymentEvents
import app.res.ids.PaymentSetupArgs
import analytics2.ScreenType
import app.location5.BuildInfo
import app.config.ServerUrls

import androidx.activity.ComponentDialog
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.t.library.core.compose.LifecycleEventEffect

import app.identity.CardDetail
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import app.identity.DismissAction
import app.identity.IntentFactory
import app.paymentdialog.screen.BeforeLoadSceneScreen
import app.paymentdialog.screen.CouponScreen
import app.paymentdialog.screen.PaymentScreen
import app.resources8.StringIds
import com.airbnb.mvrx.compose.collectAsState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import app.payment.setup.PaymentSetupDependencies
import app.payment.setup.PaymentSetupDialogButtonConfig
import app.payment.setup.InitialMode
import app.payment.setup.CouponProvider

import timber.log.Timber

/**
 * Base class for the dialog; a subclass must supply calculator, couponProvider and initialMode,
 * and may override buttonConfig.
 */
abstract class PaymentSetupDialogFragment :
    BottomSheetDialogFragment(),
    MavericksView,
    PaymentSetupDependencies {
    // region arguments
    private val args by args<PaymentSetupArgs>()

    /**
     * Read through the Mavericks args delegate, so it needs the arguments that a show overload
     * stores before the fragment is shown.
     */
    internal val productCode get() = args.setupConfig.productCode

    // endregion
    open override val buttonConfig: PaymentSetupDialogButtonConfig = PaymentSetupDialogButtonConfig()

    abstract override val calculator: TPointCalculator

    abstract override val couponProvider: CouponProvider

    /**
     * Assigned in onCreateDialog, so showError must not run before the dialog is created.
     */
    private lateinit var dialog: BottomSheetDialog

    /**
     * Created on the first showLoading call and reused afterwards, so one progress dialog serves
     * the fragment instance.
     */
    private var progressDialog: Dialog? = null

    // region setup
    internal val viewModel: PaymentSetupDialogViewModel by fragmentViewModel()

    /**
     * Resolved from Koin on first access; the same adapter is also given to the Compose tree as
     * LocalAnalyticsAdapter.
     */
    internal val tiaraLogger by KoinManager.getKoin().inject<AnalyticsAdapter>()

    internal val nlLogger by KoinManager.getKoin().inject<BuildInfo>()

    internal val dataSource by KoinManager.getKoin().inject<ServerUrls>()

    /**
     * Passed to the view model in onViewCreated and shown by BeforeLoadSceneScreen while nothing
     * is loaded yet.
     */
    abstract override val initialMode: InitialMode
    // endregion

    // region tiara logging
    internal fun logApplyClicks(paymentSetupInfo: PaymentSetupInfo) {
        // Logs three events, one each for payment method, coupon and TPoint coupon, all built from
        // the same setup info.
        tiaraLogger.logTiara(PaymentEvents.paymentMethodOnApplyClick(productCode, paymentSetupInfo))
        tiaraLogger.logTiara(PaymentEvents.couponOnApplyClick(productCode, paymentSetupInfo))
        tiaraLogger.logTiara(PaymentEvents.tPointCouponOnApplyClick(productCode, paymentSetupInfo))
    }
    // endregion

    internal fun handleScene(scene: PaymentScene) {
        // Each branch that ends the dialog posts its result under REQ_KEY_CANCEL before
        // dismissing.
        when (scene) {
            is PaymentScene.Payment -> {
                // 현재 결제수단이 더 이상 유효하지 않으면 초기화하고, TPoint 정보가 바뀌었으면 반영
                val current = args.paymentInfo
                val changed = scene.paymentSetupInfo.toPaymentInfo()
                // reset is true only when a payment method is already chosen and no valid method
                // with its id exists among all providers. For example, if the chosen id is "A" and
                // "A" is missing or has valid false, find yields null or false, so the check is
                // true. With no chosen method, run returns null and reset is false.
                val reset = current.paymentMethod()?.run {
                    scene.paymentSetupInfo.paymentProviders.providers.providers.values
                        .flatMap { it.methods }
                        .find { method -> method.id == id }
                        ?.valid != true
                } == true

                // Stays null while nothing differs from the caller's info, and in that case no
                // cancel result is posted.
                var updated = if (reset) current.copy(paymentMethod = PaymentMethodChoice.UndeterminedPaymentChoice) else null
                if (current.tPoint.pointInfo != changed.tPoint.pointInfo) {
                    // Applies the new point info on top of the reset copy when there is one, so
                    // both changes reach the caller in a single result.
                    updated = (updated ?: current).applyTPointUser(changed.tPoint.pointInfo)
                }
                if (updated != null) {
                    setFragmentResult(REQ_KEY_CANCEL, Bundle().apply { putParcelable(RESULT_BUNDLE_KEY, updated) })
                }

                tiaraLogger.logTiara(PaymentEvents.closePopup())
                dismiss()
            }
            is PaymentScene.Coupon -> {
                // A coupon scene opened from another scene returns to that scene instead of
                // closing the dialog.
                if (scene.parentScene != null) {
                    viewModel.returnParentScene(scene.parentScene)
                } else {
                    // The reported info comes from the scene, but its coupon is restored from the
                    // original args, so coupon changes made in this scene are dropped on cancel.
                    setFragmentResult(
                        REQ_KEY_CANCEL,
                        Bundle().apply {
                            putParcelable(
                                RESULT_BUNDLE_KEY,
                                scene.paymentSetupInfo
                                    .toPaymentInfo()
                                    .copy(coupon = args.paymentInfo.coupon)
                            )
                        }
                    )

                    tiaraLogger.logTiara(PaymentEvents.closePopup())
                    dismiss()
                }
            }
            // Nothing is loaded yet, so there is no result to report and the request is ignored.
            PaymentScene.BeforeLoadScene -> Unit
        }
    }

    /**
     * Any exception from storing arguments or showing is logged and swallowed, so the caller gets
     * no error back.
     */
    fun show(
        manager: FragmentManager,
        originPrice: Long,
        initialPaymentInfo: PaymentInfo,
        config: PaymentSetupConfig,
        tag: String? = null
    ) {
        try {
            storeArguments(originPrice, initialPaymentInfo, config)
            // Calls the FragmentManager overload of DialogFragment.show, using
            // DEFAULT_FRAGMENT_TAG when no tag is given.
            show(manager, tag ?: DEFAULT_FRAGMENT_TAG)
        } catch (e: Exception) {
            Timber.e(e, e.message)
        }
    }

    /**
     * Returns the back stack id from DialogFragment.show(transaction, tag), or -1 when an
     * exception was caught and logged.
     */
    fun show(
        transaction: FragmentTransaction,
        originPrice: Long,
        initialPaymentInfo: PaymentInfo,
        config: PaymentSetupConfig,
        tag: String? = null
    ): Int {
        return try {
            storeArguments(originPrice, initialPaymentInfo, config)
            super.show(transaction, tag ?: DEFAULT_FRAGMENT_TAG)
        } catch (e: Exception) {
            Timber.e(e, e.message)
            -1
        }
    }

    /**
     * Replaces the fragment's whole arguments bundle with Mavericks-encoded PaymentSetupArgs,
     * which the args delegate reads back.
     */
    private fun storeArguments(
        originPrice: Long,
        currentPaymentInfo: PaymentInfo,
        config: PaymentSetupConfig
    ) {
        arguments = PaymentSetupArgs(
            originPrice = originPrice,
            paymentInfo = currentPaymentInfo,
            setupConfig = config
        ).asMavericksArgs()
    }

    /**
     * Shows the error as a toast, posts the throwable as a Serializable under REQ_KEY_FAIL, then
     * cancels the dialog.
     */
    internal fun showError(th: Throwable) {
        val msg = th.getDefaultMessage(requireContext(), true)
        Timber.w(th)
        requireContext().toast(msg)
        setFragmentResult(REQ_KEY_FAIL, Bundle().apply { putSerializable(RESULT_BUNDLE_KEY, th) })
        dialog.cancel()
    }

    /**
     * Creates the progress dialog from the host activity only once, then shows it through
     * showSafely.
     */
    private fun showLoading() {
        if (progressDialog == null) {
            progressDialog = requireActivity().progressDialog()
        }
        progressDialog?.showSafely()
    }

    /**
     * Does nothing if loading was never shown, because progressDialog is still null.
     */
    private fun hideLoading() {
        progressDialog?.dismissSafely()
    }

    /**
     * Must only get a Coupon or Payment scene; any other scene throws IllegalStateException, which
     * is why the caller skips BeforeLoadScene.
     */
    @Composable
    protected fun LogFirstState(scene: PaymentScene) {
        val paymentSetupInfo = when (scene) {
            is PaymentScene.Coupon ->
                scene.paymentSetupInfo
            is PaymentScene.Payment ->
                scene.paymentSetupInfo
            else -> throw IllegalStateException()
        }

        tiaraLogger.logTiara(PaymentEvents.firstPaymentMethod(productCode, paymentSetupInfo))

        tiaraLogger.logTiara(PaymentEvents.firstCouponState(productCode, paymentSetupInfo))

        tiaraLogger.logTiara(PaymentEvents.firstAvailableTPoint(productCode, paymentSetupInfo))
    }

    /**
     * Pairs resumeScreen and pauseScreen calls for one screen name through the logged flag.
     * Entering composition resumes (logged becomes true), so a later ON_RESUME does nothing;
     * ON_PAUSE pauses, the next ON_RESUME resumes again, and leaving composition pauses only if
     * still logged.
     */
    @Composable
    protected fun PageViewLogging(
        screen: String,
        contextData: Map<String, String> = emptyMap(),
        variableContextData: Map<String, String> = emptyMap()
    ) {
        // Kept with remember, not rememberSaveable, so the flag starts false each time this screen
        // enters composition.
        var logged by remember { mutableStateOf(false) }

        fun resumeLogging() {
            if (!logged) {
                logged = true
                tiaraLogger.resumeScreen(screen, ScreenType.TIARA, contextData, variableContextData)
            }
        }

        fun pauseLogging() {
            if (logged) {
                logged = false
                tiaraLogger.pauseScreen(screen, ScreenType.TIARA)
            }
        }

        // Follows the lifecycle events delivered by LifecycleEventEffect, so logging pauses and
        // resumes along with the screen.
        LifecycleEventEffect { state ->
            when (state) {
                Lifecycle.Event.ON_RESUME -> resumeLogging()
                Lifecycle.Event.ON_PAUSE -> pauseLogging()
                else -> Unit
            }
        }

        // Keyed on Unit, so it resumes once when this screen enters composition and pauses once
        // when it leaves.
        DisposableEffect(Unit) {
            resumeLogging()
            onDispose {
                pauseLogging()
            }
        }
    }

    /**
     * Mavericks calls this on state changes; it only syncs the progress dialog with isLoading.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            if (state.isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * The request keys must match between the setFragmentResult calls in the fragment and the
     * listeners below; every result is stored under RESULT_BUNDLE_KEY.
     */
    companion object {
        const val REQ_KEY_SUCCESS = "payment_setup_dialog_success"
        const val REQ_KEY_CANCEL = "payment_setup_dialog_cancel"
        const val REQ_KEY_COUPON_REGISTERED = "payment_setup_dialog_coupon_registered"
        const val REQ_KEY_FAIL = "payment_setup_dialog_fail"
        const val RESULT_BUNDLE_KEY = "result"

        const val DEFAULT_FRAGMENT_TAG = "payment_setup_dialog"

        /**
         * Registers one listener per request key on fm, which must be the manager the dialog was
         * shown with. Calling it again for the same manager replaces the earlier listeners, and
         * results are delivered only while lifecycleOwner is at least STARTED.
         */
        fun setFragmentResultListener(
            fm: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            onSuccess: (PaymentInfo) -> Unit,
            onCancel: (PaymentInfo) -> Unit,
            onCouponRegistered: (couponId: String) -> Unit = {},
            onFail: (th: Throwable) -> Unit = {}
        ) {
            // requireNotNull throws if a success result carries no PaymentInfo.
            fm.setFragmentResultListener(
                REQ_KEY_SUCCESS,
                lifecycleOwner,
                { _, result ->
                    onSuccess(
                        requireNotNull(result.getParcelable<PaymentInfo>(RESULT_BUNDLE_KEY))
                    )
                }
            )

            fm.setFragmentResultListener(
                REQ_KEY_CANCEL,
                lifecycleOwner,
                { _, result ->
                    onCancel(
                        requireNotNull(result.getParcelable<PaymentInfo>(RESULT_BUNDLE_KEY))
                    )
                }
            )

            fm.setFragmentResultListener(
                REQ_KEY_COUPON_REGISTERED,
                lifecycleOwner,
                { _, result ->
                    val couponId = requireNotNull(result.getString(RESULT_BUNDLE_KEY))
                    // The coupon id must be present as a String, or requireNotNull throws.
                    onCouponRegistered(couponId)
                }
            )

            fm.setFragmentResultListener(
                REQ_KEY_FAIL,
                lifecycleOwner,
                { _, result -> onFail(result.getSerializable(RESULT_BUNDLE_KEY) as Throwable) }
            )
        }
    }

    /**
     * Builds the bottom sheet with a fixed theme and adjust-pan input mode, expanded, and not
     * cancelable by back press or outside touch, then keeps it in dialog for showError.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireActivity(), StyleIds.Theme_Dialog)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        dialog.attachLifecycleOwners()
        dialog.forceExpanded()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The same instance is returned to DialogFragment and stored, so dialog.cancel in
        // showError acts on the shown dialog.
        return dialog.also { this.dialog = it }
    }

    // Registers the dialog as lifecycle, back press and saved state owner on its decor view
    private fun ComponentDialog.attachLifecycleOwners() {
        // Nothing is registered if the dialog has no window.
        val decorView = window?.decorView ?: return
        decorView.setViewTreeLifecycleOwner(this)
        decorView.setViewTreeOnBackPressedDispatcherOwner(this)
        decorView.setViewTreeSavedStateRegistryOwner(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Also set at fragment level, because DialogFragment applies its own cancelable flag to
        // the dialog and would otherwise undo setCancelable(false).
        isCancelable = false
        return createRenbezaComposeView {
            // Makes tiaraLogger available to every composable in the dialog content through
            // LocalAnalyticsAdapter.
            CompositionLocalProvider(
                LocalAnalyticsAdapter provides tiaraLogger
            ) {
                PaymentSetupDialogContent()
            }
        }
    }

    @Composable
    private fun PaymentSetupDialogContent() {
        // Recomposes whenever the Mavericks state changes; scene, dialog and action each drive a
        // part below.
        val state by viewModel.collectAsState()
        // The six launchers are created on every composition before the scene branch, so each
        // keeps its registration whatever the scene is; they are handed to the action objects
        // below.
        val tCardLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), SelectTCardAction(this))
        val tPointLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), SelectTpointLambda(this))
        val cardLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), SelectCardAction(this))
        val globalCardLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), SelectGlobalCardAction(this))
        val phoneLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), SelectPhoneAction(this))
        val payPalLauncher = rememberLauncherForActivityResult(CardDetail(), SelectPayPalAction(this))

        // Back presses go to ShowSceneAction with the current state, since the dialog itself
        // cannot be cancelled.
        BackHandler(onBack = ShowSceneAction(this, state))

        // 첫 화면(로딩 제외)만 한 번 기록
        val firstStateLogged = rememberSaveable { mutableStateOf(false) }
        if (state.scene != PaymentScene.BeforeLoadScene && !firstStateLogged.value) {
            LogFirstState(state.scene)
            firstStateLogged.value = true
        }

        // Each scene branch has its own PageViewLogging, so switching between Payment and Coupon
        // pauses one screen name and resumes the other.
        when (val scene = state.scene) {
            is PaymentScene.BeforeLoadScene -> BeforeLoadSceneScreen(initialMode = initialMode)
            is PaymentScene.Payment -> {
                PageViewLogging(PaymentEvents.SCREEN_NAME_MAIN)
                // Runs when Payment is first shown and again each time the selected group type
                // changes.
                LaunchedEffect(scene.paymentMethodGroupContainer.selectedGroupType) {
                    LogPaymentGroupChangeAction(this@PaymentSetupDialogFragment, scene).execute()
                }
                PaymentScreen(
                    scene = scene,
                    buttonConfig = buttonConfig,
                    onApplyClick = CompleteSetupAction(this, scene),
                    onCancelClick = ShowPaymentSetupAction(this, scene),
                    onCouponBoxClick = ShowCouponScreenAction(this, scene),
                    onPointCheckedChange = TPointUsageChangeAction(this, scene),
                    onPaymentMethodItemSelected = SetPaymentMethodAction(this, scene),
                    onAddPaymentMethodClick = RequestAddPaymentMethodAction(this, tCardLauncher, scene, tPointLauncher, payPalLauncher),
                    onGroupSelect = SetGroupSelectionAction(this, scene),
                    onNoticeClick = { notice ->
                        notice.link?.let {
                            startActivity(IntentFactory.userawareWebview(context = requireContext(), toolbarStatus = DismissAction.GONE, url = it.link))
                        }
                    },
                    whenScrollableGuideShown = viewModel::plusScrollableGuideShowingCount,
                )
            }
            is PaymentScene.Coupon -> {
                // Coupon has its own screen name, distinct from the main payment screen.
                PageViewLogging(PaymentEvents.SCREEN_NAME_COUPON)
                CouponScreen(
                    scene = scene,
                    buttonConfig = buttonConfig,
                    onCouponClick = { viewModel.selectCoupon(scene, it) },
                    onAddCouponClick = {
                        tiaraLogger.logTiara(PaymentEvents.onCouponRegister(productCode))
                        viewModel.registerCoupon(scene, it)
                    },
                    onApplyClick = { viewModel.applyCoupon(scene) },
                    onCancelClick = ShowPaymentSetupAction(this, scene),
                )
            }
        }

        // The toast is shown once, and the view model is then told to clear the dialog event so it
        // does not repeat.
        if (state.dialog == TalkDialogEvent.LaunchTalkInstallDialog) {
            LaunchedEffect(state.dialog) {
                requireContext().toast(StringIds.base_kakaotalk_latest_version_required)
                viewModel.dismissTalkDialog()
            }
        }

        // Keyed on state.action, so the collector runs again each time the view model publishes a
        // new action.
        LaunchedEffect(state.action) {
            PaymentSetupActionCollector(state, globalCardLauncher, this@PaymentSetupDialogFragment, cardLauncher, phoneLauncher).execute()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, building the first scene from the stored payment info and
        // initialMode.
        viewModel.initScene(args.paymentInfo, initialMode)
    }
}
