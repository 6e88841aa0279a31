/*
 * Function object that calls the fragment's sendTiaraSearchEvent when invoked.
 */
package com.kakao.taxi.ui.home

private class StartVoiceSearchRef(
    @Suppress("unused") private val receiver: EditFragment
) : () -> Unit {
    override fun invoke() = receiver.sendTiaraSearchEvent()
}
