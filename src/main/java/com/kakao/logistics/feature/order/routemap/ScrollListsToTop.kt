/*
 * Scrolls the fragment's departure and destination lists back to their first item.
 */
package com.kakao.logistics.feature.order.routemap

internal class ScrollListsToTop(private val fragment: SyroMexFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.run {
            // A list with no layout manager is skipped.
            departureList.layoutManager?.scrollToPosition(0)
            destinationList.layoutManager?.scrollToPosition(0)
        }
    }
}
