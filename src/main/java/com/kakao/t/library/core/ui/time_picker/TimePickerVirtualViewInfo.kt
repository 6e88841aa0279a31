/*
 * Supplies accessibility virtual-view data for a two-column hour and minute picker, keyed by
 * PickerSlot ids. Each column's rect, read through a lambda on every call, is divided into
 * previous, current and next slots; hit-testing scans those rects, and focusability follows from
 * whether the slot's adapter yields a description. Current slots get a selected-state phrase with
 * a swipe hint, and focus lost on a previous or next slot returns to that column's current slot.
 */
package com.kakao.t.library.core.ui.time_picker

import android.graphics.Rect

internal class TimePickerVirtualViewInfo(
    private val hourAdapter: TimePicker.TimePickerAdapter,
    private val minuteAdapter: TimePicker.TimePickerAdapter,
    private val getHourViewRect: () -> Rect,
    private val getMinuteViewRect: () -> Rect
) : VirtualViewInfoProvider {

    /**
     * Only HOUR_CURRENT and MINUTE_CURRENT count; the list is rebuilt on each call.
     */
    private fun isCurrentSlot(virtualViewId: Int): Boolean =
        listOf(PickerSlot.HOUR_CURRENT, PickerSlot.MINUTE_CURRENT).map { it.id }
            .contains(virtualViewId)

    override fun getContentDescription(virtualViewId: Int): String? {

        // Unknown ids and null adapter text both return null at once, so the wrapping below always
        // has non-null text.
        val contentDescription = when (virtualViewId) {
            PickerSlot.HOUR_PREVIOUS.id -> hourAdapter.getPreviousContentDescription()
            PickerSlot.HOUR_CURRENT.id -> hourAdapter.getCurrentContentDescription()
            PickerSlot.HOUR_NEXT.id -> hourAdapter.getNextContentDescription()
            PickerSlot.MINUTE_PREVIOUS.id -> minuteAdapter.getPreviousContentDescription()
            PickerSlot.MINUTE_CURRENT.id -> minuteAdapter.getCurrentContentDescription()
            PickerSlot.MINUTE_NEXT.id -> minuteAdapter.getNextContentDescription()
            else -> return null
        } ?: return null

        // Current slots are wrapped with the selected-state phrase and swipe hint; other slots
        // return the adapter text unchanged.
        val description = if (isCurrentSlot(virtualViewId)) {
            "선택됨, $contentDescription, \"위로 스와이프\" 또는 \"아래로스와이프\" 동작으로 조정"
        } else {
            "$contentDescription"
        }
        return description
    }

    override fun getFocusViewIdWhenFocusIsLost(virtualViewId: Int): Int? {
        return when (virtualViewId) {
            PickerSlot.HOUR_PREVIOUS.id,
            PickerSlot.HOUR_NEXT.id -> PickerSlot.HOUR_CURRENT.id

            PickerSlot.MINUTE_PREVIOUS.id,
            PickerSlot.MINUTE_NEXT.id -> PickerSlot.MINUTE_CURRENT.id

            else -> null
        }
    }

    /**
     * Lists every PickerSlot entry; isCustomVirtualViewId relies on this list.
     */
    override fun getVirtualViewIds(): List<Int> =
        PickerSlot.entries.map { it.id }

    override fun getVirtualViewRect(virtualViewId: Int): Rect? =
        when (virtualViewId) {
            PickerSlot.HOUR_PREVIOUS.id -> getHourViewRect().topRect()
            PickerSlot.HOUR_CURRENT.id -> getHourViewRect().centerRect()
            PickerSlot.HOUR_NEXT.id -> getHourViewRect().bottomRect()
            PickerSlot.MINUTE_PREVIOUS.id -> getMinuteViewRect().topRect()
            PickerSlot.MINUTE_CURRENT.id -> getMinuteViewRect().centerRect()
            PickerSlot.MINUTE_NEXT.id -> getMinuteViewRect().bottomRect()
            else -> null
        }

    /**
     * Checks slots in PickerSlot order and returns the first whose rect contains the point
     * truncated to ints. Slots without a rect never match, and null means no hit.
     */
    override fun getVirtualViewAt(
        x: Float,
        y: Float
    ): Int? =
        PickerSlot.entries.firstOrNull { item ->
            val childRect = getVirtualViewRect(item.id)
            if (childRect != null) {
                childRect.contains(x.toInt(), y.toInt())
            } else
                false
        }?.id

    override fun isCustomVirtualViewId(virtualViewId: Int): Boolean =
        getVirtualViewIds().contains(virtualViewId)

    /**
     * False for any id without a description, including ids outside the slots handled above.
     */
    override fun isFocusable(virtualViewId: Int): Boolean =
        getContentDescription(virtualViewId) != null
}
