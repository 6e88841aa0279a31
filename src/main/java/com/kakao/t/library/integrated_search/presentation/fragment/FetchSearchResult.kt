package com.kakao.t.library.integrated_search.presentation.fragment

import bz.toBelveRoLocation

import xj0.a_2

import sx.toast

import a20.StringResources

import java.util.concurrent.CancellationException

internal class FetchSearchResult(private val fragment: BelveRoConfirmFragment) {
    suspend fun fetch() {
        try {
            val result = fragment.searchResultForCurrentLocation()
            // Only an explicit true counts as overseas. Null and false both apply the result as
            // origin.
            if (result.overseas == true) {
                fragment.showResetDialog()
            } else {
                fragment.applyOrigin(result.toBelveRoLocation(true))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure logs, shows a generic error toast and leaves the screen.
            a_2.Forest.w(e)
            fragment.requireContext().toast(StringResources.base_error_common)
            fragment.onBackPressed()
        }
    }
}
