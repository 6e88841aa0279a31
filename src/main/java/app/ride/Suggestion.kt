/*
 * Extension helpers read coupon and suggestion text from RideProduct subtypes by smart-cast
 * dispatch, returning null for unlisted subtypes, and pick which Driver2 or Taxi2 item in a list
 * shows the coupon; skipTimeText flags five subtypes.
 */
package app.ride

/**
 * Inside each branch the smart cast makes this.couponText resolve to the subtype's own member
 * rather than this extension, so the call does not recurse.
 */
val RideProduct.couponText: String?
    get() {
        return when (this) {
            is RideProduct.Taxi2 -> this.couponText
            is RideProduct.Driver2 -> this.couponText
            is RideProduct.Rentcar -> this.couponText
            is RideProduct.ParkingProduct -> this.couponText
            is RideProduct.Bike -> this.couponText
            is RideProduct.Quick -> this.couponText
            is RideProduct.Shuttle -> this.couponText
            is RideProduct.CarSharing -> this.couponText
            is RideProduct.EVCharging -> this.couponText
            is RideProduct.PublicTransport -> this.couponText
            is RideProduct.LeisureCard -> this.couponText
            else -> null
        }
    }

// Distinct JVM name: both overloads erase to the same List signature.
@JvmName("getResultToShowCouponInBundle_2")
fun List<RideProduct.Driver2>.getResultToShowCouponInBundle(): RideProduct.Driver2? = this.firstOrNull { it.couponText != null }

/**
 * Unlike the Driver2 overload, which takes list order, this keeps only items with a coupon and
 * returns the one with the lowest foldedItemPriority, or null if none has a coupon.
 */
fun List<RideProduct.Taxi2>.getResultToShowCouponInBundle(): RideProduct.Taxi2? = this.filter { it.couponText != null }.minByOrNull { it.foldedItemPriority }

val RideProduct.skipTimeText: Boolean
    get() {
        return when (this) {
            is RideProduct.CarSharing,
            is RideProduct.Rentcar,
            is RideProduct.ParkingProduct,
            is RideProduct.EVCharging,
            is RideProduct.LeisureCard,
            -> true
            else -> false
        }
    }

/**
 * Covers fewer subtypes than couponText, so Rentcar, Quick and several others fall through to
 * null.
 */
val RideProduct.suggestionText: String?
    get() {
        return when (this) {
            is RideProduct.Taxi2 -> this.suggestionText
            is RideProduct.Bike -> this.suggestionText
            is RideProduct.Driver2 -> this.suggestionText
            is RideProduct.ParkingProduct -> this.suggestionText
            is RideProduct.CarSharing -> this.suggestionText
            is RideProduct.LeisureCard -> this.suggestionText
            else -> null
        }
    }
