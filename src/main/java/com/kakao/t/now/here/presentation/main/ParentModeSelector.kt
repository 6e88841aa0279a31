/*
 * Screen mode reducer that ignores the previous mode and returns the parentMode of the
 * ParentScreenMode it was built with.
 */
package com.kakao.t.now.here.presentation.main

class ParentModeSelector(
    private val parentScreenMode: ScreenMode.ParentScreenMode
) : (ScreenMode?) -> ScreenMode? {
    override fun invoke(previous: ScreenMode?): ScreenMode? {
        return parentScreenMode.parentMode
    }
}
