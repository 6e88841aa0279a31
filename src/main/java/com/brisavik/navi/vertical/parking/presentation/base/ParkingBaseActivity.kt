/*
 * Base screen for parking activities. Subclasses supply a view model and call setContentWith,
 * which draws their Compose content and then adds the loading overlays and a handler for the view
 * model's one-shot UI events. That handler turns each event into a finish, a toast, a success or
 * error dialog, a move to customer support, or the unpaid-payment flow. Lifecycle callbacks log
 * each step and update two companion fields shared by every instance: the kind of the last resumed
 * screen and a count of started screens. Dialogs are launched in lifecycleScope, so they follow
 * this activity's lifecycle.
 */
package com.brisavik.navi.vertical.parking.presentation.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.parking3.ParkingManager
import com.brisavik.navi.vertical.common.dialog.VerticalDialog
import com.brisavik.navi.vertical.common.dialog.VerticalErrorDialog
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterActivity
import components.Loading
import event.EventObserver
import kotlinx.coroutines.launch
import parking.pick.ParkingLogger
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import parking.ui.common.LoadingWaitOneMinute
import app.resources7.NaviVerticalStringIds
import app.resources7.unpaidScreenResultLauncher
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import app.parking8.ParkingTracker
import ui.dialog.applyStatusBarColor
import ui.dialog.applyStatusBarIconBlack
import ui.dialog.showToast
import java.util.concurrent.atomic.AtomicInteger

abstract class ParkingBaseActivity : AppCompatActivity(), KoinProvider {
    private var resumedAtMillis: Long = 0L
    /**
     * Resolved on first access, not at construction. It comes from the activity's own Koin scope
     * when the activity is a KoinScopeComponent, and from the root scope otherwise.
     * Synchronization uses Koin's platform default lazy mode.
     */
    private val dependencyLazy: Lazy<ParkingTracker> = lazy(KoinPlatformTools.defaultLazyMode()) {
        (if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope).get<ParkingTracker>()
    }
    /**
     * Created as a property initializer, so one launcher exists before onCreate and is reused by
     * every ShowUnpaidScreen event.
     */
    private val unpaidScreenLauncher = unpaidScreenResultLauncher()
    fun getDependency(): ParkingTracker = dependencyLazy.value

    /**
     * Called again on every recomposition and event. Returning a new instance per call would split
     * progress state and events across separate view models.
     */
    protected abstract fun getViewModel(): ParkingBaseViewModel

    private fun logLifecycle(step: String) = ParkingLogger.d("-- $step ${this::class.java.simpleName} ${this.hashCode()}")

    /**
     * Subclasses should use this instead of setContent directly. Otherwise the loading overlays
     * and event handling are never attached.
     */
    protected fun setContentWith(content: @Composable () -> Unit) {
        setContent {
            content()
            ObserveEffects()
        }
    }

    @Composable
    private fun ObserveEffects() {
        ObserveState()
        ObserveUiEvent()
    }

    @Composable
    private fun ObserveState() {
        // observeAsState starts at false until the LiveData emits, so no overlay shows at first.
        // The two checks are independent, so both overlays can be shown together.
        if (getViewModel().progress.observeAsState(false).isLoading()) Loading()
        if (getViewModel().progressWaiteOneMinute.observeAsState(false).isWaitingOneMinute()) LoadingWaitOneMinute()
    }

    /**
     * Reading value inside a composable subscribes the caller, so a change in progress triggers
     * recomposition and adds or removes the overlay.
     */
    private fun State<Boolean>.isLoading(): Boolean = value
    private fun State<Boolean>.isWaitingOneMinute(): Boolean = value

