package app.parking.mapper

import app.payment6.VerticalUnPaid
import com.kakao.t.library.payment.data.model.remote.Debt

/**
 * A missing card yields empty strings for both autopay fields rather than null.
 */
fun Debt.toNavi(): VerticalUnPaid =
    VerticalUnPaid(
        callId = this.call_id,
        amount = this.pay_amount,
        id = this.id.toLong(),
        autopayMethodType = this.card?.method_type?.name ?: "",
        autopayMethodKey = this.card?.autopay_card_key ?: "",
        reason = this.reason,
    )
