/*
 * Holds a user record with blocked users, preference, profile, optional restriction fields and an
 * optional update time, and can reduce it to a User.
 */
package app.nowhere.model

data class UserMe(
    val blockedUsers: List<User>,
    val createdAt: String,
    val preference: UserPreference,
    val profile: UserProfile,
    val restrictedStatusType: String? = null,
    val restrictedUntil: String? = null,
    val userId: String,
    val updatedAt: String? = null
) {
    override fun toString(): String {
        return "NowHereUserMe(" +
                "blockedUsers=$blockedUsers, " +
                "createdAt=$createdAt, " +
                "preference=$preference, " +
                "profile=$profile, " +
                "restrictedStatusType=$restrictedStatusType, " +
                "restrictedUntil=$restrictedUntil, " +
                "userId=$userId, " +
                "updatedAt=$updatedAt" +
                ")"
    }

    /**
     * Keeps only profile and userId; the blocked users, preference, timestamps and restriction
     * data are not carried into the result.
     */
    fun toSimpleModel(): User {
        return User(
            profile,
            userId
        )
    }
}
