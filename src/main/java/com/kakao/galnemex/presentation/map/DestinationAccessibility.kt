package com.kakao.galnemex.presentation.map

import android.widget.Button
import androidx.core.view.accessibility.B_2

/**
 * Makes accessibility services announce the destination field as a Button with a fixed Korean
 * description.
 */
internal object DestinationAccessibility : (B_2) -> Unit {
    override fun invoke(info: B_2) {
        info.setClassName(Button::class.java.name)
        info.setContentDescription("도착지 : 어디로 갈 예정인가요?")
    }
}
