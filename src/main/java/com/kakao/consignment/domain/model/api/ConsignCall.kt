/*
 * Defines a consignment call record that arrives from JSON, with Gson mapping status strings
 * through SerializedName, and travels between Android components as a Parcelable. The parcel
 * constructor and writeToParcel must read and write every field in the same order and with the
 * same presence flags, or every later field is read from the wrong bytes. Top-level extension
 * properties derive business-payment, billing and tag flags from paymentType, bizGroupId,
 * bizCorporation and tags. getPaymentMethodString builds on those flags to pick a display label,
 * and gotUpCallAlarm checks the delay state held in consignCallInfo.
 */
package com.kakao.consignment.domain.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import com.kakao.consignment.vertical.ConsignPlugin
import app.resources8.StringIds

data class ConsignCall(
    val id: String,
    val origin: LocationItem,
    val destination: LocationItem,
    val retryFare: RetryFare,
    val fixedFare: Int?,
    val status: Status,
    val statusUpdatedAt: Date,
    val dispatchedAt: Date?,
    val retryCount: Int,
    val estimatedInfo: EstimatedInfo?,
    val kind: Int,
    val driverRated: Boolean,
    val driver: Driver?,
    val payment: Payment?,
    val paymentMethod: PaymentMethod?,
    val paymentType: PaymentType?,
    val createdAt: Date,
    val rootCallId: String?,
    val bizGroupId: String?,
    val bizGroupInfo: BizGroupInfo?,
    val bizCorporation: BizCorporation?,
    val tags: List<String>?,
    val serviceType: String?,
    val scheduled_at: Date?,
    val remainingTime: Int?,
    val passenger: Passenger?,
    // 발송 시작 시간
    val dispatchingAt: Date,
    val consignCallInfo: ConsignCallInfo?,
    val expenses: List<Expenses>?,
    val canceledReason: String?
) : Parcelable {
    /**
     * Rebuilds a call in exactly the order writeToParcel wrote it. Each nullable object or Int is
     * preceded by an Int flag where 0 means absent, so the flag must be read before the value.
     * Status and PaymentType are restored with valueOf on the written constant name, which throws
     * if that name is not a constant of the enum.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcelableCreator<LocationItem>().createFromParcel(parcel),
        parcelableCreator<LocationItem>().createFromParcel(parcel),
        parcelableCreator<RetryFare>().createFromParcel(parcel),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        Status.valueOf(parcel.readString()!!),
        parcel.readSerializable() as java.util.Date,
        parcel.readSerializable() as java.util.Date?,
        parcel.readInt(),
        if (parcel.readInt() != 0) EstimatedInfo.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt(),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcelableCreator<Driver>().createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) Payment.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) PaymentMethod.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) PaymentType.valueOf(parcel.readString()!!) else null,
        parcel.readSerializable() as java.util.Date,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcelableCreator<BizGroupInfo>().createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcelableCreator<BizCorporation>().createFromParcel(parcel) else null,
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readSerializable() as java.util.Date?,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) Passenger.CREATOR.createFromParcel(parcel) else null,
        parcel.readSerializable() as java.util.Date,
        if (parcel.readInt() != 0) ConsignCallInfo.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) ArrayList<Expenses>().apply {
            // The element count is written just before the elements, so this loop reads exactly
            // that many Expenses; a stored size of 0 gives an empty list rather than null.
            repeat(parcel.readInt()) {
                this.add(Expenses.CREATOR.createFromParcel(parcel))
            }
        } else null,
        parcel.readString()
    )

    /**
     * Writes fields in the same order the parcel constructor reads them. For example, a null
     * fixedFare writes only 0, while fixedFare = 5000 writes 1 followed by 5000. Adding a field
     * means changing both methods at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        origin.writeToParcel(parcel, flags)
        destination.writeToParcel(parcel, flags)
        retryFare.writeToParcel(parcel, flags)
        if (fixedFare == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fixedFare)
        }
        // The constant name, not value, is written, because the reader calls Status.valueOf on it.
        parcel.writeString(status.name)
        // Dates go through writeSerializable. The nullable ones (dispatchedAt, scheduled_at) need
        // no presence flag, because readSerializable returns null for a written null.
        parcel.writeSerializable(statusUpdatedAt)
        parcel.writeSerializable(dispatchedAt)
        parcel.writeInt(retryCount)
        if (estimatedInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            estimatedInfo.writeToParcel(parcel, flags)
        }

        parcel.writeInt(kind)
        parcel.writeInt(if (driverRated) 1 else 0)
        if (driver == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            driver.writeToParcel(parcel, flags)
        }

        if (payment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            payment.writeToParcel(parcel, flags)
        }

        if (paymentMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentMethod.writeToParcel(parcel, flags)
        }

        if (paymentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(paymentType.name)
        }
        parcel.writeSerializable(createdAt)
        // Nullable strings and the tags list rely on Parcel's own null handling, so no flag Int is
        // written before them.
        parcel.writeString(rootCallId)
        parcel.writeString(bizGroupId)
        if (bizGroupInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bizGroupInfo.writeToParcel(parcel, flags)
        }

        if (bizCorporation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bizCorporation.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(tags)
        parcel.writeString(serviceType)
        parcel.writeSerializable(scheduled_at)
        if (remainingTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(remainingTime)
        }

        if (passenger == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            passenger.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(dispatchingAt)
        if (consignCallInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            consignCallInfo.writeToParcel(parcel, flags)
        }
        // Layout is flag, then size, then each element, matching the repeat loop in the
        // constructor.
        if (expenses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expenses.size)
            expenses.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(canceledReason)
    }

    /**
     * Returns 0, meaning the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    enum class RetryType(val value: String) {
        RECOMMEND("RECOMMEND"),
        DIRECT("DIRECT"),
        CURRENT("CURRENT");
    }

    /**
     * rawValue is compared with bizCorporation.payType in isBizRealCorporatePay. NOT_BIZ_CALL is
     * what bizPayType returns when bizGroupId is null.
     */
    enum class BizPayType(val rawValue: String) {
        PERSONAL_CARD("personal_card"),
        PERSONAL_PHONE("personal_phone"),
        CORPORATE_CARD("corporate_card"),
        NOT_BIZ_CALL("unknown");
    }

    /**
     * Gson maps JSON strings to constants through SerializedName. UNKNOWN has no annotation, so
     * Gson matches it only by the constant name itself. Parcels store the constant name, so
     * renaming a constant breaks reading parcels written with the old name.
     */
    enum class Status (val value:String){
        UNKNOWN("unknown"),
        @SerializedName("dispatching")
        DISPATCHING ("dispatching"),
        @SerializedName("dispatching_delayed_1")
        DISPATCHING_DELAYED_1 ("dispatching_delayed_1"),
        @SerializedName("dispatching_delayed_2")
        DISPATCHING_DELAYED_2 ("dispatching_delayed_2"),
        @SerializedName("dispatching_delayed_3")
        DISPATCHING_DELAYED_3 ("dispatching_delayed_3"),
        @SerializedName("dispatching_delayed_last")
        DISPATCHING_DELAYED_LAST ("dispatching_delayed_last"),
        @SerializedName("dispatching_failed")
        DISPATCHING_FAILED("dispatching_failed"),
        @SerializedName("dispatched")
        DISPATCHED("dispatched"),
        @SerializedName("reserved")
        RESERVED("reserved"),
        @SerializedName("user_waiting")
        USER_WAITING ("user_waiting"),
        @SerializedName("driver_arrived")
        DRIVER_ARRIVED ("driver_arrived"),
        @SerializedName("driving")
        DRIVING ("driving"),
        @SerializedName("driving_parking")
        DRIVING_PARKING ("driving_parking"),
        @SerializedName("driving_completed")
        DRIVING_COMPLETED ("driving_completed"),
        @SerializedName("canceled_before_reserve")
        CANCELED_BEFORE_RESERVE ("canceled_before_reserve"),
        @SerializedName("canceled_after_reserve")
        CANCELED_AFTER_RESERVE ("canceled_after_reserve"),
        @SerializedName("canceled_before_dispatch")
        CANCELED_BEFORE_DISPATCH ("canceled_before_dispatch"),
        @SerializedName("canceled_after_dispatch_by_user")
        CANCELED_AFTER_DISPATCH_BY_USER ("canceled_after_dispatch_by_user"),
        @SerializedName("canceled_after_dispatch_by_driver")
        CANCELED_AFTER_DISPATCH_BY_DRIVER ("canceled_after_dispatch_by_driver"),
        @SerializedName("terminated_by_user")
        TERMINATED_BY_USER("terminated_by_user"),
        @SerializedName("terminated_by_driver")
        TERMINATED_BY_DRIVER("terminated_by_driver"),
        @SerializedName("terminated_by_admin")
        TERMINATED_BY_ADMIN("terminated_by_admin"),
    }

    /**
     * The value strings are not used by the parcel code, which writes name instead.
     */
    enum class PaymentType(val value: String){
        UNKNOWN("unknown"),
        CARD("card"),
        CASH("cash"),
        BIZ("biz"),
        PHONE("phone"),
        TPOINT("tpoint"),
        TCard("tcard"),
        FAMILY_SHARE("family_share")
    }

    companion object {
        const val NORMAL_CALL = 0
        const val FORCED_RIDING_CALL = 20

        /**
         * JvmField exposes CREATOR as a static field, where the Android Parcelable mechanism looks
         * it up.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConsignCall> {
            override fun createFromParcel(parcel: Parcel): ConsignCall {
                return ConsignCall(parcel)
            }

            override fun newArray(size: Int): Array<ConsignCall?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Lets the tag checks below run on a nullable list. If tags is null, every tag check yields false
 * instead of throwing.
 */
private fun List<String>?.contains(value: String) = this?.contains(value) ?: false

/**
 * Branch order matters: a call without bizGroupId is NOT_BIZ_CALL whatever its paymentType. With a
 * bizGroupId, BIZ maps to CORPORATE_CARD and PHONE maps to PERSONAL_PHONE. Any other paymentType,
 * including CARD, CASH or null, falls to PERSONAL_CARD.
 */
val ConsignCall.bizPayType: ConsignCall.BizPayType
    get() = when {
        isBizCall.not() -> ConsignCall.BizPayType.NOT_BIZ_CALL
        paymentType == ConsignCall.PaymentType.BIZ -> ConsignCall.BizPayType.CORPORATE_CARD
        paymentType == ConsignCall.PaymentType.PHONE -> ConsignCall.BizPayType.PERSONAL_PHONE
        else -> ConsignCall.BizPayType.PERSONAL_CARD
    }

/**
 * Collapses bizPayType into three billing kinds. Both personal variants share BizPersonal, and
 * NOT_BIZ_CALL is the only case that reaches Standard.
 */
val ConsignCall.billingPaymentType
    get() = when (bizPayType) {
        ConsignCall.BizPayType.CORPORATE_CARD -> BillingPaymentType.BizCorporate
        ConsignCall.BizPayType.PERSONAL_CARD,
        ConsignCall.BizPayType.PERSONAL_PHONE -> BillingPaymentType.BizPersonal
        else -> BillingPaymentType.Standard
    }

/**
 * A business call is detected only by a non-null bizGroupId; bizGroupInfo and bizCorporation are
 * not consulted.
 */
val ConsignCall.isBizCall get() = this.bizGroupId != null
val ConsignCall.isBizPersonalCardPay get() = isBizCall && this.paymentType == ConsignCall.PaymentType.CARD
val ConsignCall.isBizPersonalPhonePay get() = isBizCall && this.paymentType == ConsignCall.PaymentType.PHONE
val ConsignCall.isBizCorporatePay get() = isBizCall && this.paymentType == ConsignCall.PaymentType.BIZ
/**
 * Each flag is true only when tags holds that exact string; a null tags list gives false.
 */
val ConsignCall.isAutoRetry get() = tags.contains(ConsignCallTag.AUTO_RETRY)
val ConsignCall.isReservation get() = tags.contains(ConsignCallTag.RESERVATION)
val ConsignCall.isOnDemandFromReservation get() = tags.contains(ConsignCallTag.ONDEMAND_FROM_RESERVATION)
val ConsignCall.isPartnerDriver get() = tags.contains(ConsignCallTag.SHARED_DRIVER)
val ConsignCall.isAIFareCall get() = tags.contains(ConsignCallTag.AI)
/**
 * Both tags must be present. A call tagged only with RESERVATION_AUTO_RETRY is not a reserve
 * retry.
 */
val ConsignCall.isReserveRetry get() = tags.contains(ConsignCallTag.RESERVATION) && tags.contains(ConsignCallTag.RESERVATION_AUTO_RETRY)
val ConsignCall.isAngelCall get() = tags.contains(ConsignCallTag.SUBCONTRACT_CALL)
val ConsignCall.isPayByPhoneCall get() = this.paymentType == ConsignCall.PaymentType.PHONE
val ConsignCall.isCashCall get() = this.paymentType == ConsignCall.PaymentType.CASH

// 실제 법인카드 결제 여부
val ConsignCall.isBizRealCorporatePay get() = isBizCall && this.bizCorporation != null && this.bizCorporation.payType == ConsignCall.BizPayType.CORPORATE_CARD.rawValue

//가족 결제 여부
val ConsignCall.isFamilyShareCall get() = this.paymentType == ConsignCall.PaymentType.FAMILY_SHARE

/**
 * Compared with the TCard constant, whose value is "tcard".
 */
val ConsignCall.isTCardCall get() = this.paymentType == ConsignCall.PaymentType.TCard

/**
 * 결제 수단 출력 문자열 반환
 * @param bizExposeStatement 비즈 법인 결제인 경우 노출 될 문자열 (null이면 기본 문구)
 * */
fun ConsignCall.getPaymentMethodString(bizExposeStatement: String? = null): String? {
    // Label strings are resolved through the plugin's application context rather than a
    // caller-supplied one.
    val context = ConsignPlugin.applicationContext

    // The first matching branch wins. Cash is checked before the business checks, and corporate
    // business pay before phone. A family-share call whose nickname is null skips its branch.
    // Because isTCardCall is false for FAMILY_SHARE, it then takes the last branch and shows the
    // card display name. The result is null whenever the chosen branch reads from a null
    // paymentMethod, tCard or card.
    return when {
       isCashCall -> context.getString(StringIds.consign_call_driver_cash)
       isBizCorporatePay -> bizExposeStatement ?: context.getString(StringIds.consign_biz_auto_payment)
       isPayByPhoneCall -> context.getString(StringIds.home_payment_method_phone)
       // 닉네임이 없으면 아래 카드 분기로 넘어간다
       isFamilyShareCall && paymentMethod?.familyShare?.nickname != null -> paymentMethod.familyShare?.nickname
       // Returns null when paymentMethod or tCard is null. It does not fall back to the card name.
       isTCardCall -> paymentMethod?.tCard?.displayMethodNameMessage
       else -> paymentMethod?.card?.display_name
    }
}

/**
 * Reads the status held in consignCallInfo rather than this call's own status. It matches any
 * value containing "dispatching_delayed", such as the value strings of the four
 * DISPATCHING_DELAYED constants. A null consignCallInfo, status or value gives false.
 */
fun ConsignCall.gotUpCallAlarm(): Boolean =
    consignCallInfo?.status?.value?.contains("dispatching_delayed") ?: false
