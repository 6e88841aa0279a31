/*
 * Pairs an optional driver address with the register-entry origin as a Parcelable that can travel
 * in a Bundle.
 */
package app.rentcar.registeraddress

import android.os.Parcelable
import app.sharing.tiara.SharingTiaraLogger
import com.kakao.rentcar.common.domain.entity.Driver
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegisterAddressArgs(
    val address: Driver.Address?,
    val from: SharingTiaraLogger.AddressRegisterActions.AddressRegisterFrom,
) : Parcelable
