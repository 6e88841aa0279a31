/*
 * Abstract Activity base that inflates the constructor-supplied layout in onCreate and turns an
 * error into a toast, a log entry and finishing the screen.
 */
package com.kakao.mdrt.presentation.base

import android.os.Bundle
import com.airbnb.mvrx.MavericksView
import app.di26.AppKoinComponent
import app.error.getDefaultMessage
import java.io.IOException
import timber.log.Timber
import app.ui.util.toast

abstract class BaseActivity constructor(val contentLayoutId: Int = 0) : base.ui.BaseActivity(), MavericksView, AppKoinComponent {

    fun handleError(throwable: Throwable) {
        toast(throwable.getDefaultMessage(this, false))
        // IOExceptions are not logged, so they reach the user only as the toast.
        if (throwable !is IOException) Timber.e(throwable)
        finish()
    }

    override fun invalidate() {
        // MavericksView impl.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout id of 0 skips inflation, so the subclass sets its own content.
        if (contentLayoutId != 0) {
            setContentView(contentLayoutId)
        }
    }
}
