/*
 * Grade-state card data; the gauge fields default to an empty, unfilled gauge.
 */
package loyalty

data class LoyaltyGradeStateVo(
    val title: String,
    val description: String,
    val gradeSymbolUrl: String,
    val gaugePercent: Float = 0F,
    val gaugeScore: String = "",
    val isBetaBadgeVisible: Boolean = false,
    val isTransitionRunnable: Boolean = false,
)
