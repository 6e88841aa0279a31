/*
 * Base fragment that passes loading requests to its host activity when the host is a
 * LogisticsBaseActivity, and otherwise, including when detached, does nothing.
 */
package com.kakao.logistics.common.base

import base.ui.BaseFragment
import app.koin.holder.LogisticsKoinComponent

abstract class LogisticsBaseFragment : BaseFragment(), LogisticsKoinComponent {
    open fun showLoading(cancelable: Boolean = false, onCancel: (() -> Unit)? = null) {
        (activity as? LogisticsBaseActivity)?.showLoading(cancelable, onCancel)
    }

    // dismiss progressDialog
    open fun hideLoading() {
        (activity as? LogisticsBaseActivity)?.hideLoading()
    }
}
