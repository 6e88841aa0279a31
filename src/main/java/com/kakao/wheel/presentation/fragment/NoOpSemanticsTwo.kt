package com.kakao.wheel.presentation.fragment

import y1.x_2

/**
 * Semantics block that sets nothing, so the cleared node stays empty.
 */
internal object NoOpSemanticsTwo : (x_2) -> Unit {
    /**
     * Any property set here would show up on the cleared node.
     */
    override fun invoke(receiver: x_2) {
    }
}
