/*
 * Replaces any incoming state with the parent mode and turns off the bottom sheet animation on
 * that same object.
 */
package com.kakao.t.now.here.presentation.main

class ParentModeAnimationReset(private final val mode: ScreenMode.ParentScreenMode) : Function1<ScreenMode?, ScreenMode?> {
    public override fun invoke(state: ScreenMode?): ScreenMode? {
        var parentMode: ScreenMode = mode.parentMode
        parentMode.shouldAnimateBottomSheet = false
        return parentMode
    }
}
