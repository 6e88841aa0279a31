/*
 * Rx consumer that hides the home tooltip view and then tells the activity's presenter the tooltip
 * is finished; the emitted Unit is ignored.
 */
package com.kakao.bike.presentation.screen.riding

import android.view.View
import io.reactivex.functions.Consumer
import app.rx.gone

/**
 * 홈 툴팁을 숨기고 툴팁 종료 처리
 */
private class HomeTooltipHider(private val view: View, private val activity: RidingActivity) : Consumer<Unit> {
    override fun accept(unit: Unit) {
        view.gone()
        activity.presenter.finishHomeTooltip()
    }
}
