/*
 * Holds a booking's cancellation policy and turns it into an Android Parcel and back, so it can be
 * passed between screens. writeToParcel writes every field in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so adding, removing or
 * reordering a field must change both in step. Nullable Ints are written as a 0/1 presence flag
 * followed by the value. The nested BookingNotice and CancelReason types carry their own matching
 * parcel code, which the outer methods call inline.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import app.model.FareRule
import booking.BookingInfo
import com.kakao.galnemex.domain.model.remote.Currency
import booking.BookingRule

/**
 * 취소 정책 정보
 */
data class CancelPolicy(
    /**
     * 로밍요금
     */
    val roamingFee: Int?,
    /**
     * 취소요금
     */
    val cancelFee: Int?,
    /**
     * 취소 사유 모음
     */
    val cancelReasons: List<CancelReason>,
    /**
     * 클레임 내역 목록
     */
    val claims: List<Claim>,
    /**
     * 할인 금액
     */
    val discountAmount: Int?,
    /**
     * 취소 시간 제한
     */
    val cancelSec: Int?,
    /**
     * 통화
     */
    val currency: Currency,
    /**
     * 예약 고시
     */
    val bookingNotice: BookingNotice?,
    /**
     * 긴급 전화 번호
     */
    val emergencyPhoneNumber: String,
    /**
     * 예약 규정
     */
    val bookingRule: booking.BookingRule,
    /**
     * 예약 정보
     */
    val bookingInfo: booking.BookingInfo,
    /**
     * 수화물 가이드 문장 모음
     */
    val luggageGuideSentences: List<String>,
    /**
     * 취소 규정
     */
    val cancelFareRule: FareRule,
    /**
     * 기타 가이드 문장 모음
     */
    val etcGuideSentences: List<String>
) : Parcelable {

    data class BookingNotice(
        val contents: String,
        val description: String?,
        val title: String,
        val imageUrl: String
    ) : Parcelable {
        /**
         * Reads the four strings in the order writeToParcel writes them; the !! on contents, title
         * and imageUrl throws if the parcel holds null at those positions, while description may
         * be null.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(contents)
            parcel.writeString(description)
            parcel.writeString(title)
            parcel.writeString(imageUrl)
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that the Android framework
         * looks up when it recreates the object.
         */
        companion object CREATOR : Parcelable.Creator<BookingNotice> {
            override fun createFromParcel(parcel: Parcel): BookingNotice {
                return BookingNotice(parcel)
            }

            override fun newArray(size: Int): Array<BookingNotice?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 취소 사유 정보
     *
     * @param code 취소 사유 코드
     * @param title 취소 사유 타이틀
     * @param reasonType 타입
     * @param sortOrder 정렬 순서
     * @param srl 취소 사유 시리얼 넘버
     */
    data class CancelReason(
        val srl: Long,
        val sortOrder: Int,
        val title: String,
        val reasonType: CancelReasonType,
        val code: CancelReasonCode,
    ) : Parcelable {
        /**
         * The last two values are read as enum constant names; enumValueOf throws
         * IllegalArgumentException if a name no longer matches a constant, so renaming a constant
         * breaks reading parcels written under the old name.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            enumValueOf(parcel.readString()!!),
            enumValueOf(parcel.readString()!!)
        )

        /**
         * The parcel code stores the constant's name (for example "SELECT"), not its value string
         * ("Select").
         */
        enum class CancelReasonType(val value: String) {

            SELECT("Select"),

            TYPING("Typing")
        }

        enum class CancelReasonCode(val value: String) {
            NORMAL("NORMAL"),

            NOT_ARRIVING("NOT_ARRIVING"),

            NOT_ARRIVED("NOT_ARRIVED")
        }


        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here must match the private constructor above: Long, Int, String, then the
         * two enum names.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(srl)
            parcel.writeInt(sortOrder)
            parcel.writeString(title)
            parcel.writeString(reasonType.name)
            parcel.writeString(code.name)
        }

        companion object CREATOR : Parcelable.Creator<CancelReason> {
            override fun createFromParcel(parcel: Parcel): CancelReason {
                return CancelReason(parcel)
            }

            override fun newArray(size: Int): Array<CancelReason?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Prints the label "Policy" rather than the class name, followed by every property.
     */
    override fun toString(): String {
        return "Policy(roamingFee=$roamingFee, cancelFee=$cancelFee, cancelReasons=$cancelReasons, claims=$claims, discountAmount=$discountAmount, cancelSec=$cancelSec, currency=$currency, bookingNotice=$bookingNotice, emergencyPhoneNumber=$emergencyPhoneNumber, bookingRule=$bookingRule, bookingInfo=$bookingInfo, luggageGuideSentences=$luggageGuideSentences, cancelFareRule=$cancelFareRule, etcGuideSentences=$etcGuideSentences)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, roamingFee = 500 writes 1 then 500, while null writes only 0; the reader
        // takes the flag first and reads the value only when the flag is not 0.
        if (roamingFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roamingFee)
        }
        if (cancelFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cancelFee)
        }

        // The count comes first, then each reason is written inline without a class header, so the
        // reader must call CancelReason.createFromParcel directly rather than readParcelable.
        parcel.writeInt(cancelReasons.size)
        cancelReasons.forEach {
            it.writeToParcel(parcel, flags)
        }

        // Unlike the cancel reasons, claims go through writeParcelable, which also records each
        // claim's class name; the reader therefore has to use readParcelable with a class loader.
        parcel.writeInt(claims.size)
        claims.forEach {
            parcel.writeParcelable(it, flags)
        }
        if (discountAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(discountAmount)
        }

        if (cancelSec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cancelSec)
        }

        // Currency writes its own fields inline, with no flag, because the property is non-null.
        currency.writeToParcel(parcel, flags)

        if (bookingNotice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bookingNotice.writeToParcel(parcel, flags)
        }
        parcel.writeString(emergencyPhoneNumber)
        bookingRule.writeToParcel(parcel, flags)
        bookingInfo.writeToParcel(parcel, flags)
        // writeStringList is paired with createStringArrayList on the read side.
        parcel.writeStringList(luggageGuideSentences)
        cancelFareRule.writeToParcel(parcel, flags)
        parcel.writeStringList(etcGuideSentences)
    }

    companion object CREATOR : Parcelable.Creator<CancelPolicy> {
        override fun createFromParcel(parcel: Parcel): CancelPolicy {
            // nullable Int 값은 존재 여부 플래그(0이면 null) 뒤에 기록됨
            val roamingFee = if (parcel.readInt() == 0) null else parcel.readInt()
            val cancelFee = if (parcel.readInt() == 0) null else parcel.readInt()
            val cancelReasonSize = parcel.readInt()
            // The list is presized to the count read just above, then filled by reading exactly
            // that many reasons.
            val cancelReasons = ArrayList<CancelReason>(cancelReasonSize).apply {
                repeat(cancelReasonSize) {
                    add(CancelReason.createFromParcel(parcel))
                }
            }
            val claimsSize = parcel.readInt()
            val claims = ArrayList<Claim>(claimsSize).apply {
                repeat(claimsSize) {
                    // The !! throws if a slot in the parcel held a null claim.
                    add(parcel.readParcelable(Claim::class.java.classLoader)!!)
                }

            }
            val discountAmount = if (parcel.readInt() == 0) null else parcel.readInt()
            val cancelSec = if (parcel.readInt() == 0) null else parcel.readInt()
            val currency = Currency.CREATOR.createFromParcel(parcel)
            // Any non-zero flag means a notice follows, which matches the 1 that writeToParcel
            // writes.
            val bookingNotice = if (parcel.readInt() != 0) {
                BookingNotice.createFromParcel(parcel)
            } else null
            val emergencyPhone = parcel.readString()!!
            val bookingRule = BookingRule.CREATOR.createFromParcel(parcel)
            val bookingInfo = BookingInfo.CREATOR.createFromParcel(parcel)
            val luggageGuideSentences = parcel.createStringArrayList()!!
            val cancelFareRule = FareRule.CREATOR.createFromParcel(parcel)
            val etcGuideSentences = parcel.createStringArrayList()!!

            // The named arguments are in a different order from the reads, which is harmless
            // because every value has already been read into a local.
            return CancelPolicy(
                cancelFee = cancelFee,
                claims = claims,
                cancelReasons = cancelReasons,
                discountAmount = discountAmount,
                cancelSec = cancelSec,
                roamingFee = roamingFee,
                currency = currency,
                bookingNotice = bookingNotice,
                emergencyPhoneNumber = emergencyPhone,
                bookingRule = bookingRule,
                bookingInfo = bookingInfo,
                luggageGuideSentences = luggageGuideSentences,
                cancelFareRule = cancelFareRule,
                etcGuideSentences = etcGuideSentences
            )
        }

        override fun newArray(size: Int): Array<CancelPolicy?> {
            return arrayOfNulls(size)
        }
    }
}
