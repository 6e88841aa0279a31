/*
 * Abstract Fragment base that combines lifecycle logging, a lazily created progress dialog and
 * shared error handling. Errors go to an ErrorHandler whose callback pops the back stack. A
 * GatewayException can be passed to a caller-supplied dialog callback instead. The loading dialog
 * is dismissed in onDestroyView so it does not outlive the view.
 */
package com.kakao.mdrt.presentation.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.MavericksView
import com.kakao.t.library.core.util.exception.GatewayException
import app.di26.AppKoinComponent
import app.ui.error2.ErrorHandler
import timber.log.Timber
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely

abstract class BaseFragment : Fragment(), MavericksView, AppKoinComponent {

    private val errorHandler by lazy { ErrorHandler(this) }
    private val loadingDialog by lazy { progressDialog() }

    private fun observeLifecycle() {
        lifecycle.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event
                ) {
                    // Each event is logged under the Lifecycle tag with the concrete subclass name
                    // and the observer object's hash code.
                    Timber.tag("Lifecycle").i("+--- $event ${this@BaseFragment::class.java.name} ${hashCode()}")
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeLifecycle()
    }

    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
    }

    fun handleError(throwable: Throwable) {
        errorHandler.handleError(throwable = throwable) {
            popBackStack()
        }
    }

    /**
     * With the default empty callback, a GatewayException produces no visible effect; any other
     * throwable goes to the one-argument handleError.
     */
    fun handleError(
        throwable: Throwable,
        handleGatewayException: (DialogState) -> Unit = {}
    ) {
        if (throwable is GatewayException) {
            handleGatewayException(DialogState.GatewayException(throwable.message))
        } else {
            handleError(throwable)
        }
    }

    fun handleLoading(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    fun showLoading() {
        // The isShowing checks make repeated show or hide calls no-ops, and a null dialog skips
        // both.
        loadingDialog?.let {
            if (!it.isShowing) it.showSafely()
        }
    }

    fun hideLoading() {
        loadingDialog?.let {
            if (it.isShowing) it.dismissSafely()
        }
    }

    override fun invalidate() {
        // MavericksView impl.
    }

    open fun popBackStack(fragment: Class<out Fragment>? = null, inclusive: Boolean = false) {
        // With no back-stack entries there is nothing to pop, so the host activity finishes
        // instead.
        if (requireActivity().supportFragmentManager.backStackEntryCount == 0) {
            requireActivity().finish()
            return
        }

        if (fragment != null) {
            // Pops back to the entry named after the class; with inclusive true, that entry is
            // removed too.
            requireActivity().supportFragmentManager.popBackStack(fragment.name, if (inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }
}
