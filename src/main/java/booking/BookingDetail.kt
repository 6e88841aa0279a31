/*
 * Holds one booking's details and derives display values from them: a total price string built
 * from the payment entries, whether a car seat was requested, whether pickup is within the next
 * hour, and whether it is an airport pickup for a rider outside given countries. Parceling is
 * written by hand, so writeToParcel and CREATOR.createFromParcel must handle the same fields in
 * the same order, with a 0/1 flag before each nullable nested object.
 */
package booking

import android.os.Parcel
import android.os.Parcelable
import app.model3.ZoneType
import app.util.StringProvider
import java.text.DecimalFormat
import java.time.ZonedDateTime

data class BookingDetail(
  val srl: Long,
  val reviewRequestSrl: Long?,
  val bookingDt: ZonedDateTime,
  val timeZone: String,
  val status: BookingStatus,
  val pickUp: BookingLocation,
  val dropOff: BookingLocation,
  val enRouteDt: String?,
  val pickUpDt: ZonedDateTime?,
  val dropOffDt: ZonedDateTime?,
  val bookingTransaction: BookingTransaction?,
  val paymentInfo: BookingPaymentInfo?,
  val driver: BookingDriver?,
  val reservationNumber: String?,
  val bookingExtensions: BookingExtensions?,
  val riderPhoneNumber: String?,
  val riderLocationCountryCode: String
) : Parcelable {

  // Sums the payments; T point and coupon amounts are deducted depending on the payment method
  private fun calculateTotalPrice(): Long? {
    // Returns null when there is no payment info. Example: for method T_POINT, entries T_POINT
    // 5000 and COUPON 1000 give 4000. For any other method, entries of 10000 in that method,
    // T_POINT 2000 and COUPON 1000 give 7000.
    return paymentInfo?.let {
      when (paymentInfo.paymentMethod.type) {
        BookingPaymentInfo.PaymentType.T_POINT -> paymentInfo.payments.sumOf {
          if (it.method == BookingPaymentInfo.PaymentType.COUPON) -it.amount else it.amount
        }
        else -> paymentInfo.payments.sumOf {
          if (it.method == BookingPaymentInfo.PaymentType.T_POINT || it.method == BookingPaymentInfo.PaymentType.COUPON) -it.amount else it.amount
        }
      }
    }
  }

  fun getTotalPriceString(resourceProvider: StringProvider): CharSequence? {
    // In the T_POINT branch paymentInfo is set, so the total is not null; 12345 formats as
    // "12,345P". Otherwise the provider formats the total, and the result is null when there is no
    // payment info.
    return if (paymentInfo?.paymentMethod?.type == BookingPaymentInfo.PaymentType.T_POINT) {
      DecimalFormat("##,###").format(calculateTotalPrice()) + "P"
    } else {
      calculateTotalPrice()?.let {
        resourceProvider.getKoreanWonString(it)
      }
    }
  }

  fun isExistCarSeat(): Boolean {
    // True when either seat count is non-zero; missing extensions means no seat.
    return bookingExtensions != null && (bookingExtensions.carSeatMedium != 0 || bookingExtensions.carSeatSmall != 0)
  }

  // 운행 최소 가능 시간
  fun isOperationReady(): Boolean {
    // True when the pickup time, or the booking time if pickup is unset, is earlier than one hour
    // from now, past times included; pickup in 30 minutes gives true, pickup in 2 hours gives
    // false.
    val oneMoreHour = ZonedDateTime.now().plusHours(1L)
    return oneMoreHour.isAfter(this.pickUpDt ?: this.bookingDt)
  }

  fun isOutsideAirPortCall(countryCodeList: List<String>): Boolean {
    // With an empty list, every airport pickup counts as outside.
    return this.pickUp.zoneType == ZoneType.AIRPORT && riderLocationCountryCode !in countryCodeList
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(srl);
    // Nullable nested values get a 0/1 presence flag that createFromParcel checks before reading;
    // nullable strings need no flag because writeString accepts null.
    if (reviewRequestSrl == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      parcel.writeLong(reviewRequestSrl);
    }
    parcel.writeSerializable(bookingDt);
    parcel.writeString(timeZone);
    // Status is written as its enum name and rebuilt with valueOf, so renaming a constant makes
    // reading fail.
    parcel.writeString(status.name);
    pickUp.writeToParcel(parcel, flags);
    dropOff.writeToParcel(parcel, flags);
    parcel.writeString(enRouteDt);
    parcel.writeSerializable(pickUpDt);
    parcel.writeSerializable(dropOffDt);
    if (bookingTransaction == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      bookingTransaction.writeToParcel(parcel, flags);
    }
    if (paymentInfo == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      paymentInfo.writeToParcel(parcel, flags);
    }
    if (driver == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      driver.writeToParcel(parcel, flags);
    }
    parcel.writeString(reservationNumber);
    if (bookingExtensions == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      bookingExtensions.writeToParcel(parcel, flags);
    }
    parcel.writeString(riderPhoneNumber);
    parcel.writeString(riderLocationCountryCode);
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<BookingDetail> {
      // Reads in exactly the write order; each !! assumes that field was written non-null.
      override fun createFromParcel(parcel: Parcel) = BookingDetail(
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readSerializable() as ZonedDateTime,
        parcel.readString()!!,
        BookingStatus.valueOf(parcel.readString()!!),
        BookingLocation.CREATOR.createFromParcel(parcel),
        BookingLocation.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readSerializable() as ZonedDateTime?,
        parcel.readSerializable() as ZonedDateTime?,
        if (parcel.readInt() == 0) null else BookingTransaction.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BookingPaymentInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BookingDriver.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else BookingExtensions.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()!!
      )

      override fun newArray(size: Int): Array<BookingDetail?> {
        return arrayOfNulls(size)
      }
    }
  }
}
