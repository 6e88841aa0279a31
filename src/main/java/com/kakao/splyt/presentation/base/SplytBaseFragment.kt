/*
 * Base fragment that turns a failure into a toast and then, by default, leaves the screen.
 * handleError picks the message from the throwable's type, or from the gateway error code. It then
 * calls popBackStack, which finishes the activity when there is nothing to pop.
 */
package com.kakao.splyt.presentation.base

import app.di.AppKoinComponent
import com.airbnb.mvrx.MavericksView
import app.util.toast
import base.ui.BaseFragment
import com.kakao.t.library.core.util.exception.GatewayException
import resources.StringResources
import app.resources8.StringIds
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

abstract class SplytBaseFragment : BaseFragment(), MavericksView, AppKoinComponent {
    fun handleError(throwable: Throwable, popBackStack: Boolean = true) {
        // A cancellation returns early, so it shows nothing and skips the pop even when
        // popBackStack is true.
        when (throwable) {
            is CancellationException -> return

            is UnknownHostException, is SocketTimeoutException, is ConnectException -> {
                toast(
                    requireContext(),
                    StringIds.base_network_exception_common
                )
            }

            is GatewayException -> {
                // Codes not listed here fall back to the exception's own message.
                when (throwable.code) {
                    82003, 83021 -> {
                        showCommonError()
                    }

                    83028 -> toast(
                        requireContext(),
                        StringResources.splyt_cancel_dispatch_progress
                    )

                    83024, 83051 -> toast(
                        requireContext(),
                        StringResources.splyt_cancel_request_failed
                    )

                    else -> toast(requireContext(), throwable.message)
                }
            }

            else -> {
                // Only unexpected errors are logged; network and gateway errors are only shown.
                Timber.e(throwable)
                showCommonError()
            }
        }
        if (popBackStack) popBackStack()
    }

    private fun showCommonError() = toast(
        requireContext(),
        StringIds.base_error_common
    )

    fun popBackStack() {
        // With an empty back stack, popping would do nothing, so the activity is closed instead.
        if (requireActivity().supportFragmentManager.backStackEntryCount == 0) {
            requireActivity().finish()
        } else requireActivity().supportFragmentManager.popBackStack()
    }

    override fun invalidate() {}
}
