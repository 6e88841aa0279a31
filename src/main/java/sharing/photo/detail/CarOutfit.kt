/*
 * Carries a car direction with an optional photo through an Android Parcel; the creator must read
 * fields in the order writeToParcel writes them.
 */
package sharing.photo.detail

import android.os.Parcel
import android.os.Parcelable
import com.kakao.rentcar.sharing.presentation.use.photo.CarDirection
import com.kakao.rentcar.sharing.presentation.use.photo.CarPhoto

data class CarOutfit(val direction: CarDirection, val carPhoto: CarPhoto?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Direction is written first and carPhoto second, matching the read order in
        // createFromParcel; swapping either side would misread the parcel.
        parcel.writeParcelable(direction, flags)
        parcel.writeParcelable(carPhoto, flags)
    }

    companion object CREATOR : Parcelable.Creator<CarOutfit> {
        override fun createFromParcel(parcel: Parcel): CarOutfit {
            return CarOutfit(
                parcel.readParcelable(CarOutfit::class.java.classLoader)!!,
                parcel.readParcelable(CarOutfit::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CarOutfit?> = arrayOfNulls(size)
    }
}
