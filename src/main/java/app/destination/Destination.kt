/*
 * Defines a closed set of navigation targets that can be packed into an Android Parcel and rebuilt
 * from it. Every subtype writes its fields in a fixed order in writeToParcel. Each subtype also
 * exposes a static CREATOR whose createFromParcel reads the same fields back in that same order,
 * so the write order is the wire format. Nullable doubles and the optional ParkingTicketPeriod are
 * stored as an int flag, 0 for null and 1 for present, followed by the value only when present.
 * The two search subtypes also offer a from factory that fills every field except ref, which it
 * leaves null.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable
import app.parkingticket.ParkingTicketPeriod
import geo.Wgs84Coordinate

/**
 * Because the class is sealed, a when over Destination can cover the subtypes below without an
 * else branch. Each subtype hand-writes its own Parcelable methods, so a field added to one
 * subtype must be added to that subtype's writeToParcel and its creator together.
 */
sealed class Destination : Parcelable {
    /**
     * Nullable in every subtype and written as the last string in each writeToParcel, so each
     * creator reads it last. Since the subtypes are data classes, two destinations that differ
     * only in ref are not equal.
     */
    abstract val ref: String?

    data class SearchByKeyword(
        val destName: String,
        val type: ParkingTicketPeriod?,
        val date: String?,
        val parkingLotId: String?,
        val placeId: String?,
        val cId: String?,
        override val ref: String?,
    ) : Destination() {
        // Returns 0 because no field needs special marshalling such as a file descriptor; every
        // subtype below returns 0 for the same reason.
        override fun describeContents() = 0

        // Reads are positional, so reordering, adding or removing a write here without the same
        // change in SearchByKeywordCreator shifts every later read onto the wrong field.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(destName)
            // A null type writes only the flag 0 and no string; a present type writes 1 and then
            // its enum name, so the reader consumes one or two values depending on the flag.
            if (type == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(type.name)
            }
            out.writeString(date)
            out.writeString(parkingLotId)
            out.writeString(placeId)
            out.writeString(cId)
            out.writeString(ref)
        }

        private class SearchByKeywordCreator : Parcelable.Creator<SearchByKeyword> {
            /**
             * destName must have been written non-null or the !! throws NullPointerException.
             * ParkingTicketPeriod.valueOf throws IllegalArgumentException for a name that is not a
             * constant. The last five strings map in order to date, parkingLotId, placeId, cId and
             * ref.
             */
            override fun createFromParcel(parcel: Parcel) = SearchByKeyword(
                parcel.readString()!!,
                (if (parcel.readInt() == 0) null else ParkingTicketPeriod.valueOf(parcel.readString()!!)),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            /**
             * Used to allocate typed arrays of this subtype; every slot starts null.
             */
            override fun newArray(size: Int) = arrayOfNulls<SearchByKeyword>(size)
        }

        companion object {
            /**
             * JvmField makes CREATOR a plain static field on the class, which is where Android's
             * Parcelable lookup expects it. Without it, the creator would sit only inside the
             * companion object.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SearchByKeyword> = SearchByKeywordCreator()

            /**
             * Every argument except keyword defaults to null, and ref is always null here; a
             * caller that needs a ref has to use the constructor or copy.
             */
            fun from(
                keyword: String,
                type: ParkingTicketPeriod? = null,
                date: String? = null,
                parkingLotId: String? = null,
                placeId: String? = null,
                cId: String? = null
            ) =
                SearchByKeyword(keyword, type, date, parkingLotId, placeId, cId, null)
        }
    }

