/*
 * Models address events on the route map, each tagged with whether it applies to the departure,
 * the destination or neither. Every subclass writes itself into a Parcel by hand. The target's
 * enum name goes first as a string. Its CREATOR reads the fields back in that same order, so any
 * change to writeToParcel needs a matching change in createFromParcel.
 */
package app.route.map

import android.os.Parcel
import android.os.Parcelable
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import kotlinx.parcelize.parcelableCreator

sealed class AddressEvent(open val locationTarget: LocationTarget2) {
    /**
     * Crosses a Parcel as its name string, so renaming a constant breaks reading of any parcel
     * written with the old name.
     */
    enum class LocationTarget2{ DEPARTURE, DESTINATION, NONE }

    /**
     * Carries a chosen search history entry and its position in the history list. Two selections
     * are equal when target, entry and index all match.
     */
    data class HistorySelect(override val locationTarget: LocationTarget2, val logisticsSearchHistory: LogisticsSearchHistory, val historyIndex: Int) : AddressEvent(locationTarget), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(locationTarget.name)
            // The entry writes its fields inline with no class name, which is why the creator
            // reads it back with the entry type's own creator.
            logisticsSearchHistory.writeToParcel(parcel, flags)
            parcel.writeInt(historyIndex)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<HistorySelect> {
                override fun createFromParcel(parcel: Parcel): HistorySelect {
                    return HistorySelect(
                        locationTarget =  LocationTarget2.valueOf( parcel.readString()!!),
                        logisticsSearchHistory = parcelableCreator<LogisticsSearchHistory>().createFromParcel(parcel),
                        historyIndex = parcel.readInt()
                    )
                }
                override fun newArray(size: Int): Array<HistorySelect?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike its siblings, this is not a data class. Two instances with the same target are equal
     * only if they are the same object.
     */
    class PlainAddress(override val locationTarget: LocationTarget2): AddressEvent(locationTarget), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(locationTarget.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PlainAddress> {
                override fun createFromParcel(parcel: Parcel): PlainAddress {
                    return PlainAddress(
                        locationTarget =  LocationTarget2.valueOf( parcel.readString()!!)
                    )
                }
                override fun newArray(size: Int): Array<PlainAddress?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * As a data class whose only field is the target, any two instances with the same target are
     * equal.
     */
    data class Address2(override val locationTarget: LocationTarget2): AddressEvent(locationTarget), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(locationTarget.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Address2> {
                override fun createFromParcel(parcel: Parcel): Address2 {
                    return Address2(
                            locationTarget =  LocationTarget2.valueOf( parcel.readString()!!)
                    )
                }
                override fun newArray(size: Int): Array<Address2?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Equal to another RequestAddress whenever the targets match, since the target is its only
     * field.
     */
    data class RequestAddress(override val locationTarget: LocationTarget2): AddressEvent(locationTarget), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(locationTarget.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RequestAddress> {
                override fun createFromParcel(parcel: Parcel): RequestAddress {
                    return RequestAddress(
                            locationTarget =  LocationTarget2.valueOf( parcel.readString()!!)
                    )
                }
                override fun newArray(size: Int): Array<RequestAddress?> = arrayOfNulls(size)
            }
        }
    }
}
