/*
 * Extension functions that choose and open the app's screens from a wheel call's state.
 * showPageWithCallStatus is the hub: it checks the call against the active-call cache in
 * CallPrefs, then picks one show helper by status. Each helper builds an activity intent and
 * passes it to startActivityWithAnimation, which sets task flags and the transition, then finishes
 * a calling WheelBaseActivity. moveCallStatus fetches the latest call for a root id on
 * ApplicationScope, stores its id as active, and then enters the same hub; goToPageWithCallStatus
 * enters it with a call it is given. Most helpers do nothing when the context already is the
 * target activity, so the same screen is not opened on top of itself.
 */
package app.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import app.navigation.Navigation
import app.feedback.PaymentDialogs
import app.resources8.StringIds
import com.kakao.taxi.R.anim as AnimRes
import app.util.ApplicationScope
import app.api2.CallRepository
import app.wheel.call.DispatchStatus2
import activity.composables.ReserveFollowUpType
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.data.dto.api.WheelCallDto
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isAutoRetry
import com.kakao.wheel.domain.model.api.isCommissionAutoRetry
import com.kakao.wheel.domain.model.api.isForceRidingCall
import com.kakao.wheel.domain.model.api.isOnDemandFromReservation
import com.kakao.wheel.domain.model.api.isReservation
import com.kakao.wheel.presentation.activity.BaseCallFlowActivity
import com.kakao.wheel.presentation.activity.CanceledByAdminActivity
import com.kakao.wheel.presentation.activity.CanceledByDriverActivity
import com.kakao.wheel.presentation.activity.DispatchingFailActivity
import com.kakao.wheel.presentation.activity.NoShowActivity
import com.kakao.wheel.presentation.activity.PostDispatchActivity
import com.kakao.wheel.presentation.activity.RatingDriverActivity
import com.kakao.wheel.presentation.activity.ReserveDetailActivity
import com.kakao.wheel.presentation.activity.TerminatedByAdminActivity
import com.kakao.wheel.presentation.activity.WheelHomeActivity
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import com.kakao.wheel.vertical.plugin.WheelPlugin
import mapper.toWheelCall
import wheel.call.cache.CallPrefs
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Passes every argument unchanged to WheelHomeActivity.newIntent; the defaults are -1 for the
 * category, false for biz, and null for the reservation and for the transition cause.
 */
fun Context.getWheelHomeIntent(
    categoryId: Int = -1,
    isBiz: Boolean = false,
    reserveInform: WheelCall? = null,
    transitionBy: ReserveFollowUpType? = null,
): Intent {
    return WheelHomeActivity.newIntent(
        this,
        categoryId,
        isBiz,
        reserveInform,
        transitionBy,
    )
}

/**
 * Shows the new call's page only when it belongs to the current call; with a null currentCall
 * nothing happens. In the first branch the new call is a forced riding call now DRIVING whose root
 * is the current call itself, and that root is completed through activeCallApi before the page
 * opens. In the second branch the two calls only need equal rootCallId values, and two null values
 * also count as equal.
 */
fun Context.goToPageWithCallStatus(currentCall: WheelCall?, call: WheelCall) {
    if (currentCall != null && call.rootCallId != null && currentCall.id == call.rootCallId && call.status == WheelCall.Status.DRIVING && call.isForceRidingCall()) {
        WheelPlugin.pluginContext.activeCallApi.complete(call.rootCallId)
        showPageWithCallStatus(call)
    } else if (currentCall != null && currentCall.rootCallId == call.rootCallId) {
        showPageWithCallStatus(call)
    }
}

/**
 * Passes callId to removeWheelActiveCall when one is given. Only a WheelBaseActivity context then
 * calls Navigation.finishVertical; any other context does nothing more.
 */
internal fun Context.gotoHome(callId: String? = null) {
    callId?.let { removeWheelActiveCall(callId) }
    if (this is WheelBaseActivity) {
        Navigation.finishVertical(this)
    }
}

/**
 * Turns a GatewayException from a retry call into a message. error.code is checked first. Codes
 * 4013 and 20010 use the server message when it is non-empty and otherwise the HTTP-derived one.
 * Codes 4031, 6002, 6020 and 6021 open a payment dialog and return without calling showDialog. Any
 * code not listed falls back to the HTTP-derived message.
 */
