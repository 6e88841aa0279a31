/*
 * Assigns ids 0 to 8 to the previous, current and next slots of the day, hour and minute columns.
 */
package com.kakao.t.library.core.ui.time_picker

enum class TimeSegment(val id: Int) {
    DAY_PREVIOUS(0),
    DAY_CURRENT(1),
    DAY_NEXT(2),
    HOUR_PREVIOUS(3),
    HOUR_CURRENT(4),
    HOUR_NEXT(5),
    MINUTE_PREVIOUS(6),
    MINUTE_CURRENT(7),
    MINUTE_NEXT(8),
}
