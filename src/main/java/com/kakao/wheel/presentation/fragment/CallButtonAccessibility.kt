package com.kakao.wheel.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.B_2

internal object CallButtonAccessibility : (B_2) -> Unit {
    override fun invoke(accessibility: B_2) {
        accessibility.setClassName(Button::class.java.getName())
        // Announces this fixed phrase instead of any visible label.
        accessibility.setContentDescription("기사님에게 전화하기")
    }
}
