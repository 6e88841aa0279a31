/*
 * Wraps the two outcomes of an AML call, an auth-info response or a gateway failure, in one sealed
 * Parcelable type so that either can be passed between screens. Callers turn any result into an
 * AmlResultDescription through getAmlResultDescription, and each subtype forwards that call to an
 * extension function in AmlResults. Neither subtype writes a type marker, so the reader must
 * already know which subtype's CREATOR to use.
 */
package com.kakao.t.platform_v2.aml

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import aml2.AmlAuthInfo
import app.location5.BuildInfo
import com.kakao.t.library.core.util.exception.GatewayException

sealed class AmlResult : Parcelable {

    data class AuthInfoResult(
        val authInfo: AmlAuthInfo,
    ) : AmlResult() {

        override fun describeContents(): Int = 0

        override fun getAmlResultDescription(context: Context, isPopup: Boolean, buildInfo: BuildInfo): AmlResultDescription {
            return authInfo.getAmlResultDescription(context, isPopup, buildInfo)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Hands the whole encoding to AmlAuthInfo, so createFromParcel must decode with
            // AmlAuthInfo.CREATOR in exactly the same layout.
            authInfo.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<AuthInfoResult> {

            override fun createFromParcel(parcel: Parcel): AuthInfoResult {
                return AuthInfoResult(aml2.AmlAuthInfo.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<AuthInfoResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    class GatewayExceptionResult(
        val gatewayException: GatewayException,
        val errorOnSubmit: Boolean,
    ) : AmlResult() {

        override fun describeContents(): Int {
            return 0
        }

        override fun getAmlResultDescription(context: Context, isPopup: Boolean, buildInfo: BuildInfo): AmlResultDescription {
            // Only the context is forwarded, so isPopup and buildInfo have no effect on gateway
            // error descriptions.
            return gatewayException.getAmlResultDescription(context)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The exception is stored with Java serialization and the flag as an int of 1 or 0.
            // createFromParcel reads them back in this order and treats any non-zero int as true.
            parcel.writeSerializable(gatewayException)
            parcel.writeInt(if (errorOnSubmit) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<GatewayExceptionResult> {

            override fun createFromParcel(parcel: Parcel): GatewayExceptionResult {
                return GatewayExceptionResult(
                    parcel.readSerializable() as GatewayException,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<GatewayExceptionResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    abstract fun getAmlResultDescription(context: Context, isPopup: Boolean, buildInfo: BuildInfo): AmlResultDescription
}
