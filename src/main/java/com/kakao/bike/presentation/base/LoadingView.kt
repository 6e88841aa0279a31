package com.kakao.bike.presentation.base

/**
 * A screen of the older bike module that can show and hide a blocking progress indicator.
 */
interface LoadingView {
    fun showLoading()

    fun hideLoading()
}