internal fun WheelBaseActivity.handleRetryCallApiException(
    error: GatewayException,
    showDialog: (String, Boolean) -> Unit,
) {
    // Message derived from the HTTP status, used when the error code gives none
    val httpErrorMessage = when (error.httpCode) {
        409 -> getString(StringIds.base_service_unavailable_long)
        503 -> getString(StringIds.wheel_error_service_unavailable)
        else -> null
    }

    val result = when (error.code) {
        4013 -> if (error.message.isNotEmpty()) error.message else httpErrorMessage
        4031 -> {
            PaymentDialogs.showLimitedUserDialog(this) {
                goToWheelHome()
            }
            return
        }
        4061 -> if (error.message.isNotEmpty()) error.message else getString(StringIds.wheel_error_card_unavailable)
        4040, 4062 -> getString(StringIds.wheel_riding_coupon_change_error)
        6020, 6021 -> {
            PaymentDialogs.showTPointErrorDialog(this, error.code)
            return
        }
        4090 -> getString(StringIds.base_service_unavailable_long)
        20009 -> getString(StringIds.wheel_error_has_dispatching_call)
        20010 -> if (error.message.isNotEmpty()) error.message else httpErrorMessage
        60003 -> getString(StringIds.wheel_call_biz_error_cannot_use)
        60004 -> getString(StringIds.wheel_call_biz_invalid_company)
        60009 -> getString(StringIds.wheel_call_biz_error_invalid_group)
        60010 -> getString(StringIds.wheel_call_biz_error_invalid_group_unpaid)
        60011 -> getString(StringIds.wheel_call_biz_error_invalid_group_time_issue)
        60012 -> getString(StringIds.wheel_call_biz_error_invalid_group_start_location)
        60013 -> getString(StringIds.wheel_call_biz_error_invalid_pass_code)
        60014 -> getString(StringIds.wheel_call_biz_error_exceed_code)
        60016 -> getString(StringIds.wheel_call_biz_error_invalid_group_end_location)
        60017 -> getString(StringIds.wheel_call_biz_error_exceed_payment)
        6002 -> {
            PaymentDialogs.showTPointErrorDialog(this, error.code)
            return
        }
        else -> httpErrorMessage
    }

    (result.takeUnless { it.isNullOrEmpty() }
        ?: getString(StringIds.wheel_retry_fail)).let { toastStr ->
        showDialog(toastStr, toastStr == getString(StringIds.wheel_retry_fail))
    }
}

/**
 * Compares only the language part of the default locale, so "ko" matches whatever the region is.
 */
fun isKorean(): Boolean = java.util.Locale.getDefault().language == "ko"

/**
 * Returns at once and does the fetch and navigation on ApplicationScope; a null callId does
 * nothing.
 */
