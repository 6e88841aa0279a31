/*
 * Holds one ride booking's details (contact, payment, pick-up and drop-off, boarding time,
 * passenger and car-seat counts) and checks them against lead-time rules. The checks compare the
 * boarding time with "now plus a required lead", where an airport pick-up that is not local uses
 * the custom rule instead of the basic one. getAvailableBoardingDateTime turns the same rules into
 * the earliest time to offer, rounded up to a 10-minute mark. The object crosses Android
 * components as a Parcel, so writeToParcel and CREATOR must read and write the fields in the same
 * order.
 */
package app.booking.model2

import android.os.Parcel
import android.os.Parcelable
import app.model3.Location2
import app.model3.ZoneType
import com.kakao.t.library.contactchooserdialog.model.Contact
import payment4.PaymentInfo
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.max

data class BoardingInfo(
    val contact: Contact? = null,
    val paymentInfo: PaymentInfo? = null,
    val pickUp: Location2? = null,
    val dropOff: Location2? = null,
    val boardingDateTime: ZonedDateTime? = null,
    val adultCount: Int = 0,
    val infantCount: Int = 0,
    val carSeatMediumCount: Int = 0,
    val carSeatSmallCount: Int = 0,
    val ref: String? = null
) : Parcelable {
    fun isAvailableBoardingDateTime(
        basicRuleMinSecond: Long,
        customRuleMinSecond: Long,
        timeZone: String,
        isLocal: Boolean
    ): Boolean {
        // The airport rule applies only when the pick-up zone is AIRPORT and isLocal is false;
        // every other case, including a null pick-up, uses the basic rule.
        val remainTime = if (pickUp?.zoneType == ZoneType.AIRPORT && !isLocal) {
            ZonedDateTime.now(ZoneId.of(timeZone)).plusSeconds(customRuleMinSecond)
        } else {
            ZonedDateTime.now(ZoneId.of(timeZone)).plusSeconds(basicRuleMinSecond)
        }
        return remainTime.isBefore(boardingDateTime)
    }

    fun isAvailableCarSeat(): Boolean {
        // The lead is a fixed hour on the device's default zone; isBefore compares instants, so
        // the zone does not change the result.
        val carValidateRule = ZonedDateTime.now().plusHours(1)
        return carValidateRule.isBefore(boardingDateTime)
    }

    fun isExistCarSeat(): Boolean {
        // Any nonzero count makes this true, including a negative one.
        return carSeatMediumCount != 0 || carSeatSmallCount != 0
    }

    fun getAvailableBoardingDateTime(
        isExistCarSeat: Boolean,
        basicRuleMinSecond: Long,
        customRuleMinSecond: Long,
        timeZone: String,
        isLocal: Boolean
    ): ZonedDateTime {
        // The airport rule is checked first, so it wins even when car seats are booked.
        val remainTime = if (pickUp?.zoneType == ZoneType.AIRPORT && !isLocal) {
            ZonedDateTime.now(ZoneId.of(timeZone)).plusSeconds(customRuleMinSecond)
        } else if (isExistCarSeat) {
            // Car seats force a lead of at least one hour: a basic rule of 1800 s becomes 3600 s,
            // while 5400 s stays 5400 s.
            ZonedDateTime.now(ZoneId.of(timeZone))
                .plusSeconds(
                    max(
                        basicRuleMinSecond, 3600L
                    )
                )
        } else {
            ZonedDateTime.now(ZoneId.of(timeZone)).plusSeconds(basicRuleMinSecond)
        }

        // Move forward to the next 10-minute mark (a full 10 minutes when already on one)
        return if (remainTime.minute.mod(10) != 0) {
            // For example, 14:37:25 has minute 7, so it gains 3 minutes to 14:40:25 and is
            // truncated to 14:40.
            remainTime
                .plusMinutes(10L - remainTime.minute.mod(10))
                .truncatedTo(ChronoUnit.MINUTES)
        } else {
            // On a mark, 14:40:25 becomes 14:50; the result is always strictly later than
            // remainTime.
            remainTime
                .plusMinutes(10L)
                .truncatedTo(ChronoUnit.MINUTES)
        }
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BoardingInfo> {
            // Reads in writeToParcel's order; pick-up and drop-off each start with an int flag,
            // where 0 means null and no parcelable follows.
            override fun createFromParcel(parcel: Parcel) = BoardingInfo(
                contact = parcel.readParcelable(BoardingInfo::class.java.classLoader),
                paymentInfo = parcel.readParcelable(BoardingInfo::class.java.classLoader),
                pickUp = if (parcel.readInt() == 0) null else parcel.readParcelable(Location2::class.java.classLoader),
                dropOff = if (parcel.readInt() == 0) null else parcel.readParcelable(Location2::class.java.classLoader),
                boardingDateTime = parcel.readSerializable() as ZonedDateTime?,
                adultCount = parcel.readInt(),
                infantCount = parcel.readInt(),
                carSeatMediumCount = parcel.readInt(),
                carSeatSmallCount = parcel.readInt(),
                ref = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<BoardingInfo?>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Every write here must keep this order and these flags, or createFromParcel will read the
     * wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(contact,  flags)
        out.writeParcelable(paymentInfo, flags)
        if (pickUp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeParcelable(pickUp, flags)
        }
        if (dropOff == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeParcelable(dropOff, flags)
        }
        out.writeSerializable(boardingDateTime)
        out.writeInt(adultCount)
        out.writeInt(infantCount)
        out.writeInt(carSeatMediumCount)
        out.writeInt(carSeatSmallCount)
        out.writeString(ref)
    }
}
