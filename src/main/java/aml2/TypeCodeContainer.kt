/*
 * Holds three lists of AmlCode values and flattens them into an Android Parcel and back. Each list
 * is written as its count followed by its elements, in a fixed order: transaction purposes,
 * capital sources, then driver license types. The reader must consume them in that same order.
 */
package aml2

import android.os.Parcel
import android.os.Parcelable

data class TypeCodeContainer(
    val transactionPurposeTypes: List<AmlCode>,
    val capitalSourceTypes: List<AmlCode>,
    val driverLicenseTypes: List<AmlCode>
) : Parcelable {

    override fun toString(): String {
        return "EddCodeContainer(transactionPurposeTypes=$transactionPurposeTypes, " +
            "capitalSourceTypes=$capitalSourceTypes, driverLicenseTypes=$driverLicenseTypes)"
    }

    /**
     * Each AmlCode writes itself right after the count, so a list of two codes becomes the int 2
     * followed by both encoded codes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(transactionPurposeTypes.size)
        transactionPurposeTypes.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeInt(capitalSourceTypes.size)
        capitalSourceTypes.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeInt(driverLicenseTypes.size)
        driverLicenseTypes.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TypeCodeContainer> {
        /**
         * Reads each count, then exactly that many codes, relying on AmlCode's CREATOR to consume
         * the bytes its writeToParcel produced; an empty list reads back from a count of 0.
         */
        override fun createFromParcel(parcel: Parcel): TypeCodeContainer {
            val purposeCount = parcel.readInt()
            val transactionPurposeTypes = ArrayList<AmlCode>(purposeCount)
            for (i in 0 until purposeCount) {
                transactionPurposeTypes += AmlCode.CREATOR.createFromParcel(parcel)
            }

            val capitalCount = parcel.readInt()
            val capitalSourceTypes = ArrayList<AmlCode>(capitalCount)
            for (i in 0 until capitalCount) {
                capitalSourceTypes += AmlCode.CREATOR.createFromParcel(parcel)
            }

            val licenseCount = parcel.readInt()
            val driverLicenseTypes = ArrayList<AmlCode>(licenseCount)
            for (i in 0 until licenseCount) {
                driverLicenseTypes += AmlCode.CREATOR.createFromParcel(parcel)
            }

            return TypeCodeContainer(
                transactionPurposeTypes = transactionPurposeTypes,
                capitalSourceTypes = capitalSourceTypes,
                driverLicenseTypes = driverLicenseTypes
            )
        }

        /**
         * Returns an all-null array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<TypeCodeContainer?> {
            return arrayOfNulls(size)
        }
    }

}
