/*
 * Base for Mavericks fragments that share one lazily built progress dialog, shown and hidden
 * through helpers, plus an injected BuildInfo. The dialog is dismissed when the view is destroyed
 * so it does not outlive the view.
 */
package com.brisavik.newbike.presentation.base

import android.app.Dialog
import androidx.fragment.app.Fragment
import app.location5.BuildInfo
import com.airbnb.mvrx.MavericksView
import com.brisavik.newbike.vertical.BikeKoinComponent
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import org.koin.android.ext.android.inject

abstract class BaseFragment(
    contentLayoutId: Int = 0
) : Fragment(contentLayoutId), MavericksView, BikeKoinComponent {
    /**
     * Built on first use and needs an attached context, because requireContext throws otherwise;
     * hideLoading in onDestroyView creates it even if it was never shown.
     */
    protected open val progressDialog: Dialog by lazy {
        progressDialog(requireContext())
    }

    internal val buildInfo: BuildInfo by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onDestroyView() {
        super.onDestroyView()
        hideLoading()
    }

    fun finishActivity() {
        activity?.finish()
    }

    protected fun hideLoading() {
        progressDialog.dismissSafely()
    }

    protected fun showLoading() {
        progressDialog.showSafely()
    }

    abstract override fun invalidate()
}
