/*
 * Pairs an optional place suggestion with optional user info; either may be null.
 */
package app.ride

data class BelveRoPlaceSuggestResult(
    val suggest: BelveRoPlaceSuggest?,
    val userInfo: BelveRoUserInfo?,
)
