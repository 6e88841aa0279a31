package com.kakao.wheel.presentation.fragment

import androidx.core.view.accessibility.B_2

internal class ContentDescriptionSetter(private val description: String) : (B_2) -> Unit {
    override fun invoke(nodeInfo: B_2) {
        // Always appends the fixed suffix after one space, whatever the description is.
        nodeInfo.setContentDescription(description + " 보험 가입")
    }
}
