package app.model

import com.kakao.splyt.data.model.remote.EstimatesDto
import java.text.DecimalFormat

/**
 * With a comma separator this groups digits by three and prints 0 as "0".
 */
fun Long.formatMoneyWithCurrency(currency: Currency): String =
    DecimalFormat("###" + currency.thousandsSeparator + "##0").format(toInt())

fun EstimatesDto.FareDto.toFare() = Fare2(
    type,
    type_label,
    amount
)