internal fun moveCallStatus(
    callId: String?,
    gotoHomeIfNotFound: Boolean = false,
    context: Context? = null,
) {
    if (callId == null) return
    ApplicationScope.launch {
        // Cancellation is passed on, every other failure is handled below
        val result: Result<WheelCallDto> = try {
            Result.success(CallRepository.getInstance().getCallLastFromRoot(callId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result
            .onSuccess {
                val lastCall = it.toWheelCall()
                // The fetched call's id becomes the active call, or the requested id if the
                // fetched id is null. This must happen before showPageWithCallStatus, which sends
                // any call that CallPrefs.isActiveCall rejects, unless it is a commission
                // auto-retry, straight home.
                CallPrefs.putActiveCallId(lastCall.id ?: callId)

                // Without a given context the plugin's application context is used. Because that
                // context is not a BaseCallFlowActivity, startActivityWithAnimation takes its
                // NEW_TASK branch.
                val appContext = context ?: WheelPlugin.pluginContext.applicationContext
                appContext.showPageWithCallStatus(lastCall)
            }.onFailure {
                val errorCode = (it as? GatewayException)?.code

                // Code 4061 leads home only when the caller asked for it. Every other failure,
                // including errors that are not GatewayException, reports a lost network
                // connection.
                if (errorCode == 4061 && gotoHomeIfNotFound) {
                    WheelPlugin.pluginContext.applicationContext.gotoHome(callId)
                } else {
                    WheelPlugin.pluginContext.navigationApi.networkNotConnected()
                }
            }
    }
}

/**
 * getRealMetrics reports the full display size, including the areas behind the system bars.
 */
fun Activity.realScreenHeight(): Int {
    val metrics = DisplayMetrics()
    this.windowManager.defaultDisplay.getRealMetrics(metrics)
    return metrics.heightPixels
}

/**
 * Cancellations by the user and by an admin both use CanceledByAdminActivity.
 */
fun Context.showCallCanceledByAdminAndUser(call: WheelCall) {
    if (this is CanceledByAdminActivity) return
    CanceledByAdminActivity.newIntent(this, call)
        .let {
            startActivityWithAnimation(it)
        }
}

fun Context.showCallCanceledByDriver(call: WheelCall) {
    if (this is CanceledByDriverActivity) return
    CanceledByDriverActivity.newIntent(this, call)
        .let {
            startActivityWithAnimation(it)
        }
}

fun Context.showDispatching(call: WheelCall, isJustCalled: Boolean = false) {
    if (this is PostDispatchActivity) return
    PostDispatchActivity.newIntent(this, call, isJustCalled)
        .let {
            // The slide-in is skipped when the caller is DispatchingFailActivity, so moving
            // between the two dispatch screens has no animation.
            startActivityWithAnimation(it, this !is DispatchingFailActivity)
        }
}

fun Context.showDispatchingFail(call: WheelCall) {
    if (this is DispatchingFailActivity) return
    DispatchingFailActivity.newIntent(this, call)
        .let {
            // This mirrors showDispatching: coming from PostDispatchActivity starts with no
            // transition.
            startActivityWithAnimation(it, this !is PostDispatchActivity)
        }
}

fun Context.showDriverArrived(call: WheelCall) {
    if (this is PostDispatchActivity) return
    PostDispatchActivity.newIntent(this, call)
        .let {
            startActivityWithAnimation(it)
        }
}

/**
 * Unlike the other helpers it builds the intent even inside PostDispatchActivity, but only starts
 * it from any other context.
 */
fun Context.showNewDispatchingForAutoRetry(call: WheelCall) {
    PostDispatchActivity.newIntent(this, call)
        .let {
            if (this !is PostDispatchActivity) {
                startActivityWithAnimation(it)
            }
        }
}

fun Context.showNoShow(call: WheelCall) {
    if (this is NoShowActivity) return
    NoShowActivity.newIntent(this, call)
        .let {
            startActivityWithAnimation(it)
        }
}

/**
 * newTiaraType only matters for DRIVING_COMPLETED, where it picks the rating launcher.
 */
fun Context.showPageWithCallStatus(
    call: WheelCall?,
    newTiaraType: DispatchStatus2? = null,
) {
    // A missing call or status goes home without a callId, so nothing is passed to
    // removeWheelActiveCall.
    if (call == null || call.status == null) {
        gotoHome()
        return
    }

    // Only the cached active call, or a commission auto-retry call even when not cached, is
    // routed; every other call goes home.
    if (CallPrefs.isActiveCall(call.id) || call.isCommissionAutoRetry()) {
        when (call.status) {
            WheelCall.Status.DISPATCHING -> {
                // Order matters. isOnDemandFromReservation and isAutoRetry are checked before
                // isReservation, so a call that matches several of them opens a dispatching screen
                // rather than the reservation detail.
                when {
                    call.isOnDemandFromReservation() -> showDispatching(
                        call,
                        isJustCalled = false,
                    )
                    call.isAutoRetry() -> showNewDispatchingForAutoRetry(call)
                    call.isReservation() -> showReserveDetailActivity(
                        call,
                        isJustCalled = false,
                    )
                    else -> showDispatching(
                        call,
                        isJustCalled = false,
                    ) // 콜을 부를때 예약인지 아니면 바로 부를때인지 알아야 확실할듯
                }
            }

            WheelCall.Status.RESERVED -> showReserveDetailActivity(
                call,
                isJustCalled = false,
            )

            WheelCall.Status.DISPATCHED, WheelCall.Status.USER_WAITING -> showWaiting(call)

            WheelCall.Status.DRIVER_ARRIVED -> showDriverArrived(call)
            WheelCall.Status.DRIVING -> showRiding(call)

            WheelCall.Status.DISPATCHING_FAILED -> showDispatchingFail(call)

            WheelCall.Status.DRIVING_COMPLETED -> {
                // Calls of kind 20 skip rating and are passed to removeWheelActiveCall on the way
                // home; every other kind opens the rating screen.
                if (call.kind == 20) {
                    gotoHome(callId = call.id)
                } else {
                    showRatingDriver(
                        call,
                        if (newTiaraType == DispatchStatus2.DriverRatingNotify) RatingDriverActivity.RatingDriverLauncher.Push else RatingDriverActivity.RatingDriverLauncher.CallComplete,
                    )
                }
            }

            WheelCall.Status.CANCELED_AFTER_DISPATCH_BY_USER, WheelCall.Status.TERMINATED_BY_USER -> {
                showCallCanceledByAdminAndUser(call)
            }

            WheelCall.Status.CANCELED_AFTER_DISPATCH_BY_DRIVER -> {
                // A driver cancellation with a cancelPenalty opens NoShowActivity; without one it
                // opens the plain driver-cancel screen.
                if (call.cancelPenalty == null) {
                    showCallCanceledByDriver(call)
                } else {
                    showNoShow(call)
                }
            }

            WheelCall.Status.TERMINATED_BY_ADMIN -> showTerminatedByAdmin(call)

            else -> {
                // Statuses not listed above drop the call from the cache. A WheelBaseActivity then
                // uses goToWheelHome, while any other context calls gotoHome, which also passes
                // the id to removeWheelActiveCall.
                CallPrefs.removeActiveCall(call.id)

                if (this is WheelBaseActivity) goToWheelHome()
                else gotoHome(callId = call.id)
            }
        }
    } else {
        gotoHome()
    }
}

fun Context.showRatingDriver(
    call: WheelCall,
    launcher: RatingDriverActivity.RatingDriverLauncher? = null,
) {
    if (this is RatingDriverActivity) return
    RatingDriverActivity.newIntent(this, call, launcher)
        .let { startActivityWithAnimation(it) }
}

/**
 * Starts the activity directly with NEW_TASK rather than through startActivityWithAnimation, so
 * there is no transition override and the caller is not finished.
 */
internal fun Context.showReserveDetailActivity(
    call: WheelCall,
    isJustCalled: Boolean = false,
) {
    if (this is ReserveDetailActivity) return
    ReserveDetailActivity.newIntent(this, call, isJustCalled).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }.let { startActivity(it) }
}

/**
 * An already open PostDispatchActivity receives the call through onNewIntent.
 */
fun Context.showRiding(call: WheelCall) {
    PostDispatchActivity.newIntent(this, call).let {
        if (this is PostDispatchActivity) {
            startActivityOnNewIntent(it)
        } else startActivityWithAnimation(it)
    }
}

fun Context.showTerminatedByAdmin(call: WheelCall) {
    if (this is TerminatedByAdminActivity) return
    TerminatedByAdminActivity.newIntent(this, call)
        .let {
            startActivityWithAnimation(it)
        }
}

/**
 * An already open PostDispatchActivity receives the call through onNewIntent.
 */
fun Context.showWaiting(call: WheelCall) {
    PostDispatchActivity.newIntent(this, call).let {
        if (this is PostDispatchActivity) {
            startActivityOnNewIntent(it)
        } else startActivityWithAnimation(it)
    }
}

/**
 * With SINGLE_TOP, an instance of the target already on top gets the intent through onNewIntent
 * instead of a second instance being created.
 */
fun Context.startActivityOnNewIntent(intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    startActivity(intent)
}

/**
 * Inside a call-flow activity, SINGLE_TOP plus CLEAR_TOP reuse an instance already in the back
 * stack and remove the screens above it. Other contexts, including the application context, get
 * NEW_TASK, which Android needs when starting an activity from outside an activity.
 */
internal fun Context.startActivityWithAnimation(
    intent: Intent,
    withAnimation: Boolean = true,
) {
    intent.apply {
        if (this@startActivityWithAnimation is BaseCallFlowActivity) {
            addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
            )
        } else {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(this)
    }

    // With withAnimation false, the transition is set to 0 and 0, which removes it. Contexts that
    // are not call-flow activities keep the system default.
    if (this is BaseCallFlowActivity && withAnimation) {
        overridePendingTransition(
            AnimRes.activity_in,
            AnimRes.slide_stop,
        )
    } else if (this is BaseCallFlowActivity && !withAnimation) {
        overridePendingTransition(
            0,
            0,
        )
    }
    (this as? WheelBaseActivity)?.finish()
}
