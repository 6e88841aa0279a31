/*
 * Suspending entry point that resets the given search fragment's marker layer.
 */
package com.kakao.taxi.ui.home

suspend fun searchFragmentCoroutine(fragment: SearchFragment) {
    fragment.resetMarkerLayer()
}
