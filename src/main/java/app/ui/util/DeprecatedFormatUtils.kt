package app.ui.util

/**
 * Same output as toMoneyFormatString, because both use MONEY_FORMAT.
 */
@Deprecated("toMoneyFormatString 사용할 것", ReplaceWith("toMoneyFormatString()", imports = ["com.example.app.library.core.util.extension"]))
fun Number.formatMoney(): String {
    return MONEY_FORMAT.format(this.toLong())
}
