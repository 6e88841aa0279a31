/*
 * Suspend entry point that only resets the fragment's map layer.
 */
package com.kakao.taxi.ui.home

private suspend fun StateLoadCoroutine(fragment: EditFragment) {
    fragment.resetMapLayer()
}
