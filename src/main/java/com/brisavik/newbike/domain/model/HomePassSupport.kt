/*
 * Bundles pass display data where passId, passType and remainCount may be null, while
 * landingPageType picks one of three enum values.
 */
package com.brisavik.newbike.domain.model

data class HomePassSupport(
    val passId: String?,
    val supportType: String,
    val message: String,
    val iconUrl: String,
    val passName: String,
    val passType: PassType?,
    val remainCount: Int?,
    val border: Boolean,
    val landingPageType: LandingPageType,
) {
    enum class LandingPageType {
        PASS_DETAIL,
        MY_PASS,
        UNKNOWN,
    }
}
