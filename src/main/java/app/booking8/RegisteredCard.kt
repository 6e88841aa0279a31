/*
 * Carries a registered card through a Parcel, including its type, creation time and validity flag.
 * Each field is written and read in the same order, and the constructor rebuilds the type from its
 * constant name.
 */
package app.booking8

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

data class RegisteredCard(
    val id: Long,
    val name: String,
    val type: RegisteredCardType,
    val cardNumber: String,
    val imageUrl: String,
    val createdAt: LocalDateTime,
    val isValid: Boolean,
) : Parcelable {

    /**
     * The cast throws ClassCastException if the Serializable read back is not a LocalDateTime. Any
     * nonzero Int reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        RegisteredCardType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as LocalDateTime,
        parcel.readInt() != 0,
    )

    override fun toString(): String {
        return "Card(id=$id, name=$name, type=$type, cardNumber=$cardNumber, imageUrl=$imageUrl, createdAt=$createdAt, isValid=$isValid)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(type.name)
        parcel.writeString(cardNumber)
        parcel.writeString(imageUrl)
        // LocalDateTime is written as a Serializable, which is why the constructor reads it back
        // with a cast.
        parcel.writeSerializable(createdAt)
        // A Parcel here carries the Boolean as an Int, so 1 stands for true and 0 for false.
        parcel.writeInt(if (isValid) 1 else 0)
    }

    override fun describeContents(): Int = 0

    enum class RegisteredCardType(val value: String) {
        PRE("PRE"),
        POST("POST"),
        SIMPLE("SIMPLE"),
    }

    companion object CREATOR : Parcelable.Creator<RegisteredCard> {
        override fun createFromParcel(parcel: Parcel): RegisteredCard = RegisteredCard(parcel)
        override fun newArray(size: Int): Array<RegisteredCard?> = arrayOfNulls(size)
    }

}
