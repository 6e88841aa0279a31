package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class WheelCall(
    val id: String,
    val origin: LocationItem,
    val destination: LocationItem,
    val stopover: WayPointItem?,
    val fareType: WheelCall.FareType,
    val retryFare: RetryFare,  // 재호출 견적
    val fixedFare: Int?,
    val status: WheelCall.Status,
    val statusUpdatedAt: Date,
    val dispatchedAt: Date?,
    val retryCount: Int,
    val kind: Int,
    val driverRated: Boolean,
    val nextRetryMessage: String?,
    val estimatedInfo: EstimatedInfo?,
    val driver: Driver?,
    val driving: Driving?,
    val payment: Payment?,
    val paymentMethod: PaymentMethod?,
    val paymentType: WheelCall.PaymentType?,
    val createdAt: Date,
    val rootCallId: String?,
    val bizGroupId: String?,
    val bizGroupInfo: BizGroupInfo?,
    val bizCorporation: BizCorporation?,
    val tags: List<String>?,
    val callRequestInfo: CallRequestInfo?,
    val serviceType: String?,
    val cancelPenalty: CancelPenalty?,
    val scheduled_at: Date?,
    val stopovers: List<WayPointLocationItem>?,
    val remainingTime: Int?,
    val passenger : Passenger?,
    val dispatchingAt: Date,
    val canceledReason: String?
) : Parcelable {

    companion object {
        const val NORMAL_CALL = 0
        const val FORCED_RIDING_CALL = 20

        @JvmField
        val CREATOR = object : Parcelable.Creator<WheelCall> {
            override fun createFromParcel(parcel: Parcel): WheelCall {
                // Arguments are read in exactly the order writeToParcel writes them, so adding,
                // removing or reordering a field must be done in both places; any mismatch shifts
                // every later read onto the wrong bytes.
                val result = WheelCall(
                    parcel.readString() as String,
                    LocationItem.CREATOR.createFromParcel(parcel),
                    LocationItem.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) {
                        // Each nullable object is preceded by an int flag: 0 means null and
                        // nothing else follows; any other value means the object's own fields come
                        // next.
                        null
                    } else {
                        WayPointItem.CREATOR.createFromParcel(parcel)
                    },
                    WheelCall.FareType.valueOf(parcel.readString()!!),
                    RetryFare.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    WheelCall.Status.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date?,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        EstimatedInfo.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        Driver.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        Driving.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        Payment.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        PaymentMethod.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        WheelCall.PaymentType.valueOf(parcel.readString()!!)
                    },
                    parcel.readSerializable() as Date,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        BizGroupInfo.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        BizCorporation.CREATOR.createFromParcel(parcel)
                    },
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        CallRequestInfo.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        CancelPenalty.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        ArrayList<WayPointLocationItem>().apply {
                            // Count written by writeToParcel right after the presence flag;
                            // exactly this many items follow.
                            val size = parcel.readInt()
                            for (i in 0 until size) {
                                add(
                                    WayPointLocationItem.CREATOR.createFromParcel(parcel)
                                )
                            }
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) null else Passenger.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as Date,
                    parcel.readString()
                )
                return@createFromParcel result
            }

            // Slots start as null and are filled by the caller.
            override fun newArray(size: Int): Array<WheelCall?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    enum class FareType {
        METER, FIXED, UNKNOWN
    }

    enum class Status(val value: String) {
        UNKNOWN("unknown"),

        @SerializedName("dispatching")
        DISPATCHING("dispatching"),
        @SerializedName("dispatching_failed")
        DISPATCHING_FAILED("dispatching_failed"),
        @SerializedName("dispatched")
        DISPATCHED("dispatched"),
        @SerializedName("reserved")
        RESERVED("reserved"),
        @SerializedName("user_waiting")
        USER_WAITING("user_waiting"),
        @SerializedName("driver_arrived")
        DRIVER_ARRIVED("driver_arrived"),
        @SerializedName("driving")
        DRIVING("driving"),
        @SerializedName("driving_completed")
        DRIVING_COMPLETED("driving_completed"),
        @SerializedName("canceled_before_reserve")
        CANCELED_BEFORE_RESERVE("canceled_before_reserve"),
        @SerializedName("canceled_after_reserve")
        CANCELED_AFTER_RESERVE("canceled_after_reserve"),
        @SerializedName("canceled_before_dispatch")
        CANCELED_BEFORE_DISPATCH("canceled_before_dispatch"),
        @SerializedName("canceled_after_dispatch_by_user")
        CANCELED_AFTER_DISPATCH_BY_USER("canceled_after_dispatch_by_user"),
        @SerializedName("canceled_after_dispatch_by_driver")
        CANCELED_AFTER_DISPATCH_BY_DRIVER("canceled_after_dispatch_by_driver"),
        @SerializedName("terminated_by_user")
        TERMINATED_BY_USER("terminated_by_user"),
        @SerializedName("terminated_by_driver")
        TERMINATED_BY_DRIVER("terminated_by_driver"),
        @SerializedName("terminated_by_admin")
        TERMINATED_BY_ADMIN("terminated_by_admin")
    }

    enum class RetryType(val value: String) {
        RECOMMEND("RECOMMEND"), DIRECT("DIRECT"), CURRENT("CURRENT")
    }

    enum class PaymentType(val value: String) {
        UNKNOWN("unknown"),
        CARD("card"),
        CASH("cash"),
        BIZ("biz"),
        PHONE("phone"),
        TPOINT("tpoint"),
        TCard("tcard"),
        FAMILY_SHARE("family_share")
    }

    enum class BizPayType(val rawValue: String) {
        PERSONAL_CARD("personal_card"),
        PERSONAL_PHONE("personal_phone"),
        CORPORATE_CARD("corporate_card"),
        /**
         * A call that is not a biz call is represented by the raw value "unknown".
         */
        NOT_BIZ_CALL("unknown")
    }


    /**
     * RECOMMEND always yields 5; CURRENT yields 5 only when call.isAIFareCall() is true; DIRECT
     * and all other cases yield null. As a member extension it can only be called where a
     * WheelCall is the receiver in scope.
     */
    fun RetryType.getRetryCallKind(call: WheelCall): Int? =
        if (this == WheelCall.RetryType.RECOMMEND || (this == WheelCall.RetryType.CURRENT && call.isAIFareCall())) 5 else null

    /**
     * Write order is the wire format that createFromParcel reads back; keep the two in step field
     * by field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        origin.writeToParcel(dest, flags)
        destination.writeToParcel(dest, flags)
        if (stopover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stopover.writeToParcel(dest, flags)
        }
        // Enums travel by constant name and are read back with valueOf, which throws
        // IllegalArgumentException on an unknown name, so renaming a constant breaks reading any
        // parcel written under the old name.
        dest.writeString(fareType.name)
        retryFare.writeToParcel(dest, flags)
        // A nullable Int cannot go straight into the parcel, so a presence flag is written first;
        // a null fixedFare takes one int, a value takes two.
        if (fixedFare == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fixedFare)
        }
        dest.writeString(status.name)
        // Dates go through Java serialization; the non-null Date fields are cast back without a
        // null check, so only dispatchedAt and scheduled_at may be null here.
        dest.writeSerializable(statusUpdatedAt)
        dest.writeSerializable(dispatchedAt)
        dest.writeInt(retryCount)
        dest.writeInt(kind)
        // Booleans are stored as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (driverRated) 1 else 0)
        // writeString accepts null and readString returns it, so plain nullable strings need no
        // presence flag.
        dest.writeString(nextRetryMessage)
        if (estimatedInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            estimatedInfo.writeToParcel(dest, flags)
        }
        if (driver == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            driver.writeToParcel(dest, flags)
        }
        if (driving == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            driving.writeToParcel(dest, flags)
        }
        if (payment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            payment.writeToParcel(dest, flags)
        }
        if (paymentMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paymentMethod.writeToParcel(dest, flags)
        }
        if (paymentType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(paymentType.name)
        }
        dest.writeSerializable(createdAt)
        dest.writeString(rootCallId)
        dest.writeString(bizGroupId)
        if (bizGroupInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bizGroupInfo.writeToParcel(dest, flags)
        }
        
        if (bizCorporation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bizCorporation.writeToParcel(dest, flags)
        }
        // writeStringList handles null itself, and createStringArrayList returns null for it, so
        // tags carries no separate flag.
        dest.writeStringList(tags)
        if (callRequestInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            callRequestInfo.writeToParcel(dest, flags)
        }

        dest.writeString(serviceType)

        if (cancelPenalty == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cancelPenalty.writeToParcel(dest, flags)
        }
        dest.writeSerializable(scheduled_at)
        // Layout is flag, then count, then each item, e.g. two stopovers write 1, 2, item, item;
        // an empty list writes 1, 0 and is read back as an empty list, not null.
        if (stopovers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stopovers.size)
            for (item in stopovers) {
                item.writeToParcel(dest, flags)
            }
        }
        if(remainingTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(remainingTime)
        }

        if (passenger == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            passenger.writeToParcel(dest, flags)
        }
        dest.writeSerializable(dispatchingAt)
        dest.writeString(canceledReason)
    }
}
