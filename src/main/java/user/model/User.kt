/*
 * Describes a user account with contact details, device, state, locale, profile images, and
 * optional loyalty and membership.
 */
package user.model

import java.time.ZonedDateTime

data class User(
    val id: String,
    val name: String?,
    val email: String?,
    val country_code: Int,
    val phone: String,
    val device_identity: String,
    val state: String,
    val created_at: ZonedDateTime,
    val locale: String,
    val profile_image: String?,
    val thumbnail_image: String?,
    val loyalty: Loyalty?,
    val profileBackgroundColor: String?,
    val uid: String?,
    val tUserName: String?,
    val membership: Membership? = null
)
