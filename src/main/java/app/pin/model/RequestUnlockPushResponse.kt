/*
 * Carries a family id and whether the unlock push was requested.
 */
package app.pin.model

data class RequestUnlockPushResponse(
    val familyId: Int,
    val requested: Boolean,
)
