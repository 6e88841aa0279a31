/*
 * Defines a booking record and how it travels through an Android Parcel. BookingData carries
 * location, timing, driver, payment and status fields, and derives an estimated time from the ride
 * status. writeToParcel and BookingDataCreator.createFromParcel must handle the fields in the same
 * order and with the same encoding, because the reader has no field names to go by. A nullable
 * value is preceded by an int marker, and dates and some model types go through Java
 * serialization.
 */
package app.booking.model

import android.os.Parcel
import android.os.Parcelable
import app.chat.ChatFeature
import app.coupon.PaymentInfo
import app.model.RideStatus
import app.model.CancellationFee
import app.model.Driver2
import app.model.JourneyInfo
import java.util.Date
import kotlinx.parcelize.parcelableCreator

/**
 * pickup, dropoff and status are required and non-null; paymentInfo, productLogoImgUrl and
 * productDescription are nullable but have no default, so every caller must pass them explicitly.
 */
data class BookingData(
        val bookingId: Long? = null,
        val bookingDate: Date? = null,
        val pickup: BookingLocation,
        val dropoff: BookingLocation,
        val productTitle: String? = null,
        val pickupDate: Date? = null,
        val dropoffDate: Date? = null,
        val journeyEta: Long? = null,
        val carType: String? = null,
        val driver: Driver2? = null,
        val chatFeature: ChatFeature? = null,
        val status: RideStatus,
        val bookingTransaction: BookingTransaction? = null,
        val originBookingSrl: Long? = null,
        val retriedBookingSrl: Long? = null,
        val dispatchedDate: Date? = null,
        val resEventNoti: ResEventNoti? = null,
        val journeyInfo: JourneyInfo? = null,
        val paymentInfo: PaymentInfo?,
        val cancellationFee: CancellationFee? = null,
        val noshowFare: CancellationFee? = null,
        val contractUrl: String? = null,
        val productLogoImgUrl: String?,
        val productDescription: String?) : Parcelable {

    /**
     * Picks the date matching the current ride phase: pickupDate for the five pre-boarding
     * statuses, dropoffDate for ON_BOARD, and null for any other status. For example, ARRIVING
     * with pickupDate set returns pickupDate even if dropoffDate is also set.
     */
    val estimatedTime: Date? get() {
        return when (this.status) {
            RideStatus.EN_ROUTE,
            RideStatus.TRY_ARRIVING,
            RideStatus.ARRIVING,
            RideStatus.TRY_ARRIVED,
            RideStatus.ARRIVED -> this.pickupDate
            RideStatus.ON_BOARD -> this.dropoffDate
            else -> null
        }
    }

    /**
     * Zero means the parcel contents carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BookingData> = BookingDataCreator()
    }

    class BookingDataCreator : Parcelable.Creator<BookingData> {
        /**
         * Arguments are positional and follow the constructor order, which is also the write
         * order. Each "readInt() == 0" check consumes the presence marker before the value.
         * Strings come back as null directly, because writeString encodes null itself.
         */
        override fun createFromParcel(parcel: Parcel): BookingData {
            return BookingData(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readSerializable() as Date?,
                    BookingLocation.CREATOR.createFromParcel(parcel),
                    BookingLocation.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Driver2.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<ChatFeature>().createFromParcel(parcel),
                    RideStatus.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else BookingTransaction.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readLong(), if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) null else ResEventNoti.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as JourneyInfo?,
                    if (parcel.readInt() == 0) null else PaymentInfo.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as CancellationFee?,
                    parcel.readSerializable() as CancellationFee?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        /**
         * Returns an array of nulls only; the framework fills the slots.
         */
        override fun newArray(size: Int): Array<BookingData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Any new field needs its write added here and its read added at the same position in
     * createFromParcel. Otherwise every later read is misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null bookingId writes a single int 0. A value of 42 writes int 1 and then long 42, so
        // the reader sees 1 and reads the long.
        if (this.bookingId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(this.bookingId)
        }
        parcel.writeSerializable(this.bookingDate)
        // pickup and dropoff are non-null and written without a marker, so the reader calls
        // BookingLocation.CREATOR unconditionally.
        this.pickup.writeToParcel(parcel, flags)
        this.dropoff.writeToParcel(parcel, flags)
        parcel.writeString(this.productTitle)
        parcel.writeSerializable(this.pickupDate)
        parcel.writeSerializable(this.dropoffDate)
        if (this.journeyEta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(this.journeyEta)
        }
        parcel.writeString(this.carType)
        if (this.driver == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.driver.writeToParcel(parcel, flags)
        }
        if (this.chatFeature == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.chatFeature.writeToParcel(parcel, flags)
        }
        // Status is stored by enum name. valueOf throws if the name matches no RideStatus
        // constant, so renaming a constant breaks reading parcels that carry the old name.
        parcel.writeString(this.status.name)
        if (this.bookingTransaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.bookingTransaction.writeToParcel(parcel, flags)
        }
        // originBookingSrl and retriedBookingSrl share the same type and encoding. Reordering them
        // on only one side would swap their values silently rather than fail.
        if (this.originBookingSrl == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(this.originBookingSrl)
        }
        if (this.retriedBookingSrl == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(this.retriedBookingSrl)
        }
        parcel.writeSerializable(this.dispatchedDate)
        if (this.resEventNoti == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.resEventNoti.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(this.journeyInfo)
        if (this.paymentInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.paymentInfo.writeToParcel(parcel, flags)
        }
        // cancellationFee and noshowFare are both CancellationFee, so a mismatched order would
        // also swap them without any error.
        parcel.writeSerializable(this.cancellationFee)
        parcel.writeSerializable(this.noshowFare)
        // These three nullable strings close the parcel and must stay in the same order as the
        // last three constructor arguments.
        parcel.writeString(this.contractUrl)
        parcel.writeString(this.productLogoImgUrl)
        parcel.writeString(this.productDescription)
    }
}
