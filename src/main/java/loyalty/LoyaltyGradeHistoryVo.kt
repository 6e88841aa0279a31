/*
 * Display data for one grade history row; every field has a default, so an empty row can be built.
 */
package loyalty

import app.resources8.ColorResources

data class LoyaltyGradeHistoryVo(
    val id: Int = 0,
    val title: String = "",
    val subTitle: String = "",
    val symbol: Int = 0,
    val amount: String = "",
    val amountTextColor: Int = ColorResources.neutral1,
)
