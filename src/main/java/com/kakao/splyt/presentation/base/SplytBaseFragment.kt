package com.kakao.splyt.presentation.base

import app.di.KoinOwner
import app.mavericks.Async
import app.mavericks.AsyncKey
import app.mavericks.DeliveryMode
import app.mavericks.MavericksView
import app.mavericks.MavericksViewInternal
import app.mavericks.MavericksViewModel
import app.mavericks.UiState
import app.util.AndroidUtils
import androidx.lifecycle.LifecycleOwner
import base.ui.BaseFragment
import com.kakao.t.library.core.util.exception.GatewayException
import flow.Flow2
import koin3.Koin
import kotlinx.coroutines.Job
import resources.StringResources
import app.resources8.StringIds
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.reflect.KProperty1

abstract class SplytBaseFragment : BaseFragment(), MavericksView, KoinOwner {
    /**
     * Shows a message for the failure and, unless popBackStack is false, leaves this screen
     * afterwards.
     */
    fun handleError(throwable: Throwable, popBackStack: Boolean = true) {
        when (throwable) {
            is CancellationException -> return

            is UnknownHostException, is SocketTimeoutException, is ConnectException -> {
                // DNS, timeout and refused-connection failures all share one network message.
                AndroidUtils.toast(
                    requireContext(),
                    StringIds.base_network_exception_common
                )
            }

            is GatewayException -> {
                // Listed gateway codes get fixed messages; any other code shows the gateway's own
                // message text.
                when (throwable.code) {
                    82003, 83021 -> {
                        showCommonError()
                    }

                    83028 -> AndroidUtils.toast(
                        requireContext(),
                        StringResources.splyt_cancel_dispatch_progress
                    )

                    83024, 83051 -> AndroidUtils.toast(
                        requireContext(),
                        StringResources.splyt_cancel_request_failed
                    )

                    else -> AndroidUtils.toast(requireContext(), throwable.message)
                }
            }

            else -> {
                // Only errors outside the known kinds are logged, and they get the generic
                // message.
                Timber.e(throwable)
                showCommonError()
            }
        }
        // Runs after every branch except cancellation, so the message is queued before the screen
        // goes away.
        if (popBackStack) popBackStack()
    }

    private fun showCommonError() = AndroidUtils.toast(
        requireContext(),
        StringIds.base_error_common
    )

