/*
 * Maps the nine TimeSegment ids onto three column views (date, hour and minute), each split into
 * previous, current and next slots, to build an accessibility virtual view tree. Hit-testing and
 * bounds come from getVirtualViewRect, and focusability comes from getContentDescription, so a
 * slot is focusable only while its adapter supplies text. Rects are fetched through the supplied
 * lambdas on every call, so they follow each column's current layout. When focus leaves a previous
 * or next slot, it is sent to that column's current slot.
 */
package com.kakao.t.library.core.ui.time_picker

import android.graphics.Rect

/**
 * [DateTimePicker]의 가상 뷰트리를 만들기 위한 [VirtualViewInfoProvider] 구현체
 */
internal class TimePickerViewInfo(
    private val dateAdapter: DateTimePicker.TimePickerAdapter,
    private val hourAdapter: DateTimePicker.TimePickerAdapter,
    private val minuteAdapter: DateTimePicker.TimePickerAdapter,
    private val getDateViewRect: () -> Rect,
    private val getHourViewRect: () -> Rect,
    private val getMinuteViewRect: () -> Rect,
) : VirtualViewInfoProvider {
    /**
     * Scans segments in declaration order (day, hour, minute; then previous, current, next) and
     * returns the first whose rect contains the point truncated to ints, so (10.7, 5.2) is tested
     * as (10, 5) and overlapping rects go to the earlier segment. Returns null when nothing
     * matches.
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int? {
        return TimeSegment.entries.firstOrNull {
            getVirtualViewRect(it.id)?.contains(x.toInt(), y.toInt()) == true
        }?.id
    }

    private fun isCurrentSegment(virtualViewId: Int): Boolean {
        return virtualViewId in listOf(TimeSegment.DAY_CURRENT.id, TimeSegment.HOUR_CURRENT.id, TimeSegment.MINUTE_CURRENT.id)
    }

    /**
     * Previous and next slots fall back to their column's current slot; current slots and unknown
     * ids give null.
     */
    override fun getFocusViewIdWhenFocusIsLost(virtualViewId: Int): Int? {
        return when (virtualViewId) {
            TimeSegment.DAY_PREVIOUS.id, TimeSegment.DAY_NEXT.id -> TimeSegment.DAY_CURRENT.id
            TimeSegment.HOUR_PREVIOUS.id, TimeSegment.HOUR_NEXT.id -> TimeSegment.HOUR_CURRENT.id
            TimeSegment.MINUTE_PREVIOUS.id, TimeSegment.MINUTE_NEXT.id -> TimeSegment.MINUTE_CURRENT.id
            else -> null
        }
    }

    /**
     * Picks the text from the adapter that owns the segment; only current slots are then wrapped
     * in the selected-state phrase with the swipe hint, so current text X becomes the phrase with
     * X inside it. Unknown ids and null adapter text stay null.
     */
    override fun getContentDescription(virtualViewId: Int): String? {
        var contentDescription = when (virtualViewId) {
            TimeSegment.DAY_PREVIOUS.id -> dateAdapter.previousContentDescription
            TimeSegment.DAY_CURRENT.id -> dateAdapter.currentContentDescription
            TimeSegment.DAY_NEXT.id -> dateAdapter.nextContentDescription
            TimeSegment.HOUR_PREVIOUS.id -> hourAdapter.previousContentDescription
            TimeSegment.HOUR_CURRENT.id -> hourAdapter.currentContentDescription
            TimeSegment.HOUR_NEXT.id -> hourAdapter.nextContentDescription
            TimeSegment.MINUTE_PREVIOUS.id -> minuteAdapter.previousContentDescription
            TimeSegment.MINUTE_CURRENT.id -> minuteAdapter.currentContentDescription
            TimeSegment.MINUTE_NEXT.id -> minuteAdapter.nextContentDescription
            else -> null
        }

        // Runs only when text exists, so a null current-slot text is never wrapped into a
        // sentence.
        contentDescription?.let {
            if (isCurrentSegment(virtualViewId)) {
                contentDescription = "선택됨, $it, \"위로 스와이프\" 또는 \"아래로스와이프\" 동작으로 조정"
            }
        }
        return contentDescription
    }

    /**
     * Tied to having a description, so a slot whose adapter returns null reports false.
     */
    override fun isFocusable(virtualViewId: Int): Boolean {
        return getContentDescription(virtualViewId) != null
    }

    /**
     * Each column's rect is split three ways, with topRect for previous, centerRect for current
     * and bottomRect for next; the column lambda is called again on each request.
     */
    override fun getVirtualViewRect(virtualViewId: Int): Rect? {
        return when {
            virtualViewId == TimeSegment.DAY_PREVIOUS.id -> getDateViewRect().topRect()
            virtualViewId == TimeSegment.DAY_CURRENT.id -> getDateViewRect().centerRect()
            virtualViewId == TimeSegment.DAY_NEXT.id -> getDateViewRect().bottomRect()
            virtualViewId == TimeSegment.HOUR_PREVIOUS.id -> getHourViewRect().topRect()
            virtualViewId == TimeSegment.HOUR_CURRENT.id -> getHourViewRect().centerRect()
            virtualViewId == TimeSegment.HOUR_NEXT.id -> getHourViewRect().bottomRect()
            virtualViewId == TimeSegment.MINUTE_PREVIOUS.id -> getMinuteViewRect().topRect()
            virtualViewId == TimeSegment.MINUTE_CURRENT.id -> getMinuteViewRect().centerRect()
            virtualViewId == TimeSegment.MINUTE_NEXT.id -> getMinuteViewRect().bottomRect()
            else -> null
        }
    }

    /**
     * True only for the nine TimeSegment ids; the id list is rebuilt on each call.
     */
    override fun isCustomVirtualViewId(virtualViewId: Int): Boolean {
        return virtualViewId in TimeSegment.entries.map { it.id }
    }

    override fun getVirtualViewIds(): List<Int> {
        return TimeSegment.entries.map { it.id }
    }
}
