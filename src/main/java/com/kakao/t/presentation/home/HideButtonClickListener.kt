package com.kakao.t.presentation.home

import android.view.View
import android.widget.ImageButton

/**
 * 숨김 버튼 클릭 리스너
 * 
 * 버튼을 숨기고 바텀시트를 숨기는 역할을 합니다.
 */
internal class HideButtonClickListener(
    private val button: ImageButton,
    private val activity: HomeActivity
) : (View) -> Unit {
    override fun invoke(it: View) {
        // GONE also frees the button's layout space, not just its drawing.
        button.visibility = View.GONE
        activity.hideSearchBottomSheet()
    }
}
