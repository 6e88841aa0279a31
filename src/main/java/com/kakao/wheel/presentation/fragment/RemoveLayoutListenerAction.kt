/*
 * Cancellation handler for a layout wait that detaches the given LayoutReadyListener from its view
 * and ignores the throwable passed in.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View

/**
 * 취소 시 LayoutReadyListener를 뷰에서 제거하는 핸들러입니다.
 */
internal class RemoveLayoutListenerAction(
    private val view: View,
    private val listener: LayoutReadyListener,
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}
