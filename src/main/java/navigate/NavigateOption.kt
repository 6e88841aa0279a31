package navigate

import app.biz2.ZenriRa

/**
 * What the order form's first step may do: whether another order may be added, and the business
 * user's type (null for a personal user or when it could not be read).
 */
data class NavigateOption(
    val addOrderFlag: Boolean,
    val userType: ZenriRa.UserType?,
)