    data class SearchByLocation(
        val destLat: Double?,
        val destLng: Double?,
        val destName: String?,
        val type: ParkingTicketPeriod?,
        val date: String?,
        val parkingLotId: String?,
        val placeId: String?,
        val cId: String?,
        override val ref: String?,
    ) : Destination() {
        override fun describeContents() = 0

        /**
         * Each coordinate gets its own flag, so either one can be null. For example, destLat =
         * 37.5 and destLng = null writes 1, 37.5, 0 and then destName. The reader sees 1 and reads
         * a double, then sees 0 and reads nothing for the longitude.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (destLat == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(destLat)
            }
            if (destLng == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(destLng)
            }
            out.writeString(destName)
            // Same flag-then-name scheme as in SearchByKeyword. destName just above carries no
            // flag because writeString can store null directly.
            if (type == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(type.name)
            }
            out.writeString(date)
            out.writeString(parkingLotId)
            out.writeString(placeId)
            out.writeString(cId)
            out.writeString(ref)
        }

        private class SearchByLocationCreator : Parcelable.Creator<SearchByLocation> {
            /**
             * The three flag-guarded reads, for latitude, longitude and type, must stay in the
             * same positions as in writeToParcel. destName is nullable here, so it is read without
             * !!.
             */
            override fun createFromParcel(parcel: Parcel) = SearchByLocation(
                (if (parcel.readInt() == 0) null else parcel.readDouble()),
                (if (parcel.readInt() == 0) null else parcel.readDouble()),
                parcel.readString(),
                (if (parcel.readInt() == 0) null else ParkingTicketPeriod.valueOf(parcel.readString()!!)),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SearchByLocation>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SearchByLocation> = SearchByLocationCreator()

            /**
             * A null wgs84 leaves both coordinates null, so objects built here have both or
             * neither coordinate, even though the constructor accepts one without the other.
             */
            fun from(
                wgs84: Wgs84Coordinate? = null,
                keyword: String? = null,
                type: ParkingTicketPeriod? = null,
                date: String? = null,
                parkingLotId: String? = null,
                placeId: String? = null,
                cId: String? = null
            ) =
                SearchByLocation(
                    wgs84?.latitude,
                    wgs84?.longitude,
                    keyword,
                    type,
                    date,
                    parkingLotId,
                    placeId,
                    cId,
                    null
                )
        }
    }

    data class PoiDetail(
        val placeId: String,
        val placeType: String,
        val packageId: String?,
        override val ref: String?,
    ) : Destination() {
        override fun describeContents() = 0

        /**
         * placeId and placeType are non-null properties, and PoiDetailCreator reads them back with
         * !!. packageId and ref may be null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(placeId)
            out.writeString(placeType)
            out.writeString(packageId)
            out.writeString(ref)
        }

        private class PoiDetailCreator : Parcelable.Creator<PoiDetail> {
            /**
             * If either of the first two strings is null in the parcel, the !! throws
             * NullPointerException during unparcelling.
             */
            override fun createFromParcel(parcel: Parcel) = PoiDetail(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<PoiDetail>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PoiDetail> = PoiDetailCreator()
        }
    }

