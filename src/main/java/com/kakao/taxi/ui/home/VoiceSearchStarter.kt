/*
 * Callback that starts voice search on the held fragment each time it is invoked.
 */
package com.kakao.taxi.ui.home

class VoiceSearchStarter(private val fragment: SearchFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.startVoiceSearch()
    }
}
