package app.settings

/**
 * A single mutable flag that callers both read and assign.
 */
interface RatingSettings {
    // 별점 요청이 필요한지의 여부
    var isRatingAppNeeded: Boolean
}
