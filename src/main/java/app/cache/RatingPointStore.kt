/*
 * Holds the good and bad rating choices for a rating screen as RatingPoint lists built from server
 * categories. Setting a side replaces its list with fresh, unchecked points. clearChecked unticks
 * the current objects in place, so lists already handed out see the change.
 */
package app.cache

import com.kakao.wheel.domain.model.api.RatingCategory
import com.kakao.wheel.domain.model.api.RatingPoint

class RatingPointStore {
    /**
     * Empty until the matching setter runs, and the getters return this same list instance.
     */
    private var goodRatingPoints: List<RatingPoint> = mutableListOf()
    private var badRatingPoints: List<RatingPoint> = mutableListOf()

    fun clearChecked(isGoodRatingPoint: Boolean) {
        if (isGoodRatingPoint) {
            goodRatingPoints.forEach { it.checked = false }
        } else {
            badRatingPoints.forEach { it.checked = false }
        }
    }

    fun getBadRatingPoints(): List<RatingPoint> = badRatingPoints

    fun getGoodRatingPoints(): List<RatingPoint> = goodRatingPoints

    fun setBadRatingPoints(remoteData: List<RatingCategory>): List<RatingPoint> {
        // Every point starts unchecked, whatever was ticked in the previous list.
        badRatingPoints = remoteData.map { it.toRatingPoint() }
        return badRatingPoints
    }

    fun setGoodRatingPoints(remoteData: List<RatingCategory>): List<RatingPoint> {
        goodRatingPoints = remoteData.map { it.toRatingPoint() }
        return goodRatingPoints
    }

    /**
     * Copies id and name and always sets checked to false.
     */
    fun RatingCategory.toRatingPoint(): RatingPoint {
        return RatingPoint(id, name, false)
    }
}
