/*
 * Parcelable model of a driver and vehicle. writeToParcel writes the eight fields in a fixed
 * order, and DriverCreator reads them back in that same order, so both sides must change together.
 * Nullable strings go straight through writeString, while the nullable Boolean and Position get a
 * presence int first.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Driver2(
        val firstName: String,
        val profilePicture: String?,
        val model: String,
        val isSupportChat: Boolean?,
        val make: String,
        val matchSecret: String?,
        val position: Position?,
        val carNumber: String
) : Parcelable {

    // Parcelable
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            this.writeString(firstName)
            this.writeString(profilePicture)
            this.writeString(model)

            // Nullable values are preceded by a presence flag (0 = null, 1 = present)
            if (isSupportChat == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                // The Boolean itself is stored as 1 for true, 0 for false.
                this.writeInt(if(isSupportChat) 1 else 0)
            }

            this.writeString(make)
            this.writeString(matchSecret)
            if (position == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                // Position writes its own layout inline, which Position.CREATOR must read back at
                // this point.
                position.writeToParcel(this, flags)
            }
            this.writeString(carNumber)
        }
    }

    override fun toString(): String {
        return "Driver(firstName=$firstName, profilePicture=$profilePicture, model=$model, isSupportChat=$isSupportChat, make=$make, matchSecret=$matchSecret, position=$position, carNumber=$carNumber)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Driver2> = DriverCreator()
    }

    class DriverCreator : Parcelable.Creator<Driver2> {
        /**
         * Kotlin evaluates the arguments left to right, so the reads follow the write order; !!
         * throws if a non-null field reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): Driver2 =
                Driver2(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString(),
                        if(parcel.readInt()==0) null else Position.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!)

        /**
         * Slots start null, as Parcelable array creation expects.
         */
        override fun newArray(size: Int): Array<Driver2?> = arrayOfNulls(size)
    }

}
