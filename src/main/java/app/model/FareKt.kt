package app.model

import com.kakao.splyt.data.model.remote.EstimatesDto
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Groups digits by three with the currency's separator (none when it is empty) and prints 0 as "0".
 */
fun Long.formatMoneyWithCurrency(currency: Currency): String {
    val separator = currency.thousandsSeparator.firstOrNull()
    return DecimalFormat("#,##0", DecimalFormatSymbols().apply { separator?.let { groupingSeparator = it } })
        .apply { isGroupingUsed = separator != null }
        .format(this)
}

fun EstimatesDto.FareDto.toFare() = Fare2(
    type,
    type_label,
    amount
)
