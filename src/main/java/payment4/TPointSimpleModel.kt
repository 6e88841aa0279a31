/*
 * Carries a user id, point user status and total available amount.
 */
package payment4

data class TPointSimpleModel(
    val userId: String,
    val userStatus: TPointUser.UserStatus,
    val totalAvailableAmount: Long
)
