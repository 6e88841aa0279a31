package com.brisavik.navi.vertical.composite.presentation.ui.booking

import android.content.Intent

/**
 * 액티비티 결과 핸들러
 *
 * 성공 결과와 함께 받은 인텐트를 resultLauncher로 실행
 */
internal class ActivityResultHandler(private val activity: CompositeBookingActivity) : Function2<Boolean, Intent?, Unit> {
    override fun invoke(resultCode: Boolean, resultData: Intent?) {
        // Non-success results and a missing intent are both dropped without launching anything.
        if (!resultCode) return
        if (resultData != null) {
            activity.resultLauncher.launch(resultData)
        }
    }
}
