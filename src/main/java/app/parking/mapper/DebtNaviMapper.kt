package app.parking.mapper

import app.payment6.VerticalUnPaid
import com.kakao.t.library.payment.data.model.remote.Debt

/**
 * A missing card yields empty strings for the method and pay key rather than null.
 */
fun Debt.toNavi(): VerticalUnPaid =
    VerticalUnPaid(
        callId = this.call_id,
        fare = this.pay_amount,
        id = this.id.toLong(),
        method = this.card?.method_type?.name ?: "",
        payKey = this.card?.autopay_card_key ?: "",
        reason = this.reason,
    )
