package com.kakao.library.paymentdialog

/** How the coupon sheet ended. */
sealed class ResultAction {
    /** The user applied the choice. */
    object Apply : ResultAction()

    /** The sheet closes without a change. */
    object Dismiss : ResultAction()
}
