package com.kakao.t.library.core.ui.time_picker

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * RecyclerView SnapHelper 적용 시 현재 snap된 항목 위치를 제공하는 리스너
 * - [onChange]로 snap position을 제공
 */
class SnapPositionListener(
    private val snapHelper: SnapHelper,
    private val onChange: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * This fires on every scroll step, so onChange can receive the same position many times.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val position = findSnapPosition(recyclerView)
        onChange(position)
    }

    /**
     * LayoutManager로부터 snap된 위치 계산
     */
    private fun findSnapPosition(recyclerView: RecyclerView): Int {
        // -1 means there is no layout manager or no snapped view.
        val lm = recyclerView.layoutManager ?: return -1
        return snapHelper.findSnapView(lm)
            ?.let { lm.getPosition(it) }
            ?: -1
    }
}
