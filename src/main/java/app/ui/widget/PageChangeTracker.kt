/*
 * Turns pager scroll events into a pair of adjacent positions plus the fraction between them. It
 * forwards that pair to the abstract hook, resets pages the pair has left, and remembers the pair
 * for the next call.
 */
package app.ui.widget

abstract class PageChangeTracker {

    private var lastSelectedPosition = -1
    private var lastNextPosition = -1

    fun onPageScrolled(position: Int, positionOffset: Float) {
        var realOffset = position + positionOffset
        val lastPosition = pageCount - 1

        // 最後のページにいるときはbeforeが動かないため調整
        if (realOffset == lastPosition.toFloat()) {
            // Example: pageCount 5, position 4, offset 0 gives 3.9999, so the pair stays (3, 4)
            // with a fraction near 1.
            realOffset -= 0.0001f
        }

        val beforePosition = realOffset.toInt()
        val afterPosition = beforePosition + 1

        // 範囲外の位置は無視する
        if (afterPosition > lastPosition || beforePosition == -1) return

        onPageScrolled(beforePosition, afterPosition, realOffset % 1)

        if (lastSelectedPosition != -1) {
            // 通り過ぎた位置をリセットする
            for (i in lastSelectedPosition until beforePosition) {
                resetPosition(i)
            }
            // 前回のafter positionより戻った場合はリセットする
            if (afterPosition < lastNextPosition) {
                resetPosition(lastNextPosition)
                // Moving back from after 4 to after 2 also resets 3, but not 2.
                for (i in afterPosition + 1..lastNextPosition) {
                    resetPosition(i)
                }
            }
        }

        lastSelectedPosition = beforePosition
        lastNextPosition = afterPosition
    }

    internal abstract fun onPageScrolled(
        selectedPosition: Int,
        nextPosition: Int,
        positionOffset: Float
    )

    /**
     * ページ位置をリセットする
     */
    internal abstract fun resetPosition(position: Int)

    /**
     * ページ数
     */
    internal abstract val pageCount: Int
}
