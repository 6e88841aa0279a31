package com.kakao.wheel.presentation.fragment

import s1.u_2

internal class TooltipCallbackRunnable(
    private val onTooltip: ((u_2, String) -> Unit)?,
    private val coordinates: u_2,
    private val tooltip: String,
) : Function0<Unit> {
    override fun invoke() {
        // With no callback set, the tooltip is dropped.
        val block = onTooltip ?: return
        block.invoke(coordinates, tooltip)
    }
}
