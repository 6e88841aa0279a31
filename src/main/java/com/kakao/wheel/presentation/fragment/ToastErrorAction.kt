/*
 * Shows the common error toast each time it is invoked, whatever Unit arrives.
 */
package com.kakao.wheel.presentation.fragment

import app.resources8.StringIds
import app.ui.ToastUtil

internal object ToastErrorAction : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        ToastUtil.toast(StringIds.wheel_error_common)
    }
}
