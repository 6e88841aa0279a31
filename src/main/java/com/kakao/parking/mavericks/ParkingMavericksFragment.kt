/*
 * Base fragment for Mavericks screens backed by a Koin scope, giving subclasses lazily built
 * loading, dialog and error-handler helpers plus extension functions that subscribe to one Async
 * state property. The error handler gets a ParkingViewModel resolved from this fragment's Koin
 * scope, and both helpers route failures to it by default. Subscriptions launch in the
 * subscription lifecycle owner's scope, so they end with that lifecycle.
 */
package com.kakao.parking.mavericks

import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.RedeliverOnStart
import dialogs.ParkingDialog
import errorhandler.ErrorHandler
import errorhandler.ParkingViewModel
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KProperty1
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.scope.ScopeFragment
import app.ui.util.progressDialog
import scene.PinScene

/**
Parking MavericksFragment를 재정의했습니다.
 */
open class ParkingMavericksFragment : ScopeFragment(), MavericksView, PinScene {

    /**
     * Loading reads requireContext on construction, so first access must happen while the fragment
     * is attached.
     */
    val loading: Loading by lazy { Loading(this) }
    val dialog: ParkingDialog by lazy { ParkingDialog(this) }
    val errorHandler: ErrorHandler by lazy { ErrorHandler(this, parkingViewModel) }

    /**
     * Synchronized so concurrent first accesses resolve a single instance from the scope.
     */
    private val parkingViewModel: ParkingViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ParkingViewModel>(ParkingViewModel::class, null, null)
    }

    /**
     * Left empty; subclasses react to state only through subscriptions such as the helpers below.
     */
    override fun invalidate() {}

    fun <S : MavericksState, T> MavericksViewModel<S>.onAsyncWithEvent(
        asyncProp: KProperty1<S, Async<T>>,
        onFail: (suspend (e: Throwable) -> Unit)? = { errorHandler.handle(it) },
        onSuccess: (suspend (value: T) -> Unit)? = null,
        onFailAlways: (suspend (e: Throwable) -> Unit)? = null,
        onSuccessAlways: (suspend (value: T) -> Unit)? = null
    ) = subscriptionLifecycleOwner.lifecycleScope.launch {
        // Always 적용 먼저
        if (onSuccessAlways != null || onFailAlways != null) {
            // RedeliverOnStart replays the current result whenever the lifecycle restarts, so the
            // "always" callbacks can run repeatedly.
            onAsync(asyncProp, RedeliverOnStart, onFailAlways, onSuccessAlways)
        }
        if (onSuccess != null || onFail != null) {
            // uniqueOnly delivers each result once, not again on restart; because onFail has a
            // default, this branch runs unless the caller passes null.
            onAsync(asyncProp, uniqueOnly("__uniqueOnly"), onFail, onSuccess)
        }
    }

    fun <S : MavericksState, T> MavericksViewModel<S>.onAsyncWithHandleError(
        asyncProp: KProperty1<S, Async<T>>,
        onFail: (suspend (e: Throwable) -> Unit) = { errorHandler.handle(it) },
        onSuccess: (suspend (value: T) -> Unit)? = null,
    ) = subscriptionLifecycleOwner.lifecycleScope.launch {
        // Default delivery mode, which redelivers on start, and only for success.
        onAsync(asyncProp, onSuccess = onSuccess)
        // Failures get their own unique id, so each error reaches onFail once.
        onAsync(asyncProp, uniqueOnly("__fail"), onFail)
    }

    class Loading(fragment: Fragment) {
        private val dialog: Dialog = progressDialog(fragment.requireContext())
        fun hide() {
            dialog.dismiss()
        }

        fun show() {
            dialog.show()
        }
    }
}
