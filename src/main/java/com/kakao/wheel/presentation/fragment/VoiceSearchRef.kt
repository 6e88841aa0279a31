/*
 * Function object that starts voice search on the fragment when invoked.
 */
package com.kakao.wheel.presentation.fragment

internal class VoiceSearchRef(private val fragment: WheelCallFragment) : () -> Unit {
    override fun invoke() {
        fragment.startVoiceSearch()
    }
}
