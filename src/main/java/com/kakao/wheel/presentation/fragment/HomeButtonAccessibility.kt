package com.kakao.wheel.presentation.fragment

import android.widget.Button
import androidx.core.view.accessibility.B_2

internal object HomeButtonAccessibility : (B_2) -> Unit {
    override fun invoke(accessibility: B_2) {
        // Reported as a Button so accessibility services announce a clickable control.
        accessibility.setClassName(Button::class.java.getName())
        accessibility.setContentDescription("홈, 홈으로 이동 후에도 호출이 유지됩니다.")
    }
}
