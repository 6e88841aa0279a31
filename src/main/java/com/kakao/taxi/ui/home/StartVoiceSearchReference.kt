/*
 * Function object that forwards a no-argument call to the fragment's startVoiceSearch.
 */
package com.kakao.taxi.ui.home

import kotlin.Unit
import kotlin.jvm.functions.Function0

internal class StartVoiceSearchReference(private val fragment: ReservationEditFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.startVoiceSearch()
    }
}
