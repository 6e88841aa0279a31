/*
 * Records whether a user is verified as a single flag.
 */
package user.model

data class UserVerificationStatus(
    val verified: Boolean
)
