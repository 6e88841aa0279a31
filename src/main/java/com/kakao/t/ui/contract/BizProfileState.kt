package com.kakao.t.ui.contract

import app.biz2.ZenriRa

/**
 * Whether the user has a business profile ([Bound], with its [Bound.value]) or none.
 */
sealed class BizProfileState {
    data class Bound(val value: ZenriRa) : BizProfileState()

    object Unbound : BizProfileState()
}
