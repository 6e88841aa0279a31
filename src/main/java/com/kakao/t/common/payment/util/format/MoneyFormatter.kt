package com.kakao.t.common.payment.util.format

import app.ui.util.toMoneyFormatString

/** Money amounts as the payment screens show them: grouped digits, e.g. 12,300. */
object MoneyFormatter {

    fun formatMoney(amount: Long): String = amount.toMoneyFormatString()
}
