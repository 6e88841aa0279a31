/*
 * Gathers badge and grade data from four sources behind one class: a theme preferences store, a
 * badge service, a local grade store and a remote grade service. Preference values are exposed as
 * flows mapped into app types. Service calls are suspend functions passed straight through, and
 * each setter writes to its matching store. The class holds no state of its own.
 */
package app.badge2

import app.badge.CurrentBadgeTheme
import app.badge.LatestGrade
import badge.prefs.BadgePreferencesStore
import badge.prefs.GradeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import loyalty.status.UserBadgeService
import loyalty.status.UserGradeService

class BadgeGradeRepository(
    private val themeDataSource: BadgePreferencesStore,
    private val badgeDataSource: UserBadgeService,
    private val gradeLocalDataSource: GradeRepository,
    private val gradeRemoteDataSource: UserGradeService,
) {
    /**
     * Each raw value from the preferences store is wrapped in a CurrentBadgeTheme.
     */
    val currentBadgeTheme: Flow<CurrentBadgeTheme> =
        themeDataSource.currentBadgeTheme.map { CurrentBadgeTheme(it) }

    // Stored value is epoch seconds, exposed in the system default zone
    val acquireNewBadgeDateTime: Flow<ZonedDateTime> =
        themeDataSource.acquireNewBadgeDateTime.map {
            // The system zone is read again on every emission, so a change of device zone shows up
            // in later values.
            ZonedDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneId.systemDefault())
        }

    /**
     * Exposed as the local store's own flow, with no mapping.
     */
    val latestGrade = gradeLocalDataSource.latestGrade

    suspend fun userBadges() = badgeDataSource.userBadges()

    suspend fun userBadgesWithThemes() = badgeDataSource.userBadgesWithThemes()

    suspend fun applyBadgeTheme(themeId: Int) {
        themeDataSource.applyBadgeThemeAs(themeId)
    }

    suspend fun userGrade() = gradeRemoteDataSource.userGrade()

    suspend fun userGradeHistories() = gradeRemoteDataSource.userGradeHistories()

    /**
     * The ZonedDateTime is handed over unchanged; turning it into the stored epoch seconds is left
     * to the preferences store.
     */
    suspend fun setAcquireNewBadgeDateTime(acquireNewBadgeDateTime: ZonedDateTime) {
        themeDataSource.setAcquireNewBadgeDateTime(acquireNewBadgeDateTime)
    }

    suspend fun setIsShownPremiumBadgeScrollGuide(isShownPremiumBadgeScrollGuide: Boolean) {
        themeDataSource.setIsShownPremiumBadgeScrollGuide(isShownPremiumBadgeScrollGuide)
    }

    /**
     * A null grade is passed on to the local store as is.
     */
    suspend fun setLatestGrade(grade: LatestGrade?) {
        gradeLocalDataSource.setLatestGrade(grade)
    }
}
