/*
 * Base screen for activities: it optionally sets a layout in onCreate and owns one progress dialog
 * shared by showLoading and hideLoading. handleError turns any error into a log entry, a generic
 * toast and the end of the activity.
 */
package com.kakao.galnemex.presentation.core

import android.content.Context
import android.os.Bundle
import com.airbnb.mvrx.MavericksView
import koin.setup.GalneMexKoinComponent
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import app.keyboard.ContextResources
import app.resources8.StringIds
import timber.log.Timber
import app.util.toast

abstract class BaseActivity(val contentLayoutId: Int = 0) : base.ui.BaseActivity(), MavericksView, ContextResources,
    GalneMexKoinComponent {

    /**
     * Built on the first showLoading or hideLoading call and then reused, so every later call acts
     * on the same dialog.
     */
    private val progressDialog by lazy { progressDialog(this) }

    override val context: Context get() = this

    override fun invalidate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero, the default, means a subclass sets its own content view.
        if (contentLayoutId != 0) setContentView(contentLayoutId)
    }

    fun showLoading() {
        progressDialog.showSafely()
    }

    fun hideLoading() {
        progressDialog.dismissSafely()
    }

    fun handleError(throwable: Throwable) {
        Timber.e(throwable)
        showErrorToast()
        // The activity closes after every error, whatever its type.
        finish()
    }

    private fun showErrorToast() {
        toast(this, StringIds.base_error_common)
    }
}
