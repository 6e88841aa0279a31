/*
 * Base activity that sets a layout when given one and shares error handling. The handling logs the
 * throwable, shows a common error toast, then closes the screen.
 */
package com.kakao.splyt.presentation.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import app.di.AppKoinComponent
import com.airbnb.mvrx.MavericksView
import app.resources8.StringIds
import app.util.toast
import base.ui.BaseActivity
import timber.log.Timber

abstract class SplytBaseActivity(
    @LayoutRes val contentLayoutId: Int = 0,
) : BaseActivity(), MavericksView, AppKoinComponent {

    // MavericksView
    override fun invalidate() = Unit

    // Life Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero, the default, skips setContentView and leaves the content view to the subclass.
        if (contentLayoutId != 0) {
            setContentView(contentLayoutId)
        }
    }

    // Common Error handling
    fun handleError(throwable: Throwable) {
        Timber.e(throwable)
        showCommonError()
        // Because it finishes after the toast, any error passed here ends this activity.
        finish()
    }

    private fun showCommonError() {
        toast(this, StringIds.base_error_common)
    }
}
