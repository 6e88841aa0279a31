/*
 * Used as a property delegate, so afterChange runs on every assignment, even of an equal value.
 */
package com.kakao.wheel.presentation.activity.base

import com.kakao.wheel.domain.model.api.WheelCall
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * [WheelBaseActivity.currentCall]이 바뀌면 [WheelBaseActivity.currentCallId]를 새 콜의 id로 갱신한다.
 */
class CurrentCallObservable(initialValue: WheelCall?) : ObservableProperty<WheelCall?>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: WheelCall?, newValue: WheelCall?) {
        // A null call sets the shared id to null.
        WheelBaseActivity.currentCallId = newValue?.id
    }
}
