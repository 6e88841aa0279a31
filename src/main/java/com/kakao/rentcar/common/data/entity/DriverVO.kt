/*
 * Immutable driver record with one required guide text and five nested sections, each nullable, so
 * any section can be absent while guide_text stays non-null; equality compares fields
 * structurally.
 */
package com.kakao.rentcar.common.data.entity

data class DriverVO(
    val guide_text: String,
    val identity: IdentityVO?,
    val license: LicenseVO?,
    val address: AddressVO?,
    val device_auth: DeviceAuthVO?,
    val face_auth: FaceAuthVO?,
) {
    data class IdentityVO(
        val name: String,
        val phone: String,
    )
    data class LicenseVO(
        val is_valid: Boolean,
        val license_number: String,
    )
    /**
     * Only detail_address may be null here; basic_address is always required.
     */
    data class AddressVO(
        val basic_address: String,
        val detail_address: String?,
    )
    data class DeviceAuthVO(
        val is_valid: Boolean,
    )
    data class FaceAuthVO(
        val is_skip: Boolean,
    )
}
