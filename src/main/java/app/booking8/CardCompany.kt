/*
 * Carries a card company's id, names, type and image URL between Android components by flattening
 * it into a Parcel and rebuilding it. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order and types, because a Parcel stores no field names.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable

data class CardCompany(
    val id: Long,
    val name: String,
    val simpleName: String,
    val type: CardCompanyType,
    val imageUrl: String
) : Parcelable {
    /**
     * Each !! throws if a string comes back null, and valueOf throws IllegalArgumentException for
     * a type name that matches no constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        CardCompanyType.valueOf(parcel.readString()!!),
        parcel.readString()!!
    )

    override fun toString(): String {
        return "CardCompany(id=$id, name=$name, simpleName=$simpleName, type=$type, imageUrl=$imageUrl)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(simpleName)
        // Stores the constant's name rather than its value field, since the name is what valueOf
        // reads back.
        parcel.writeString(type.name)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class CardCompanyType(val value: String) {
        PRE("PRE"),
        POST("POST"),
        SIMPLE("SIMPLE"),
    }

    /**
     * The framework calls createFromParcel to rebuild an instance, and newArray to size typed
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<CardCompany> {
        override fun createFromParcel(parcel: Parcel): CardCompany {
            return CardCompany(parcel)
        }

        override fun newArray(size: Int): Array<CardCompany?> {
            return arrayOfNulls(size)
        }
    }
}
