/*
 * Declares user data: a flow of the current user, a suspending fetch that returns a non-null
 * UserMe, restriction and try-write state, and info updates and feed counts.
 */
package app.feed

import app.nowhere.model.UserFeedCount
import app.nowhere.model.UserMe
import kotlinx.coroutines.flow.Flow

interface UserApi {
    fun nowHereUser(): Flow<UserMe?>

    suspend fun fetchNowHereUser(): UserMe

    suspend fun setUserTryWriteFeed()

    suspend fun hasUserTryWriteFeed(): Boolean?

    suspend fun getUserRestricted(): String?

    suspend fun setUserRestricted(until: String)

    /**
     * Every argument defaults to null, so a call can pass only some of the fields.
     */
    suspend fun updateUserInfo(addedBlockUser: List<String>? = null, removedBlockUser: List<String>? = null, regionLookupLevel: Int? = null, activityNotification: Boolean? = null, likeNotification: Boolean? = null, flagNotification: Boolean? = null): UserMe?

    suspend fun getUserFeedCount(): UserFeedCount?
}
