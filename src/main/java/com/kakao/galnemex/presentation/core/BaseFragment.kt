/*
 * Base screen for fragments: it shows and hides a lazily built progress dialog, and hides it again
 * when the view is destroyed. handleError maps errors to a dialog, a debt-collection call, or a
 * toast followed by popBackStack. Subclasses may override popBackStack to change how the screen is
 * left.
 */
package com.kakao.galnemex.presentation.core

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksView
import com.kakao.t.library.core.util.exception.GatewayException
import app.api6.DebtCollector
import koin.setup.GalneMexKoinComponent
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import org.koin.android.ext.android.inject
import app.resources8.StringIds
import timber.log.Timber
import app.util.toast

abstract class BaseFragment :
    Fragment(),
    MavericksView,
    GalneMexKoinComponent,
    CoreDialogs {

    private val debtCollector: DebtCollector by inject()
    private val progressDialog by lazy { progressDialog() }

    fun showLoading() {
        // The isShowing check stops repeated calls from showing the dialog twice, and the safe
        // call skips everything when progressDialog() gave null.
        progressDialog?.takeIf { !it.isShowing }?.showSafely()
    }

    fun hideLoading() {
        progressDialog?.takeIf { it.isShowing }?.dismissSafely()
    }

    override fun invalidate() {
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes, so it does not outlive it.
        hideLoading()
        super.onDestroyView()
    }

    fun handleError(throwable: Throwable) {
        // Only gateway errors are sorted by code. Codes 4061 and 4090 show the exception message
        // in a dialog and keep the screen open.
        if (throwable is GatewayException) {
            when (throwable.code) {
                4061, 4090 -> {
                    showCommonErrorDialog(throwable.message)
                }
                80009 -> {
                    showPickUpTimeOverDialog()
                }
                83027 -> {
                    // This branch neither shows a toast nor pops the screen.
                    debtCollector.collectDebts()
                }
                else -> {
                    toast(requireContext(), throwable.message)
                    popBackStack()
                }
            }
        } else {
            Timber.e(throwable)
            showErrorToast()
            popBackStack()
        }
    }

    private fun showErrorToast() {
        toast(requireContext(), StringIds.base_error_common)
    }

    open fun popBackStack() {
        // With no back stack entry this fragment is the activity's base screen, so the whole
        // activity finishes.
        if (requireActivity().supportFragmentManager.backStackEntryCount == 0) {
            requireActivity().finish()
        } else {
            // Popping after state is saved would throw, so in that case the pop is skipped and the
            // fragment stays.
            if (!requireActivity().supportFragmentManager.isStateSaved) {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }
}