    @Composable
    private fun ObserveUiEvent() {
        val lifecycleOwner = LocalLifecycleOwner.current
        // The when below covers each UiEvent subtype. Dismiss opens customer support, while Finish
        // and Cancel both close the screen.
        getViewModel().commonUIEvent.observe(
            lifecycleOwner,
            EventObserver { event ->
                when (event) {
                    is ParkingBaseViewModel.UiEvent.Finish -> finish()
                    is ParkingBaseViewModel.UiEvent.Dismiss -> navigateToCs()
                    is ParkingBaseViewModel.UiEvent.Cancel -> finish()

                    is ParkingBaseViewModel.UiEvent.ShowToast -> {
                        // An Int is treated as a string resource id and a String is shown as is.
                        // Any other type shows nothing.
                        val anyToShow = event.any
                        if (anyToShow is Int) {
                            // With args null or empty, the resource is formatted without
                            // arguments. Otherwise args are passed to getString for formatting.
                            if (!event.args.isNullOrEmpty()) {
                                showToast(getString(anyToShow, event.args))
                            } else {
                                showToast(getString(anyToShow))
                            }
                        } else if (anyToShow is String) {
                            showToast(anyToShow)
                        }
                    }

                    is ParkingBaseViewModel.UiEvent.ShowDefaultPopup -> showDefaultPopup(event.title, onConfirmAction = event.onConfirmAction)

                    is ParkingBaseViewModel.UiEvent.ShowApiErrorByErrorCode -> {
                        // Codes 10600 and 10605 share the already-registered message, and Close
                        // finishes the screen. Code 10602 shows the invalid-payment message, and
                        // Close keeps the screen open. Any other code uses the event title, or a
                        // generic unknown-error title when it is null. That case finishes only
                        // when isNeedFinish is exactly true, so null counts as false.
                        when (event.errorCode) {
                            "10600",
                            "10605" -> {
                                showDefaultError(
                                    title = getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_fail_already_registered),
                                    negativeText = getString(NaviVerticalStringIds.navi_vertical_close),
                                    negativeAction = { finish() },
                                )
                            }
                            "10602" -> {
                                showDefaultError(
                                    title = getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_fail_invalid_payment),
                                    negativeText = getString(NaviVerticalStringIds.navi_vertical_close),
                                    negativeAction = { },
                                )
                            }
                            else -> {
                                showDefaultError(
                                    title = event.title ?: getString(NaviVerticalStringIds.navi_vertical_unknown_error),
                                    message = event.message,
                                    negativeText = getString(NaviVerticalStringIds.navi_vertical_close),
                                    negativeAction = {
                                        if (event.isNeedFinish == true) finish()
                                    },
                                )
                            }
                        }
                    }

                    is ParkingBaseViewModel.UiEvent.ShowDefaultErrorPopup -> {
                        // No negativeText is passed, so the dialog shows only the confirm button,
                        // which appears because positiveAction is non-null.
                        showDefaultError(
                            title = event.title ?: getString(NaviVerticalStringIds.navi_vertical_unknown_error),
                            message = event.message,
                            positiveAction = {
                                if (event.isNeedFinish == true) finish()
                            }
                        )
                    }

                    is ParkingBaseViewModel.UiEvent.ShowUnpaidScreen -> {
                        // Opens the unpaid screen for the "PARKING" category with the event's
                        // unpaid id. The callback reports whether payment succeeded.
                        unpaidScreenLauncher.show(
                            "PARKING",
                            event.unpaidId
                        ) { success ->
                            if (success) {
                                val bookingId = event.bookingId
                                // A successful payment with a null bookingId navigates nowhere,
                                // but the screen still finishes below.
                                if (bookingId != null) {
                                    ParkingManager.delegate.navigateToCompositeBookingScreen(this@ParkingBaseActivity, bookingId)
                                }
                            }
                            finish() // 결제 여부와 무관하게 이전 화면 종료
                        }
                    }
                }
            }
        )
    }


    protected fun navigateToCs() {
        AppRuntime.delegate.screen.moveCS(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate on every creation. Subclasses can change the style by
        // overriding applyStatusBarStyle.
        applyStatusBarStyle()
        logLifecycle("onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logLifecycle("onNewIntent")
    }

    override fun onPause() {
        super.onPause()
        logLifecycle("onPause")
    }

    override fun onResume() {
        super.onResume()
        logLifecycle("onResume")
        // Set on every resume, so it always holds the time of the latest resume.
        resumedAtMillis = System.currentTimeMillis()

        // Runs on each resume, so returning to an earlier screen makes it current again.
        resolveCurrActivity()
    }

    override fun onStart() {
        super.onStart()
        logLifecycle("onStart")
        // Paired with the decrement in onStop, the count equals the number of these activities
        // between onStart and onStop. For example, A starts (1), B starts (2), then A stops (1).
        visibleActivityCount.incrementAndGet()
    }

    override fun onStop() {
        super.onStop()
        logLifecycle("onStop")
        visibleActivityCount.decrementAndGet()
    }

    private fun resolveCurrActivity() {
        // Matches by simple class name only. Any subclass not listed in ActivityKind sets
        // currActivity to null.
        currActivity = ActivityKind.entries.firstOrNull {
            it.simpleName == this::class.java.simpleName
        }
    }

    protected open fun applyStatusBarStyle() {
        // Sets a transparent status bar with dark icons for light backgrounds.
        window.applyStatusBarColor(android.R.color.transparent, true)
        window.applyStatusBarIconBlack()

    }

    /**
     * positiveText is set only when positiveAction is given, so the confirm button appears only
     * with an action. negativeText and negativeAction control the second button separately.
     */
    protected fun showDefaultError(
        title: String?,
        message: String? = null,
        positiveAction: (() -> Unit)? = null,
        negativeText: String? = null,
        negativeAction: (() -> Unit)? = null,
        needToFinishLastDialog: Boolean = false
    ) {
        lifecycleScope.launch {
            VerticalErrorDialog.show(
                this@ParkingBaseActivity,
                imageType = VerticalErrorDialog.ImageType.FAIL,
                titleText = title,
                messageText = message,
                negativeText = negativeText,
                positiveText = if (positiveAction != null) getString(NaviVerticalStringIds.navi_vertical_confirm) else null,
                negativeAction = negativeAction,
                positiveAction = positiveAction,
                needToFinishLastDialog = needToFinishLastDialog
            )
        }
    }

    protected fun showDefaultPopup(
        title: String,
        message: String? = null,
        onConfirmAction: (() -> Unit)? = null
    ) {
        // Unlike showDefaultError, the confirm button is always shown. A null onConfirmAction
        // leaves it without a custom action.
        lifecycleScope.launch {
            VerticalDialog.show(
                this@ParkingBaseActivity,
                imageType = VerticalDialog.ImageType.SUCCESS,
                titleText = title,
                messageText = message,
                positiveText = getString(NaviVerticalStringIds.navi_vertical_confirm),
                positiveAction = onConfirmAction
            )
        }
    }

    enum class ActivityKind(
        val simpleName: String,
    ) {
        /**
         * Holds the class's simple name, which resolveCurrActivity compares against the running
         * activity's simple name.
         */
        PASS_REGISTER(ParkingPassRegisterActivity::class.java.getSimpleName()),
    }

    companion object {
        /**
         * Shared by all instances and never reset on pause or destroy, so it keeps the kind of the
         * last resumed screen.
         */
        var currActivity: ActivityKind? = null
        /**
         * An AtomicInteger, updated in onStart and onStop through its atomic increment and
         * decrement.
         */
        var visibleActivityCount = AtomicInteger(0)
    }
}
