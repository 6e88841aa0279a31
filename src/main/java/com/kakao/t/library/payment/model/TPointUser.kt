/*
 * Carries a user's point account (state, preset flag, limits policy and several amounts) and lets
 * Android pass it between components through a Parcel. writeToParcel writes the fields in a fixed
 * order and embeds the nested Policy's three longs directly in the same stream.
 * Creator.createFromParcel reads them back in that exact order and hands the Policy segment to
 * Policy.CREATOR. Enums travel as their constant names and the boolean as an int. Reordering
 * either side without the other misaligns every later field.
 */
package com.kakao.t.library.payment.model

import android.os.Parcel
import android.os.Parcelable

data class TPointUser(
    val userId: String,
    val userStatus: UserState,
    val usePointPreset: Boolean,
    val policy: Policy,
    val paymentAvailableAmount: Long,
    val pointEnabled: PointEnabledStatus,
    val unitAmount: Long,
    val totalAvailableAmount: Long,
    val minAmount: Long,
    val autoChargeUnitAmount: Long
) : Parcelable {

    /**
     * Parcelled by constant name, so renaming a constant makes valueOf fail on parcels that carry
     * the old name.
     */
    enum class UserState {
        EMPTY,
        NORMAL,
        HOLD,
        DORMANT,
        UNREGISTER
    }

    /**
     * Parcelled as three longs in declaration order, so it can sit inline inside TPointUser's
     * stream.
     */
    data class Policy(
        val minAmount: Long,
        val maxAmount: Long,
        val unitAmount: Long
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeLong(minAmount)
                writeLong(maxAmount)
                writeLong(unitAmount)
            }
        }

        class Creator : Parcelable.Creator<Policy> {
            override fun createFromParcel(parcel: Parcel): Policy {
                return with(parcel) {
                    Policy(
                        minAmount = readLong(),
                        maxAmount = readLong(),
                        unitAmount = readLong()
                    )
                }
            }

            override fun newArray(size: Int): Array<Policy?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Policy> = Creator()
        }
    }

    /**
     * Compares against the top-level minAmount, not policy.minAmount; for example, 900 < 1000
     * gives true, and equal amounts give false.
     */
    fun isAvailableAmountLessThanMinAmount(): Boolean {
        return paymentAvailableAmount < minAmount
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(userId)
            writeString(userStatus.name)
            // The reader treats any non-zero int as true.
            writeInt(if (usePointPreset) 1 else 0)
            // Written inline rather than as a separate Parcelable, so Policy's longs fall between
            // the flag and paymentAvailableAmount.
            policy.writeToParcel(this, flags)
            writeLong(paymentAvailableAmount)
            writeString(pointEnabled.name)
            writeLong(unitAmount)
            writeLong(totalAvailableAmount)
            writeLong(minAmount)
            writeLong(autoChargeUnitAmount)
        }
    }

    class Creator : Parcelable.Creator<TPointUser> {
        /**
         * readString()!! throws if a string slot holds null, and valueOf throws
         * IllegalArgumentException for a name that is not a constant.
         */
        override fun createFromParcel(parcel: Parcel): TPointUser {
            return with(parcel) {
                TPointUser(
                    userId = readString()!!,
                    userStatus = UserState.valueOf(readString()!!),
                    usePointPreset = readInt() != 0,
                    policy = Policy.CREATOR.createFromParcel(this),
                    paymentAvailableAmount = readLong(),
                    pointEnabled = PointEnabledStatus.valueOf(readString()!!),
                    unitAmount = readLong(),
                    totalAvailableAmount = readLong(),
                    minAmount = readLong(),
                    autoChargeUnitAmount = readLong()
                )
            }
        }

        override fun newArray(size: Int): Array<TPointUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TPointUser> = Creator()
    }
}
