package com.kakao.logistics.common.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * 포커스가 변화하는 이벤트를 컨트롤하기 위한 커스텀 뷰
 */
class FocusControlTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputEditText(context, attrs) {

    /**
     * Receives the new focus state on every change. null means no callback.
     */
    var customFocusChangedEventListener: ((hasFocus: Boolean) -> Unit)? = null

    /**
     * 포커스가 변경되면 설정된 customFocusChangedEventListener 를 호출하는 함수
     * @param focused 초점
     * @param direction 방향
     * @param previouslyFocusedRect 이전 초점 사각형
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // super runs first, so the view's own focus handling finishes before the listener sees the
        // new state.
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        customFocusChangedEventListener?.invoke(focused)
    }
}
