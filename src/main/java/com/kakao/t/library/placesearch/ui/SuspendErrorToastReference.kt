/*
 * Returns a suspend handler showing the common error toast in the fragment's context.
 */
package com.kakao.t.library.placesearch.ui

import app.ext2.showCommonErrorToast

private fun errorToast(fragment: SearchResultContainerFragment): suspend (Throwable) -> Unit =
    { error -> fragment.showCommonErrorToast(fragment.requireContext(), error) }
