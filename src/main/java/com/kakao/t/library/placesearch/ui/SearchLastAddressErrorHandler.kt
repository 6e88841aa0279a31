/*
 * Shows the shared error toast on the fragment's context when searching the last address fails.
 */
package com.kakao.t.library.placesearch.ui

import app.ext2.showCommonErrorToast

private class SearchLastAddressErrorHandler(private val fragment: SearchResultContainerFragment) {
    suspend operator fun invoke(e: Throwable) {
        fragment.showCommonErrorToast(fragment.requireContext(), e)
    }
}
