/*
 * Carries a rental car's details, its rental company's details and optional referrer info as a
 * Parcelable value, so it can be passed between Android components. writeToParcel writes the
 * fields in a fixed order and the Parcel constructor reads them back in that same order, so any
 * added, removed or reordered field must change in both places together. Enums travel as their
 * constant names and are restored with valueOf. CREATOR gives Android the creator that calls the
 * Parcel constructor.
 */
package car.detail

import android.os.Parcel
import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker.HomeSection
import com.kakao.rentcar.rental.domain.entity.CarOption
import com.kakao.rentcar.rental.domain.entity.FuelType

data class CarDetailArgs(
        val carImageUrl: String?,
        val carName: String,
        val carFuelType: FuelType,
        val carModelYear: String,
        val carSeater: Int,
        val carManufacturerName: String,
        val carOptions: List<CarOption>,
        val rentalCompanyName: String,
        val rentalCompanyAddress: String,
        val rentalCompanyContact: String,
        val rentalCompanyCeoName: String,
        val rentalCompanyRegistrationNo: String,
        val detailImageUrls: List<String>?,
        override val referrerAppScheme: String? = null,
        override val referrerPage: HomeSection? = null
) : Parcelable, ReferrerInfo {
    // Vehicles with 11 or more seats require a type 1 driver's license
    val needType1License: Boolean = carSeater >= 11


    /**
     * Rebuilds an instance by reading each field in the order writeToParcel wrote it. The !! calls
     * expect the non-null strings to be present, and valueOf throws if a stored name matches no
     * constant. For options, a count is read first, then that many names.
     */
    constructor(source: Parcel) : this(
            carImageUrl = source.readString(),
            carName = source.readString()!!,
            carFuelType = FuelType.valueOf(source.readString()!!),
            carModelYear = source.readString()!!,
            carSeater = source.readInt(),
            carManufacturerName = source.readString()!!,
            carOptions = ArrayList<CarOption>().apply { for(index in 0 until source.readInt()) this.add(CarOption.valueOf(source.readString()!!)) },
            rentalCompanyName = source.readString()!!,
            rentalCompanyAddress = source.readString()!!,
            rentalCompanyContact = source.readString()!!,
            rentalCompanyCeoName = source.readString()!!,
            rentalCompanyRegistrationNo = source.readString()!!,
            detailImageUrls = source.createStringArrayList(),
            referrerAppScheme = source.readString(),
            referrerPage = if (source.readInt() == 0) null else HomeSection.valueOf(source.readString()!!)
    )


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(carImageUrl)
        dest.writeString(carName)
        dest.writeString(carFuelType.name)
        dest.writeString(carModelYear)
        dest.writeInt(carSeater)
        dest.writeString(carManufacturerName)
        // The count goes before the names so the reader knows how many strings follow; for
        // example, two options write 2 and then both names.
        dest.writeInt(carOptions.size)
        carOptions.forEach { option ->
            dest.writeString(option.name)
        }
        dest.writeString(rentalCompanyName)
        dest.writeString(rentalCompanyAddress)
        dest.writeString(rentalCompanyContact)
        dest.writeString(rentalCompanyCeoName)
        dest.writeString(rentalCompanyRegistrationNo)
        dest.writeStringList(detailImageUrls)
        dest.writeString(referrerAppScheme)
        // A 1 or 0 flag records whether a page name follows, so the reader can restore null
        // without reading a string.
        referrerPage?.let { page ->
            dest.writeInt(1)
            dest.writeString(page.name)
        } ?: let {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarDetailArgs> = CarDetailArgsCreator()
    }

    class CarDetailArgsCreator : Parcelable.Creator<CarDetailArgs> {
        override fun createFromParcel(source: Parcel): CarDetailArgs {
            return CarDetailArgs(source)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<CarDetailArgs?> {
            return arrayOfNulls(size)
        }

    }

}
