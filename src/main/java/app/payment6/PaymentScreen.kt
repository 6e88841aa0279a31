/*
 * Models a closed set of payment screens, each with a key string, point, coupon and
 * temporary-cache flags, and optional display data. Flag values are constructor defaults, so a
 * caller can override them per instance, and data-class equality compares these fields too. The
 * two getters read the display name and image URL from the four variants that carry them and give
 * null for every other variant.
 */
package app.payment6

sealed class PaymentScreen {
    /**
     * Each variant's default key equals its class name, but a caller passing another value changes
     * it.
     */
    abstract val screenKey: String
    abstract val pointSupport: Boolean
    abstract val couponSupport: Boolean
    abstract val shouldCacheTemporarily: Boolean

    data class ParkingPassRegister(
        override val screenKey: String = "ParkingPassRegister",
        override val pointSupport: Boolean = false,
        override val couponSupport: Boolean = false,
        override val shouldCacheTemporarily: Boolean = false,
        val isWarning: Boolean = false,
        val displayName: String? = null,
        val imageUrl: String? = null,
    ) : PaymentScreen()

    /**
     * One of three variants that default to temporary caching, along with ParkingSeasonDetail and
     * CompositeBooking; it is the only variant with an id.
     */
    data class BriteRioManage(
        override val screenKey: String = "BriteRioManage",
        override val pointSupport: Boolean = false,
        override val couponSupport: Boolean = false,
        override val shouldCacheTemporarily: Boolean = true,
        val id: Int? = null,
        val displayName: String? = null,
        val imageUrl: String? = null,
    ) : PaymentScreen()

    /**
     * isRegularType stays null unless a caller sets it.
     */
    data class ParkingSeasonPurchase(
        override val screenKey: String = "ParkingSeasonPurchase",
        override val pointSupport: Boolean = true,
        override val couponSupport: Boolean = true,
        override val shouldCacheTemporarily: Boolean = false,
        val isRegularType: Boolean? = null,
    ) : PaymentScreen()

    data class ParkingSeasonDetail(
        override val screenKey: String = "ParkingSeasonDetail",
        override val pointSupport: Boolean = false,
        override val couponSupport: Boolean = false,
        override val shouldCacheTemporarily: Boolean = true,
        val displayName: String? = null,
        val imageUrl: String? = null,
    ) : PaymentScreen()

    data class ParkingSeasonBill(
        override val screenKey: String = "ParkingSeasonBill",
        override val pointSupport: Boolean = false,
        override val couponSupport: Boolean = false,
        override val shouldCacheTemporarily: Boolean = false,
    ) : PaymentScreen()

    /**
     * The only variant whose defaults turn all three flags on.
     */
    data class CompositeBooking(
        override val screenKey: String = "CompositeBooking",
        override val pointSupport: Boolean = true,
        override val couponSupport: Boolean = true,
        override val shouldCacheTemporarily: Boolean = true,
        val displayName: String? = null,
        val imageUrl: String? = null,
    ) : PaymentScreen()

    data class CompositePurchase(
        override val screenKey: String = "CompositePurchase",
        override val pointSupport: Boolean = true,
        override val couponSupport: Boolean = true,
        override val shouldCacheTemporarily: Boolean = false,
    ) : PaymentScreen()

    /**
     * Returns the field only when set, for example null from ParkingSeasonDetail() built with
     * defaults, or "A" from CompositeBooking(displayName = "A").
     */
    fun getPaymentDisplayName() = when (this) {
        is ParkingPassRegister -> this.displayName
        is BriteRioManage -> this.displayName
        is ParkingSeasonDetail -> this.displayName
        is CompositeBooking -> this.displayName
        else -> null
    }

    fun getPaymentImageUrl() = when (this) {
        is ParkingPassRegister -> this.imageUrl
        is BriteRioManage -> this.imageUrl
        is ParkingSeasonDetail -> this.imageUrl
        is CompositeBooking -> this.imageUrl
        else -> null
    }
}
