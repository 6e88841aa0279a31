/*
 * Exposes the virtual views described by a VirtualViewInfoProvider to accessibility services and
 * puts accessibility focus back on them after scrolling. Scroll events raised while a custom
 * virtual view holds accessibility focus are queued into a one-slot channel. A coroutine in the
 * given scope consumes that channel, waits for the scrolling to settle, and then calls
 * restoreAccessibilityFocus. That method either re-announces the focused view or moves focus to a
 * replacement view chosen by the provider.
 */
package com.kakao.taxi.util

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
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class VirtualViewExplorer(
    hostView: View,
    coroutineScope: CoroutineScope,
    private val virtualViewInfoProvider: VirtualViewInfoProvider,
) : ExploreByTouchHelper(hostView) {
    /**
     * The single slot with DROP_OLDEST means trySend never waits, and only the newest scroll event
     * is kept.
     */
    private val focusEvents = Channel<AccessibilityEvent>(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        coroutineScope.launch {
            // Because of debounce(200L), a burst of scroll events less than 200 ms apart leads to
            // one restore call, 200 ms after the last event. The collector runs until
            // coroutineScope is cancelled.
            focusEvents.consumeAsFlow()
                .distinctUntilChanged()
                .debounce(200L)
                .collect(FocusEventCollector(this@VirtualViewExplorer, hostView))
        }
    }

    private fun isAccessibilityFocusOnCustomView(): Boolean {
        return virtualViewInfoProvider.isCustomVirtualViewId(getAccessibilityFocusedVirtualViewId())
    }

    // get focus when focus is lost
    private class FocusEventCollector(
        private val explorer: VirtualViewExplorer,
        private val hostView: View,
    ) : FlowCollector<AccessibilityEvent> {
        override suspend fun emit(value: AccessibilityEvent) {
            explorer.restoreAccessibilityFocus(hostView)
        }
    }

    /**
     * Returns early unless the currently focused id is one the provider treats as custom, so focus
     * on other ids is left alone.
     */
    internal fun restoreAccessibilityFocus(hostView: View) {
        val virtualViewId = getAccessibilityFocusedVirtualViewId()

        if (!virtualViewInfoProvider.isCustomVirtualViewId(virtualViewId)) {
            return
        }

        // A focusable view keeps focus and is re-announced. Otherwise the provider picks a target,
        // and nothing happens when it returns null.
        if (virtualViewInfoProvider.isFocusable(virtualViewId)) {
            sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_SELECTED)
        } else {
            // find item that should get focus and focus there.
            virtualViewInfoProvider.getFocusViewIdWhenFocusIsLost(virtualViewId)?.let { virtualViewId ->
                getAccessibilityNodeProvider(hostView)?.performAction(
                    virtualViewId,
                    AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
                    null,
                )
            }
        }
    }

    /**
     * A null from the provider becomes INVALID_ID, which marks the touch point as outside every
     * virtual view.
     */
    override fun getVirtualViewAt(
        x: Float,
        y: Float,
    ): Int =
        virtualViewInfoProvider.getVirtualViewAt(
            x,
            y,
        ) ?: INVALID_ID

    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
        virtualViewIds.addAll(virtualViewInfoProvider.getVirtualViewIds())
    }

    override fun onRequestSendAccessibilityEvent(
        host: ViewGroup,
        child: View,
        event: AccessibilityEvent,
    ): Boolean {
        // Only scroll events queue a restore, and only while focus is on a custom virtual view.
        // Every event is still forwarded to the superclass.
        if (
            isAccessibilityFocusOnCustomView() &&
            event.eventType == AccessibilityEvent.TYPE_VIEW_SCROLLED
        ) {
            focusEvents.trySend(event)
        }
        return super.onRequestSendAccessibilityEvent(host, child, event)
    }

    override fun onPerformActionForVirtualView(
        virtualViewId: Int,
        action: Int,
        arguments: Bundle?,
    ): Boolean {
        // No virtual view handles any action here, so every request reports false.
        return false
    }

    override fun onPopulateNodeForVirtualView(
        virtualViewId: Int,
        node: AccessibilityNodeInfoCompat,
    ) {
        // The empty Rect and empty description are used when the provider has no data for this id.
        node.setBoundsInParent(virtualViewInfoProvider.getVirtualViewRect(virtualViewId) ?: Rect())
        node.contentDescription = virtualViewInfoProvider.getContentDescription(virtualViewId) ?: ""
        node.isFocusable = virtualViewInfoProvider.isFocusable(virtualViewId)
    }

    interface VirtualViewInfoProvider {
        fun getVirtualViewAt(
            x: Float,
            y: Float,
        ): Int?

        fun isCustomVirtualViewId(virtualViewId: Int): Boolean

        fun isFocusable(virtualViewId: Int): Boolean

        fun getContentDescription(virtualViewId: Int): String?

        fun getVirtualViewRect(virtualViewId: Int): Rect?

        fun getVirtualViewIds(): List<Int>

        /**
         * Get the virtual view ID that should receive focus when the current focus is lost.
         *
         * @return The virtual view ID to focus when the focus is lost, `null` if no such view exists.
         */
        fun getFocusViewIdWhenFocusIsLost(virtualViewId: Int): Int?

        fun Rect.topRect(): Rect = Rect(left, top, right, top + height() / 3)

        /**
         * Each band is one third of the height, using integer division. For top 0 and bottom 100
         * the top band is 0–33, the center band is 33–66 and the bottom band is 66–100. The bottom
         * band takes the remainder.
         */
        fun Rect.centerRect(): Rect = Rect(left, top + height() / 3, right, top + height() * 2 / 3)

        fun Rect.bottomRect(): Rect = Rect(left, top + height() * 2 / 3, right, bottom)
    }
}
