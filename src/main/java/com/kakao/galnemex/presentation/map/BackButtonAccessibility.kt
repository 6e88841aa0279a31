package com.kakao.galnemex.presentation.map

import android.widget.Button
import androidx.core.view.accessibility.B_2

/**
 * Makes accessibility services announce the back control as a Button with a fixed Korean label.
 */
internal object BackButtonAccessibility : (B_2) -> Unit {
    override fun invoke(info: B_2) {
        info.setClassName(Button::class.java.name)
        info.setContentDescription("뒤로가기")
    }
}