    data class ProductDetail(
        val packageId: String,
        val productCode: String,
        override val ref: String?,
    ) : Destination() {
        override fun describeContents() = 0

        /**
         * packageId and productCode are non-null types, which matches the !! reads in
         * ProductDetailCreator; ref comes last and may be null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(packageId)
            out.writeString(productCode)
            out.writeString(ref)
        }

        private class ProductDetailCreator : Parcelable.Creator<ProductDetail> {
            override fun createFromParcel(parcel: Parcel) = ProductDetail(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ProductDetail>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductDetail> = ProductDetailCreator()
        }
    }

    data class PickStatus(val pickId: String, override val ref: String?) :
        Destination() {
        override fun describeContents() = 0

        /**
         * pickId is written first and read with !!; ref follows.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(pickId)
            out.writeString(ref)
        }

        private class PickStatusCreator : Parcelable.Creator<PickStatus> {
            override fun createFromParcel(parcel: Parcel) = PickStatus(
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<PickStatus>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PickStatus> = PickStatusCreator()
        }
    }

    data class Home(
        override val ref: String?,
    ) : Destination() {
        override fun describeContents() = 0

        /**
         * Only ref is written, so a Home's parcel holds a single string that may be null.
         * ParkingPassRegister, ParkingPassInfo, ParkingPassBottomSheet, GarriVex and
         * GarriVexWaitingList use the same one-string layout.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(ref)
        }

        private class HomeCreator : Parcelable.Creator<Home> {
            override fun createFromParcel(parcel: Parcel) = Home(
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Home>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Home> = HomeCreator()
        }
    }

    /**
     * Unlike the ids in PoiDetail or PickStatus, parkingLotId is nullable here, so both strings
     * are read without !! and an instance with both values null round-trips unchanged.
     */
    data class ParkingLot(
        val parkingLotId: String?,
        override val ref: String?,
    ) : Destination() {
        override fun describeContents() = 0

        /**
         * parkingLotId first, ref second, matching the argument order in ParkingLotCreator.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(parkingLotId)
            out.writeString(ref)
        }

        private class ParkingLotCreator : Parcelable.Creator<ParkingLot> {
            override fun createFromParcel(parcel: Parcel) = ParkingLot(
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ParkingLot>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParkingLot> = ParkingLotCreator()
        }
    }

    data class ParkingPassRegister(
        override val ref: String?,
    ) : Destination() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // One string, the same layout as Home.
            out.writeString(ref)
        }

        private class ParkingPassRegisterCreator : Parcelable.Creator<ParkingPassRegister> {
            override fun createFromParcel(parcel: Parcel) = ParkingPassRegister(
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ParkingPassRegister>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParkingPassRegister> = ParkingPassRegisterCreator()
        }
    }

    data class ParkingPassInfo(
        override val ref: String?,
    ) : Destination() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // One string, the same layout as Home.
            out.writeString(ref)
        }

        private class ParkingPassInfoCreator : Parcelable.Creator<ParkingPassInfo> {
            override fun createFromParcel(parcel: Parcel) = ParkingPassInfo(
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ParkingPassInfo>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParkingPassInfo> = ParkingPassInfoCreator()
        }
    }

    data class ParkingPassBottomSheet(
        override val ref: String?,
    ) : Destination() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // One string, the same layout as Home.
            out.writeString(ref)
        }

        private class ParkingPassBottomSheetCreator : Parcelable.Creator<ParkingPassBottomSheet> {
            override fun createFromParcel(parcel: Parcel) = ParkingPassBottomSheet(
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ParkingPassBottomSheet>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParkingPassBottomSheet> = ParkingPassBottomSheetCreator()
        }
    }

    data class GarriVex(
        override val ref: String?
    ) : Destination() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // One string, the same layout as Home.
            out.writeString(ref)
        }

        private class GarriVexCreator : Parcelable.Creator<GarriVex> {
            override fun createFromParcel(parcel: Parcel) = GarriVex(
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<GarriVex>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GarriVex> = GarriVexCreator()
        }
    }

    data class GarriVexWaitingList(
        override val ref: String?
    ) : Destination() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // One string, the same layout as Home.
            out.writeString(ref)
        }

        private class GarriVexWaitingListCreator : Parcelable.Creator<GarriVexWaitingList> {
            override fun createFromParcel(parcel: Parcel) = GarriVexWaitingList(
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<GarriVexWaitingList>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GarriVexWaitingList> = GarriVexWaitingListCreator()
        }
    }

    data class GarriVexDetail(
        val token: String,
        override val ref: String?
    ) : Destination() {
        override fun describeContents() = 0

        /**
         * token is non-null and GarriVexDetailCreator reads it with !!, so it must remain the
         * first write, ahead of the nullable ref.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(token)
            out.writeString(ref)
        }

        private class GarriVexDetailCreator : Parcelable.Creator<GarriVexDetail> {
            override fun createFromParcel(parcel: Parcel) = GarriVexDetail(
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<GarriVexDetail>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GarriVexDetail> = GarriVexDetailCreator()
        }
    }

    data class GarriVexBill(
        val token: String,
        override val ref: String?
    ) : Destination() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Same two-string layout as GarriVexDetail: token first, read back with !!, then ref,
            // which may be null.
            out.writeString(token)
            out.writeString(ref)
        }

        private class GarriVexBillCreator : Parcelable.Creator<GarriVexBill> {
            override fun createFromParcel(parcel: Parcel) = GarriVexBill(
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<GarriVexBill>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GarriVexBill> = GarriVexBillCreator()
        }
    }
}
