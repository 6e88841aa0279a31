/*
 * Base for consignment screens. It injects navigation, permission, call-list and user APIs from a
 * Koin activity scope. It recovers the current ConsignCall when the activity is created, keeps it
 * across saved state, and copies its id into a process-wide currentCallId. Subclasses navigate
 * through goToConsignHome and goToHome, and both finish the activity afterwards. onStart and
 * onStop keep a shared count of visible consignment activities, and the Mavericks members are
 * forwarded to the MavericksView defaults.
 */
package com.kakao.consignment.presentation.view.activity

import app.api6.AppNavigator
import app.api6.DebtCollector
import app.api6.EssentialPermissionChecker
import app.api6.ListLoader
import app.consign.navigation.CallNavigator
import app.consign.navigation.ConsignPrefs
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.DeliveryMode
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewInternalViewModel
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksState
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import base.ui.BaseActivity
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.isBizCall
import com.kakao.consignment.presentation.viewmodel.BaseStateViewModel
import com.kakao.consignment.vertical.ConsignKoinComponent
import kotlinx.coroutines.flow.Flow
import org.koin.core.scope.Scope
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.activityScope
import java.util.concurrent.atomic.AtomicInteger
import kotlin.properties.Delegates
import kotlin.reflect.KProperty1
import org.koin.android.scope.AndroidScopeComponent

abstract class ConsignBaseActivity : BaseActivity(), ConsignKoinComponent, AndroidScopeComponent, MavericksView {
    override val scope: Scope by activityScope()
    /**
     * Every assignment, including null, rewrites the companion's currentCallId, so the last
     * activity to set its call decides the shared value for all instances.
     */
    var currentCall: ConsignCall? by Delegates.observable<ConsignCall?>(null) { _, _, newValue ->
        currentCallId = newValue?.id
    }
    val permissionApi: EssentialPermissionChecker by inject()
    val navigationApi: AppNavigator by inject()
    val consignNavigator: CallNavigator by inject()
    val activeCallApi: ListLoader by inject()
    val userApi: DebtCollector by inject()

    /**
     * No-op, so state changes cause no redraw unless a subclass overrides this.
     */
    override fun invalidate() {
    }

    protected fun resolveCall(savedInstanceState: Bundle?): ConsignCall? {
        // Intent extras win: if the intent carries KEY_BUNDLE, saved state is not consulted, so a
        // bundle without KEY_CALL yields null even when saved state holds a call.
        return if (intent.hasExtra(KEY_BUNDLE)) {
            intent.getBundleExtra(KEY_BUNDLE)?.getParcelable(KEY_CALL)
        } else {
            savedInstanceState?.getParcelable(KEY_CALL)
        }
    }

    open fun goToConsignHome(callId: String? = null) {
        if (callId != null) {
            // The call is cleared from prefs and marked complete on activeCallApi only when an id
            // is given; a null id just navigates.
            ConsignPrefs.removeActiveCall(callId)
            activeCallApi.complete(callId)
        }
        // The home variant comes from the current call's isBizCall, and defaults to false when
        // there is no call.
        consignNavigator.goToConsignHome(currentCall?.isBizCall ?: false)
        finish()
    }

    open fun goToHome(callId: String? = null) {
        consignNavigator.goToHome(callId)
        finish()
    }

    companion object {
        const val KEY_CALL = "call"
        const val KEY_IS_BIZ = "key_is_biz"
        const val KEY_IS_ADDITIONAL_CALL = "key_is_additional_call"
        const val KEY_IS_FROM_NOTIFICATION = "key_is_from_notification"

        const val KEY_BUNDLE = "bundle"
        const val KEY_BUNDLE_TARGET = "target"

        // Number of consignment activities currently between onStart and onStop
        var visibleActivityCount: AtomicInteger = AtomicInteger(0)

        /**
         * In this class it is written only by the currentCall observer.
         */
        var currentCallId: String? = null
    }

    /**
     * The explicit super<MavericksView> picks the interface's implementation where another
     * supertype also declares the member.
     */
    override fun postInvalidate() = super<MavericksView>.postInvalidate()
    override fun uniqueOnly(subId: String?): UniqueOnly = super<MavericksView>.uniqueOnly(subId)
    override val mavericksViewInternalViewModel: MavericksViewInternalViewModel
        get() = super.mavericksViewInternalViewModel
    override val mvrxViewId: String get() = super.mvrxViewId
    override val subscriptionLifecycleOwner: LifecycleOwner get() = super.subscriptionLifecycleOwner

    @Deprecated(
        message = "onEvent \ub0b4\ubd80\uc5d0\uc11c \ubc1c\uc0dd\ud55c reflection \uc774\uc288\ub97c \ub55c\ube75\ud558\uae30\uc704\ud574 \uc720\uc9c0\uc911\uc778 \ud568\uc218\uc785\ub2c8\ub2e4. \uc0ad\uc81c\ub420 \uc608\uc815\uc774\ub2c8 \ub354\uc774\uc0c1 \uc0ac\uc6a9\ud558\uc9c0 \ub9d0\uc544\uc8fc\uc138\uc694.",
        replaceWith = ReplaceWith(expression = "onAsync\uc640 viewModel\uc5d0 state\ub97c \uc9c0\uc6b0\ub294 \ud568\uc218\ub97c \uc9c1\uc811 \uad6c\ud604\ud574 \uc0ac\uc6a9\ud574\uc8fc\uc138\uc694.")
    )
    fun <State : MavericksState, Property> BaseStateViewModel<State>.onEvent(
        prop1: KProperty1<State, Async<Property>>,
        propertyRemover: (state: State) -> State,
        onFail: (suspend (Throwable) -> Unit)? = null,
        onSuccess: suspend (Property) -> Unit
    ) {
        // The success path runs onSuccess first and only then hands propertyRemover to
        // updateEvent, so the state change follows the handler. Failures go to onFail alone and
        // skip updateEvent.
        onAsync(prop1, onFail = onFail) {
            onSuccess(it)
            updateEvent(propertyRemover)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so currentCall and currentCallId are not yet set from
        // this intent while the superclass's onCreate runs.
        currentCall = resolveCall(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Nothing is written for a null call, so a later restore reads null.
        if (currentCall != null) {
            outState.putParcelable(KEY_CALL, currentCall)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Android calls this after onStart and only when there is saved state; it replaces the
        // call resolveCall chose, even one taken from the intent.
        currentCall = savedInstanceState.getParcelable(KEY_CALL)
    }

    override fun onStart() {
        super.onStart()
        // This is paired with the decrement in onStop. The count is shared by every subclass, so
        // two activities overlapping during a transition briefly give 2.
        visibleActivityCount.incrementAndGet()
    }

    override fun onStop() {
        super.onStop()
        visibleActivityCount.decrementAndGet()
    }
}
