/*
 * Runs the fragment's map overlay clearing as a suspendable step.
 */
package com.kakao.taxi.ui.home

class ReloadRetryCoroutine(private val fragment: SearchFragment) {
    suspend fun execute() {
        fragment.clearMapOverlays()
    }
}
