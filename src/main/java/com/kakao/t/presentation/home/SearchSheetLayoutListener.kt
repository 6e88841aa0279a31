/*
 * Waits for one layout pass of a view. It then sets the search bottom sheet's height to that
 * view's height, less sheetTopOffset and a 20 dp margin, and gives the sheet a bottom padding of
 * paddingBottom.
 */
package com.kakao.t.presentation.home

import android.view.View
import android.view.View.OnLayoutChangeListener
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import dimension.dpToPx

/**
 * 검색 바텀시트 레이아웃 변화 리스너
 * 
 * 레이아웃된 뷰의 높이에 맞춰 바텀시트의 높이와 하단 패딩을 조정하는 역할을 합니다.
 */
class SearchSheetLayoutListener(
    private val activity: HomeActivity,
    private val paddingBottom: Int,
    private val sheetTopOffset: Int
) : OnLayoutChangeListener {
    
    override fun onLayoutChange(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // The listener removes itself first, so the resize happens only on the first layout change
        // it sees. Later layouts of the view don't call it again.
        view.removeOnLayoutChangeListener(this)

        val topMargin = activity.dpToPx(20)

        with(activity.binding) {
            searchBottomSheet
                .updateLayoutParams {
                    // Example: with a view height of 2000, a sheetTopOffset of 200 and a
                    // dpToPx(20) of 60, the height is 1740.
                    height = view.height - sheetTopOffset - topMargin
                }
            searchBottomSheet.updatePadding(bottom = paddingBottom)
        }
    }
}
