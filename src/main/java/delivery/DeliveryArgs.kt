/*
 * Sends an optional list of car model search histories, a referrer scheme and a home section
 * through a Parcel. Writing and reading are done by hand and must keep the same field order: list,
 * then scheme, then section.
 */
package delivery

import android.os.Parcel
import android.os.Parcelable
import app.concurrency.ReferrerInfo
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory
import kotlinx.parcelize.parcelableCreator

data class DeliveryArgs(
    val carModelSearchHistories: List<CarModelSearchHistory>?,
    override val referrerAppScheme: String? = null,
    override val referrerPage: TiaraTracker.HomeSection? = null,
) : ReferrerInfo {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 1 or 0 marks whether the list exists, so null and empty stay distinct: null
        // writes only 0, while an empty list writes 1 and then size 0.
        carModelSearchHistories?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { c ->
                c.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(referrerAppScheme)
        // The enum is stored by its constant name behind its own presence flag.
        referrerPage?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryArgs> = object : Parcelable.Creator<DeliveryArgs> {
            override fun createFromParcel(parcel: Parcel): DeliveryArgs {
                // A 0 flag becomes count -1, which the next step turns into null; a stream
                // starting 1, 2 yields a list of two items read in order.
                val carModelSearchHistoriesCount = if (parcel.readInt() == 0) -1 else parcel.readInt()
                val carModelSearchHistories = if (carModelSearchHistoriesCount < 0) {
                    null
                } else {
                    ArrayList<CarModelSearchHistory>(carModelSearchHistoriesCount).apply {
                        repeat(carModelSearchHistoriesCount) {
                            add(parcelableCreator<CarModelSearchHistory>().createFromParcel(parcel))
                        }
                    }
                }

                return DeliveryArgs(
                    carModelSearchHistories = carModelSearchHistories,
                    referrerAppScheme = parcel.readString(),
                    referrerPage = with(parcel.readInt()) {
                        // valueOf throws if the stored name matches no HomeSection constant.
                        if (this != 0) TiaraTracker.HomeSection.valueOf(parcel.readString()!!)
                        else {
                            null
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<DeliveryArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
