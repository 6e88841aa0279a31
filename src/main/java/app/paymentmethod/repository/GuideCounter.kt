/*
 * Suspending contract to read, increment and reset a scrollable-guide showing count.
 */
package app.paymentmethod.repository

interface GuideCounter {
    suspend fun getScrollableGuideShowingCount(): Int

    suspend fun plusScrollableGuideShowingCount()

    suspend fun clear()
}
