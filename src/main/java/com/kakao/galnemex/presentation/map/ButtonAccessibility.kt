package com.kakao.galnemex.presentation.map

import android.widget.Button
import androidx.core.view.accessibility.B_2

/**
 * Sets only the Button class name and leaves the content description as it is.
 */
internal object ButtonAccessibility : (B_2) -> Unit {
    override fun invoke(info: B_2) {
        info.setClassName(Button::class.java.name)
    }
}
