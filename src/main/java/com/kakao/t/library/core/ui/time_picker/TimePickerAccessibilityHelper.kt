/*
 * Exposes virtual child views of a host view to accessibility services, taking ids, bounds,
 * descriptions and focusability from a VirtualViewInfoProvider. Scroll events that arrive while
 * accessibility focus is on a custom virtual view go into a one-slot channel. A coroutine in the
 * given scope debounces them and then either re-announces the focused view or moves focus to a
 * fallback id when that view is no longer focusable. Actions on virtual views are not handled.
 */
package com.kakao.t.library.core.ui.time_picker

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * TimePicker의 접근성을 담당하는 Helper
 */
@OptIn(kotlinx.coroutines.FlowPreview::class)
class TimePickerAccessibilityHelper(
    hostView: View,
    coroutineScope: CoroutineScope,
    private val virtualViewInfoProvider: VirtualViewInfoProvider
) : ExploreByTouchHelper(hostView) {

    /**
     * Keeps only the newest pending scroll event, so trySend never suspends and an older
     * unconsumed event is dropped.
     */
    private val eventChannel = Channel<AccessibilityEvent>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        // This collection runs for as long as the passed coroutineScope stays active.
        coroutineScope.launch {
            eventChannel.consumeAsFlow()
                .distinctUntilChanged()
                .debounce(200)
                .collect {
                    refocusVirtualView(hostView)
                }
        }
    }

    private fun isFocusedOnCustomView(): Boolean {
        return virtualViewInfoProvider.isCustomVirtualViewId(accessibilityFocusedVirtualViewId)
    }

    /**
     * Reads the focused id when the debounced event fires, not when it was sent, because focus may
     * have moved in between.
     */
    private fun refocusVirtualView(hostView: View) {
        val viewId = accessibilityFocusedVirtualViewId
        if (!virtualViewInfoProvider.isCustomVirtualViewId(viewId)) return
        if (virtualViewInfoProvider.isFocusable(viewId)) {
            sendEventForVirtualView(
                viewId,
                AccessibilityEvent.TYPE_VIEW_SELECTED
            )
        } else {
            // When the provider gives no fallback id, nothing happens and focus stays on the
            // unfocusable view.
            virtualViewInfoProvider.getFocusViewIdWhenFocusIsLost(viewId)?.let {
                getAccessibilityNodeProvider(hostView)?.performAction(
                    it,
                    AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
                    null
                )
            }
        }
    }

    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
        virtualViewIds += virtualViewInfoProvider.getVirtualViewIds()
    }

    /**
     * A null from the provider becomes INVALID_ID, meaning no virtual view is at that point.
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int =
        virtualViewInfoProvider.getVirtualViewAt(x, y) ?: INVALID_ID

    override fun onPopulateNodeForVirtualView(
        virtualViewId: Int,
        node: AccessibilityNodeInfoCompat
    ) {
        // ExploreByTouchHelper requires bounds to be set, so a missing rect becomes an empty Rect
        // and a missing description becomes an empty string.
        node.setBoundsInParent(virtualViewInfoProvider.getVirtualViewRect(virtualViewId) ?: Rect())
        node.contentDescription = virtualViewInfoProvider.getContentDescription(virtualViewId) ?: ""
        node.isFocusable = virtualViewInfoProvider.isFocusable(virtualViewId)
    }

    override fun onPerformActionForVirtualView(
        virtualViewId: Int,
        action: Int,
        arguments: Bundle?
    ): Boolean =
        false

    override fun onRequestSendAccessibilityEvent(
        host: ViewGroup,
        child: View,
        event: AccessibilityEvent
    ): Boolean {
        // Only qualifying scroll events are queued, and every event is still passed on to super.
        if (isFocusedOnCustomView() && event.eventType == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
            eventChannel.trySend(event)
        }
        return super.onRequestSendAccessibilityEvent(host, child, event)
    }
}
