package com.kakao.wheel.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.B_2

internal object PlainButtonAccessibility : (B_2) -> Unit {
    override fun invoke(accessibility: B_2) {
        // Only the role is set; the content description is left as is.
        accessibility.setClassName(Button::class.java.getName())
    }
}
