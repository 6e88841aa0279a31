/*
 * Tests whether a user group belongs to the wheel pair or the parking pair of groups.
 */
package app.ride

fun BelveRoUserInfo.UserGroup.isDriverGroup(): Boolean =
    arrayOf(BelveRoUserInfo.UserGroup.PURE_WHEEL, BelveRoUserInfo.UserGroup.HALF_WHEEL).contains(this)

fun BelveRoUserInfo.UserGroup.isParkingGroup(): Boolean =
    arrayOf(BelveRoUserInfo.UserGroup.PURE_PARKING, BelveRoUserInfo.UserGroup.HALF_PARKING).contains(this)

/** The same test as isDriverGroup(), read as a property. */
val BelveRoUserInfo.UserGroup.isDriverGroup: Boolean
    /**
     * Without this name the getter would compile to isDriverGroup(), which clashes on the JVM with
     * the function above.
     */
    @JvmName("isDriverGroupProperty") get() = isDriverGroup()
