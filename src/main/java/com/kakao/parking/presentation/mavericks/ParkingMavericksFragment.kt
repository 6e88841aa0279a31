/*
 * A base fragment joins Koin scoping with Mavericks views, gives subclasses an error handler built
 * from an injected dispatcher, and adds a helper that can watch one Async state property in two
 * ways. Callbacks in one subscription run again on each start, while callbacks in the other run
 * once per value; failure events go to the error handler by default.
 */
package com.kakao.parking.presentation.mavericks

import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.RedeliverOnStart
import app.gateway.error.FragmentErrorHandler
import app.gateway.error.GatewayErrorDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.component.KoinComponent
import kotlin.reflect.KProperty1

open class ParkingMavericksFragment : ScopeFragment(), MavericksView, KoinComponent {

    /**
     * Built on first access, so the injected dispatcher is resolved then rather than while the
     * fragment is constructed.
     */
    val errorHandler: FragmentErrorHandler by lazy {
        FragmentErrorHandler(
            this,
            errorDispatcher
        )
    }

    private val errorDispatcher: GatewayErrorDispatcher by inject()

    /**
     * No redraw on state change unless a subclass overrides this.
     */
    override fun invalidate() {}

    /*
     * onFail/onSuccess are redelivered on every start; onFailEvent/onSuccessEvent
     * are delivered once per value, as one-shot events.
     * */
    fun <S : MavericksState, T> MavericksViewModel<S>.onAsyncWithEvent(
        asyncProp: KProperty1<S, Async<T>>,
        onFailEvent: (suspend (Throwable) -> Unit)? = { fail ->
            errorHandler.handle(fail)
        },
        onSuccessEvent: (suspend (T) -> Unit)? = null,
        onFail: (suspend (Throwable) -> Unit)? = null,
        onSuccess: (suspend (T) -> Unit)? = null,
    ): Job = subscriptionLifecycleOwner.lifecycleScope.launch {
        // When both are null, no redelivered subscription is made.
        if (onSuccess != null || onFail != null) {
            this@onAsyncWithEvent.onAsync(
                asyncProp,
                RedeliverOnStart,
                onFail = onFail,
                onSuccess = onSuccess
            )
        }

        // Because onFailEvent defaults to the error handler, this branch runs unless the caller
        // passes null for both event callbacks.
        if (onSuccessEvent != null || onFailEvent != null) {
            this@onAsyncWithEvent.onAsync(
                asyncProp,
                this@ParkingMavericksFragment.uniqueOnly("__uniqueOnly"),
                onFail = onFailEvent,
                onSuccess = onSuccessEvent
            )
        }
    }
}
