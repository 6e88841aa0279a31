/*
 * Carries the car screen's data as a parcelable value. Only the constructor properties are written
 * to the parcel and count toward equality, and the car-prefixed properties just return them.
 */
package cardetail

import android.os.Parcelable
import com.kakao.rentcar.domain.entity.CarOption
import com.kakao.rentcar.domain.entity.FuelType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the older car profile screen: the car and the rental company that offers it.
 * The screen reads them under the car-prefixed names.
 */
@Parcelize
data class CarDetailArgs(
    val imageUrl: String?,
    val carName: String,
    val fuelName: FuelType,
    val year: String,
    val seater: Int,
    val make: String,
    val options: List<CarOption>,
    val segmentName: String,
    val indemnificationFeeText: String,
    val rentalCompanyName: String,
    val rentalCompanyAddress: String,
    val rentalCompanyContact: String,
    val rentalCompanyCeoName: String,
    val rentalCompanyNo: String,
) : Parcelable {
    /**
     * These are computed getters with no backing field, so they add nothing to the parcel and
     * always match the constructor values; carFuelType reads fuelName and carManufacturerName
     * reads make.
     */
    @IgnoredOnParcel val carImageUrl: String? get() = imageUrl
    @IgnoredOnParcel val carManufacturerName: String get() = make
    @IgnoredOnParcel val carFuelType: FuelType get() = fuelName
    @IgnoredOnParcel val carModelYear: String get() = year
    @IgnoredOnParcel val carSeater: Int get() = seater
    @IgnoredOnParcel val carOptions: List<CarOption> get() = options
    @IgnoredOnParcel val carSegmentName: String get() = segmentName
    @IgnoredOnParcel val carIndemnificationFeeText: String get() = indemnificationFeeText
    /**
     * rentalCompanyRegistrationNo is rentalCompanyNo under another name.
     */
    @IgnoredOnParcel val rentalCompanyRegistrationNo: String get() = rentalCompanyNo
}