    fun popBackStack() {
        // With nothing on the back stack there is no fragment to return to, so the whole activity
        // closes.
        if (requireActivity().supportFragmentManager.backStackEntryCount == 0) {
            requireActivity().finish()
        } else requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * No-op default so subclasses that render through subscriptions need not override it.
     */
    override fun invalidate() {}

    /**
     * These members pin each call to MavericksView's default implementation rather than anything
     * inherited from BaseFragment.
     */
    override val mavericksViewInternalViewModel: MavericksViewInternal
        get() = super<MavericksView>.mavericksViewInternalViewModel

    override fun postInvalidate() {
        super<MavericksView>.postInvalidate()
    }

    override val mvrxViewId: String
        get() = super<MavericksView>.mvrxViewId

    override fun uniqueOnly(identifier: String?): AsyncKey {
        return super<MavericksView>.uniqueOnly(identifier)
    }

    override val subscriptionLifecycleOwner: LifecycleOwner
        get() = super<MavericksView>.subscriptionLifecycleOwner

    /**
     * Each onEach overload watches one to seven state properties and runs the action when they
     * change. The returned Job can cancel that subscription.
     */
    override fun <S : UiState, A> onEach(
        viewModel: MavericksViewModel<S>,
        prop1: KProperty1<S, A>,
        deliveryMode: DeliveryMode,
        action: suspend (A) -> Unit
    ): Job {
        return super<MavericksView>.onEach(
            viewModel,
            prop1,
            deliveryMode,
            action
        )
    }

    override fun <S : UiState, A, B> onEach(
        viewModel: MavericksViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        deliveryMode: DeliveryMode,
        action: suspend (A, B) -> Unit
    ): Job {
        return super<MavericksView>.onEach(
            viewModel,
            prop1,
            prop2,
            deliveryMode,
            action
        )
    }

    override fun <S : UiState, A, B, C> onEach(
        viewModel: MavericksViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        deliveryMode: DeliveryMode,
        action: suspend (A, B, C) -> Unit
    ): Job {
        return super<MavericksView>.onEach(
            viewModel,
            prop1,
            prop2,
            prop3,
            deliveryMode,
            action
        )
    }

    override fun <S : UiState, A, B, C, D> onEach(
        viewModel: MavericksViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        deliveryMode: DeliveryMode,
        action: suspend (A, B, C, D) -> Unit
    ): Job {
        return super<MavericksView>.onEach(
            viewModel,
            prop1,
            prop2,
            prop3,
            prop4,
            deliveryMode,
            action
        )
    }

    override fun <S : UiState, A, B, C, D, E> onEach(
        viewModel: MavericksViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        prop5: KProperty1<S, E>,
        deliveryMode: DeliveryMode,
        action: suspend (A, B, C, D, E) -> Unit
    ): Job {
        return super<MavericksView>.onEach(
            viewModel,
            prop1,
            prop2,
            prop3,
            prop4,
            prop5,
            deliveryMode,
            action
        )
    }

    override fun <S : UiState, A, B, C, D, E, F> onEach(
        viewModel: MavericksViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        prop5: KProperty1<S, E>,
        prop6: KProperty1<S, F>,
        deliveryMode: DeliveryMode,
        action: suspend (A, B, C, D, E, F) -> Unit
    ): Job {
        return super<MavericksView>.onEach(
            viewModel,
            prop1,
            prop2,
            prop3,
            prop4,
            prop5,
            prop6,
            deliveryMode,
            action
        )
    }

    override fun <S : UiState, A, B, C, D, E, F, G> onEach(
        viewModel: MavericksViewModel<S>,
        prop1: KProperty1<S, A>,
        prop2: KProperty1<S, B>,
        prop3: KProperty1<S, C>,
        prop4: KProperty1<S, D>,
        prop5: KProperty1<S, E>,
        prop6: KProperty1<S, F>,
        prop7: KProperty1<S, G>,
        deliveryMode: DeliveryMode,
        action: suspend (A, B, C, D, E, F, G) -> Unit
    ): Job {
        return super<MavericksView>.onEach(
            viewModel,
            prop1,
            prop2,
            prop3,
            prop4,
            prop5,
            prop6,
            prop7,
            deliveryMode,
            action
        )
    }

    /**
     * Delivers the whole state instead of selected properties.
     */
    override fun <S : UiState> onEach(
        viewModel: MavericksViewModel<S>,
        deliveryMode: DeliveryMode,
        action: suspend (S) -> Unit
    ): Job {
        return super<MavericksView>.onEach(viewModel, deliveryMode, action)
    }

    override fun <T> collectLatest(
        flow: Flow2<T>,
        deliveryMode: DeliveryMode,
        action: suspend (T) -> Unit
    ): Job {
        return super<MavericksView>.collectLatest(flow, deliveryMode, action)
    }

    /**
     * Either callback may be null to ignore that outcome.
     */
    override fun <S : UiState, T> onAsync(
        viewModel: MavericksViewModel<S>,
        asyncProp: KProperty1<S, Async<T>>,
        deliveryMode: DeliveryMode,
        onFail: (suspend (Throwable) -> Unit)?,
        onSuccess: (suspend (T) -> Unit)?
    ): Job = super<MavericksView>.onAsync(
        viewModel,
        asyncProp,
        deliveryMode,
        onFail,
        onSuccess
    )

    /**
     * Dependencies resolved from this fragment come from the Koin instance supplied by KoinOwner.
     */
    override fun getKoin(): Koin = super<KoinOwner>.getKoin()
}
