/*
 * Adapts the fragment's event handling into a plain function that receives each AfterDispatchEvent
 * and passes it to handleEvent.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.model.evet.AfterDispatchEvent

internal class AfterDispatchEventHandler(
    private val fragment: AfterDispatchingFragment
) : (AfterDispatchEvent) -> Unit {

    override fun invoke(event: AfterDispatchEvent) {
        fragment.handleEvent(event)
    }
}
