package com.kakao.wheel.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.B_2

internal object ButtonAccessibility : (B_2) -> Unit {
    override fun invoke(accessibility: B_2) {
        // Sets only the role; no content description is set here.
        accessibility.setClassName(Button::class.java.getName())
    }
}
