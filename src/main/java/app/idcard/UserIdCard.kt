/*
 * Groups a user's three card kinds, and any of them may be null.
 */
package app.idcard

data class UserIdCard(
    val driverLicense: DriverLicense?,
    val nationalMeritCard: NationalMeritCard?,
    val disabilityCard: DisabilityCard?,
)
