/*
 * Declares a Retrofit interface of suspend GET calls for the current user's loyalty grade, grade
 * histories, badges, badges grouped by themes and a single badge's detail, each decoded into its
 * DTO.
 */
package app.loyalty.api

import app.loyalty.badge.BadgeResponseDto
import app.loyalty.badge.BadgeThemeResponseDto
import app.loyalty.badge.BadgesResponseDto
import app.loyalty.badge.GradeHistoriesResponseDto
import app.loyalty.badge.GradeStateDto

import retrofit2.http.GET
import retrofit2.http.Path

interface LoyaltyApi {

    @GET("loyalty/users/grade")
    suspend fun userGrade(): GradeStateDto

    @GET("loyalty/users/grade/histories")
    suspend fun userGradeHistories(): GradeHistoriesResponseDto

    @GET("loyalty/users/badges")
    suspend fun userBadges(): BadgesResponseDto

    @GET("loyalty/users/badges/themes")
    suspend fun userBadgesWithThemes(): BadgeThemeResponseDto

    /**
     * The badgeId argument fills the {badgeId} segment of the request path.
     */
    @GET("loyalty/users/badges/{badgeId}")
    suspend fun userBadgeDetail(@Path("badgeId") badgeId: Int): BadgeResponseDto
}
