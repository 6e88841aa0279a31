/*
 * Holds a user's job, email and address details, derives whether they are complete, and parcels
 * them for Android. Both validity flags are computed once, at construction, from the job codes,
 * the email and the address's own isValid; copies made with copy recompute them. The parcel layout
 * is four strings, then the registered flag as an int, then an address presence int followed by
 * the address itself.
 */
package aml2

import android.os.Parcel
import android.os.Parcelable
import app.util.isValidEmail

data class UserProfile(
    val jobCode: String = "OFFICE_WORKER",
    val jobCode2: String? = null,
    val jobInput: String? = null,
    val email: String? = null,
    val emailRegistered: Boolean = false,
    val address: CddAddress? = null
) : Parcelable {
    // A sole trader needs a secondary job code; "ETC" needs a non-blank free-text job input.
    val isJobValid: Boolean = when (jobCode) {
        "SOLE_TRADER" -> jobCode2 == null || (jobCode2 == "ETC" && jobInput.isNullOrBlank())
        else -> jobCode == "ETC" && jobInput.isNullOrBlank()
    }.not()

    /**
     * A null address fails because null == true is false; a null or blank email also fails.
     */
    val isValid: Boolean = address?.isValid == true && isJobValid && !email.isNullOrBlank()

    /**
     * Only a registered email is checked; an unregistered or null email returns this profile
     * unchanged, and a failing one is cleared along with its registered flag.
     */
    fun dropInvalidEmail() : UserProfile {
        if (emailRegistered) {
            if (email != null && isValidEmail(email).not()) {
                return copy(email = null, emailRegistered = false)
            }
        }
        return this
    }

    override fun toString(): String {
        return "CddUser(jobCode=$jobCode, jobCode2=$jobCode2, jobInput=$jobInput, email=$email, " +
            "emailRegistered=$emailRegistered, address=$address)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(jobCode)
            writeString(jobCode2)
            writeString(jobInput)
            writeString(email)
            writeInt(if (emailRegistered) 1 else 0)

            // The presence int, 1 or 0, tells createFromParcel whether address bytes follow.
            if (address == null) {
                writeInt(0)
            } else {
                writeInt(1)
                address.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserProfile> {

        override fun createFromParcel(parcel: Parcel): UserProfile {
            // The first string is asserted non-null because writeToParcel always writes the
            // non-nullable jobCode there.
            val job1 = parcel.readString()!!
            val job2 = parcel.readString()
            val jobInput = parcel.readString()
            val email = parcel.readString()
            val emailRegistered = parcel.readInt() != 0
            val hasAddress = parcel.readInt()

            return UserProfile(
                jobCode = job1,
                jobCode2 = job2,
                jobInput = jobInput,
                email = email,
                emailRegistered = emailRegistered,
                address = when (hasAddress == 0) {
                    true -> null
                    else -> CddAddress.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<UserProfile?> {
            return arrayOfNulls(size)
        }
    }

}
