/*
 * Holds the current user in a state flow that is filled from the remote service whenever the user
 * is fetched or updated, and exposes it to collectors. Feed counts are read straight from the
 * service and are not cached. The restriction value and the write-attempt flag are kept only in
 * the local store. updateUserInfo builds nested request objects, leaving out each level that has
 * no values.
 */
package app.nowhere

import kotlinx.coroutines.flow.Flow
import app.nowhere.api.NowHereApi
import com.kakao.t.now.here.data.model.request.NowHereNotificationSettingsRequestDto
import com.kakao.t.now.here.data.model.request.NowHerePreferenceRequestDto
import com.kakao.t.now.here.data.model.request.NowHereUpdateUserDto
import com.kakao.t.now.here.data.model.toModel
import app.feed.UserApi
import app.history.RecentHistoryStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.nowhere.model.UserFeedCount
import app.nowhere.model.UserMe

class NowHereUserRepositoryImpl(
    private val nowHereService: NowHereApi,
    private val localCache: RecentHistoryStore,
) : UserApi {
    /**
     * Stays null until fetchNowHereUser or updateUserInfo first succeeds; a thrown call leaves it
     * unchanged.
     */
    private val nowHereUserState = MutableStateFlow<UserMe?>(null)

    private fun updateUserState(user: UserMe) {
        // The lambda ignores the old value, so this is a plain replacement; an equal user emits
        // nothing new.
        nowHereUserState.update { user }
    }

    override suspend fun fetchNowHereUser(): UserMe {
        return nowHereService.getUser().toModel().also {
            updateUserState(it)
        }
    }

    /**
     * Collectors get null first if no fetch has finished yet.
     */
    override fun nowHereUser(): Flow<UserMe?> {
        return nowHereUserState
    }

    override suspend fun getUserFeedCount(): UserFeedCount {
        return nowHereService.getUserFeedCount().toModel()
    }

    override suspend fun updateUserInfo(
        addedBlockUser: List<String>?,
        removedBlockUser: List<String>?,
        regionLookupLevel: Int?,
        activityNotification: Boolean?,
        likeNotification: Boolean?,
        flagNotification: Boolean?,
    ): UserMe {
        // Settings and preference are only sent when at least one of their values is given
        val notificationSettings =
            if (activityNotification != null || likeNotification != null || flagNotification != null) {
                // Passed by position in activity, flag, like order.
                NowHereNotificationSettingsRequestDto(
                    activityNotification,
                    flagNotification,
                    likeNotification,
                )
            } else {
                null
            }
        // Example: only regionLookupLevel = 2 gives a preference with null settings; all four null
        // gives a null preference.
        val receivePreference =
            if (notificationSettings != null || regionLookupLevel != null) {
                NowHerePreferenceRequestDto(
                    notificationSettings,
                    regionLookupLevel,
                )
            } else {
                null
            }
        return nowHereService.updateUser(
            NowHereUpdateUserDto(
                addedBlockUser,
                receivePreference,
                removedBlockUser,
            ),
        ).toModel().also { updateUserState(it) }
    }

    override suspend fun getUserRestricted(): String? {
        return localCache.restrictedUser
    }

    /**
     * Stored as the given string, with no parsing.
     */
    override suspend fun setUserRestricted(until: String) {
        localCache.restrictedUser = until
    }

    override suspend fun hasUserTryWriteFeed(): Boolean {
        return localCache.hasUserTryWriteFeed
    }

    /**
     * One-way: nothing in this class sets it back to false.
     */
    override suspend fun setUserTryWriteFeed() {
        localCache.hasUserTryWriteFeed = true
    }
}
