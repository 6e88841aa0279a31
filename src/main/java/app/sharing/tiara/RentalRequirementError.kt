/*
 * Maps integer error codes to rental-requirement errors, returning UNKNOWN for any code not
 * listed.
 */
package app.sharing.tiara

enum class RentalRequirementError(val value: Int) {

    REQUIRE_IDENTITY(130011),
    REQUIRE_DEVICE_IDENTITY(130014),
    REQUIRE_REGISTER_DRIVER_LICENSE(130015),
    REQUIRE_FACE(130020),
    UNQUALIFIED_DRIVER(130026),
    RESTRICTED_USER_BY_KM(130025),
    INVALID_DRIVER_LICENSE(130016),
    UNAVAILABLE_DRIVER_LICENSE(130018),
    SYSTEM_ERROR(130019),
    CHANGED_FARE(130008),
    RESTRICTED_USER_BY_TURUCAR(139010),
    ALREADY_RESERVED(139011),
    MULTI_CALL_LIMIT(130009),
    CAN_NOT_USE_COUPON(130006),
    CHANGED_CAR_TYPE(133038),

    UNKNOWN(9999999),
    ;

    companion object {
        /**
         * Scans entries in declaration order, so listing codes out of numeric order is harmless;
         * every code here is distinct, e.g. 130006 gives CAN_NOT_USE_COUPON.
         */
        fun fromValue(value: Int): RentalRequirementError =
            entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
