/*
 * Suspending init step whose only work is calling resetMapLayer on the fragment.
 */
package com.kakao.taxi.ui.home

internal suspend fun EditFragment.initSuspend() {
    resetMapLayer()
}
