package com.kakao.parking.presenter

import contract.ErrorCapable
import contract.LoadingCapable

/** The screen that cancels a pick: picks a reason, may take a typed one, and sends the cancel. */
interface CancelView : LoadingCapable, ErrorCapable {

    fun showSelectReason(reasons: Array<String>)

    fun setCancelReason(reason: String)

    fun visibleOtherReason(visible: Boolean)

    fun setSendable(isSendable: Boolean)

    fun complete(carNumber: String)
}
