/*
 * Verification arguments that travel in a Parcel by hand-written serialization, with two purpose
 * constants as the expected purpose strings.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable

data class IdentityVerificationArgs(
    val identityType: VerificationType,
    val purpose: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the enum constant name, not its value string, because createFromParcel restores
        // it with valueOf.
        parcel.writeString(identityType.name)
        // Write order must match the read order in createFromParcel: type first, then purpose.
        parcel.writeString(purpose)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityVerificationArgs> = object : Parcelable.Creator<IdentityVerificationArgs> {
            override fun createFromParcel(parcel: Parcel): IdentityVerificationArgs {
                // Throws if either string is null or the name matches no VerificationType
                // constant, such as a renamed enum entry.
                return IdentityVerificationArgs(VerificationType.valueOf(parcel.readString()!!), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<IdentityVerificationArgs?> {
                return arrayOfNulls(size)
            }
        }

        const val PURPOSE_IDENTITY = "identity"
        const val PURPOSE_FAMILY = "family"
    }

}
