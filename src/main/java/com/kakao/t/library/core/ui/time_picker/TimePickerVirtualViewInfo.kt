package com.kakao.t.library.core.ui.time_picker

import android.graphics.Rect

/**
 * [DateTimePicker]의 가상 뷰트리를 만들기 위한 [VirtualViewInfoProvider] 구현체
 */
internal class TimePickerVirtualViewInfo(
    private val dateAdapter: DateTimePicker.TimePickerAdapter,
    private val hourAdapter: DateTimePicker.TimePickerAdapter,
    private val minuteAdapter: DateTimePicker.TimePickerAdapter,
    private val getDateViewRect: () -> Rect,
    private val getHourViewRect: () -> Rect,
    private val getMinuteViewRect: () -> Rect,
) : VirtualViewInfoProvider {
    /**
     * Returns the first segment whose rect contains the point, or null. Coordinates are truncated
     * to Int before the test.
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int? {
        return TimeSegment.entries.firstOrNull {
            getVirtualViewRect(it.id)?.contains(x.toInt(), y.toInt()) == true
        }?.id
    }

    private fun isCurrentSegment(virtualViewId: Int): Boolean {
        // Only the three centre rows are the selected values of their columns.
        return virtualViewId in listOf(TimeSegment.DAY_CURRENT.id, TimeSegment.HOUR_CURRENT.id, TimeSegment.MINUTE_CURRENT.id)
    }

    /**
     * Focus on a previous or next row falls back to the current row of the same column. Current
     * rows and unknown ids return null.
     */
    override fun getFocusViewIdWhenFocusIsLost(virtualViewId: Int): Int? {
        return when (virtualViewId) {
            TimeSegment.DAY_PREVIOUS.id, TimeSegment.DAY_NEXT.id -> TimeSegment.DAY_CURRENT.id
            TimeSegment.HOUR_PREVIOUS.id, TimeSegment.HOUR_NEXT.id -> TimeSegment.HOUR_CURRENT.id
            TimeSegment.MINUTE_PREVIOUS.id, TimeSegment.MINUTE_NEXT.id -> TimeSegment.MINUTE_CURRENT.id
            else -> null
        }
    }

    override fun getContentDescription(virtualViewId: Int): String? {
        var contentDescription = when (virtualViewId) {
            TimeSegment.DAY_PREVIOUS.id -> dateAdapter.getPreviousContentDescription()
            TimeSegment.DAY_CURRENT.id -> dateAdapter.getCurrentContentDescription()
            TimeSegment.DAY_NEXT.id -> dateAdapter.getNextContentDescription()
            TimeSegment.HOUR_PREVIOUS.id -> hourAdapter.getPreviousContentDescription()
            TimeSegment.HOUR_CURRENT.id -> hourAdapter.getCurrentContentDescription()
            TimeSegment.HOUR_NEXT.id -> hourAdapter.getNextContentDescription()
            TimeSegment.MINUTE_PREVIOUS.id -> minuteAdapter.getPreviousContentDescription()
            TimeSegment.MINUTE_CURRENT.id -> minuteAdapter.getCurrentContentDescription()
            TimeSegment.MINUTE_NEXT.id -> minuteAdapter.getNextContentDescription()
            else -> null
        }

        // Only current rows get the "selected, value, adjust by swiping up or down" wording. A
        // null description from the adapter stays null.
        contentDescription?.let {
            if (isCurrentSegment(virtualViewId)) {
                contentDescription = "선택됨, $it, \"위로 스와이프\" 또는 \"아래로스와이프\" 동작으로 조정"
            }
        }
        return contentDescription
    }

    /**
     * A row with no description from its adapter is never focusable.
     */
    override fun isFocusable(virtualViewId: Int): Boolean {
        return getContentDescription(virtualViewId) != null
    }

    override fun getVirtualViewRect(virtualViewId: Int): Rect? {
        // Rects are read through the lambdas on every call, so hit tests and bounds follow the
        // current layout. Ids outside 0..8 have no rect.
        return when {
            virtualViewId == TimeSegment.DAY_PREVIOUS.id -> topRect(getDateViewRect())
            virtualViewId == TimeSegment.DAY_CURRENT.id -> centerRect(getDateViewRect())
            virtualViewId == TimeSegment.DAY_NEXT.id -> bottomRect(getDateViewRect())
            virtualViewId == TimeSegment.HOUR_PREVIOUS.id -> topRect(getHourViewRect())
            virtualViewId == TimeSegment.HOUR_CURRENT.id -> centerRect(getHourViewRect())
            virtualViewId == TimeSegment.HOUR_NEXT.id -> bottomRect(getHourViewRect())
            virtualViewId == TimeSegment.MINUTE_PREVIOUS.id -> topRect(getMinuteViewRect())
            virtualViewId == TimeSegment.MINUTE_CURRENT.id -> centerRect(getMinuteViewRect())
            virtualViewId == TimeSegment.MINUTE_NEXT.id -> bottomRect(getMinuteViewRect())
            else -> null
        }
    }

    override fun isCustomVirtualViewId(virtualViewId: Int): Boolean {
        // Only the nine TimeSegment ids count as custom virtual views.
        return virtualViewId in TimeSegment.entries.map { it.id }
    }

    override fun getVirtualViewIds(): List<Int> {
        return TimeSegment.entries.map { it.id }
    }
}
