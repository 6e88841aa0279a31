/*
 * Converts a driver data object and its nested parts into domain objects, using one extension per
 * part, and the top-level mapper calls each nested one.
 */
package mapper3

import com.kakao.rentcar.common.data.entity.DriverVO
import com.kakao.rentcar.common.domain.entity.Driver

/**
 * Each nested part is optional: the safe call before each mapper leaves a missing part null
 * instead of failing.
 */
fun DriverVO.toDriver(): Driver = Driver(
    guideText = guide_text,
    identity = identity?.toIdentity(),
    license = license?.toLicense(),
    address = address?.toAddress(),
    deviceAuth = device_auth?.toDeviceAuth(),
    faceAuth = face_auth?.toFaceAuth(),
)

fun DriverVO.IdentityVO.toIdentity(): Driver.Identity = Driver.Identity(
    name = name,
    phone = phone,
)

/**
 * Snake-case fields are renamed to camel case, and their values pass through untouched.
 */
fun DriverVO.LicenseVO.toLicense(): Driver.License = Driver.License(
    isValid = is_valid,
    licenseNumber = license_number,
)

fun DriverVO.AddressVO.toAddress(): Driver.Address = Driver.Address(
    basicAddress = basic_address,
    detailAddress = detail_address,
)

fun DriverVO.DeviceAuthVO.toDeviceAuth(): Driver.DeviceAuth = Driver.DeviceAuth(
    isValid = is_valid,
)

fun DriverVO.FaceAuthVO.toFaceAuth(): Driver.FaceAuth = Driver.FaceAuth(
    isSkip = is_skip,
)
