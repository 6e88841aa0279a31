/*
 * Fixed ids 0 to 5: hour slots first, then minute slots.
 */
package com.kakao.t.library.core.ui.time_picker

internal enum class PickerSlot(val id: Int) {
    HOUR_PREVIOUS(0),
    HOUR_CURRENT(1),
    HOUR_NEXT(2),

    MINUTE_PREVIOUS(3),
    MINUTE_CURRENT(4),
    MINUTE_NEXT(5),
}
