/*
 * Base activity for Mavericks screens that can inflate a layout given to its constructor and can
 * show or hide a lazily built progress dialog. On errors it logs, toasts a common message and
 * closes itself. The MavericksView members only hand back inherited defaults, with postInvalidate,
 * the internal view model and uniqueOnly explicitly choosing the MavericksView version. invalidate
 * is left empty.
 */
package com.kakao.splyt.base

import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.kakao.taxi.R
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewInternalViewModel
import com.airbnb.mvrx.UniqueOnly
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import timber.log.Timber
import app.ui.ToastUtil

abstract class SplytMavericksBaseActivity(
    val contentLayoutId: Int = 0,
) : BaseActivity(), MavericksView, KoinComponent {

    /**
     * The dialog is built on the first showLoading or hideLoading call, so hiding before any show
     * still creates it.
     */
    private val progressDialog: Dialog by lazy { progressDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (contentLayoutId != 0) setContentView(contentLayoutId)
    }

    override fun invalidate() {}

    /**
     * The activity always finishes after the toast, so any handled error closes the screen.
     */
    fun handleError(throwable: Throwable) {
        Timber.e(throwable)
        showCommonError()
        finish()
    }

    private fun showCommonError() {
        ToastUtil.toast(R.string.base_error_common)
    }

    fun showLoading() {
        progressDialog.showSafely()
    }

    fun hideLoading() {
        progressDialog.dismissSafely()
    }

    override fun postInvalidate() {
        super<MavericksView>.postInvalidate()
    }

    override val mavericksViewInternalViewModel: MavericksViewInternalViewModel
        get() = super<MavericksView>.mavericksViewInternalViewModel

    override val mvrxViewId: String
        get() = super.mvrxViewId

    override val subscriptionLifecycleOwner: LifecycleOwner
        get() = super.subscriptionLifecycleOwner

    override fun getKoin(): Koin = super.getKoin()

    override fun uniqueOnly(subscriptionId: String?): UniqueOnly {
        return super<MavericksView>.uniqueOnly(subscriptionId)
    }
}
