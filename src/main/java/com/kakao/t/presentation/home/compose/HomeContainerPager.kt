package com.kakao.t.presentation.home.compose

import android.view.View
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.viewpager2.widget.ViewPager2

/**
 * The ViewPager2 of the home tab container that hosts this composition, or null when it is not
 * inside one (previews, other screens).
 */
@Composable
fun rememberHomeContainerPager(): State<ViewPager2?> {
    val view = LocalView.current
    return remember(view) { mutableStateOf(view.findAncestorPager()) }
}

private fun View.findAncestorPager(): ViewPager2? {
    var parent = parent
    while (parent != null) {
        if (parent is ViewPager2) return parent
        parent = parent.parent
    }
    return null
}

/**
 * Stops the home container pager from taking the swipe while this element is pressed, so a
 * horizontal drag moves the inner content and not the tabs.
 */
fun Modifier.disableHomeContainerPagerOnPressed(pager: ViewPager2?): Modifier =
    if (pager == null) this else pointerInput(pager) {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            pager.isUserInputEnabled = false
            try {
                do {
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                } while (event.changes.any { it.pressed })
            } finally {
                pager.isUserInputEnabled = true
            }
        }
    }
