/*
 * Holds a point user's status, amounts and nested Policy, and carries them across Android Parcel
 * boundaries. writeToParcel writes the fields in a fixed order, and PointUserCreator reads them
 * back in that same order, handing the three Policy longs to Policy's creator midway. Any change
 * on one side must be mirrored on the other. Enums travel as their names and the Boolean travels
 * as an int.
 */
package payment4

import android.os.Parcel
import android.os.Parcelable

data class TPointUser(
    val userId: String,
    val userStatus: UserStatus,
    val usePointPreset: Boolean,
    val policy: Policy,
    val paymentAvailableAmount: Long,
    val pointEnabled: UseStatus,
    val unitAmount: Long,
    val totalAvailableAmount: Long,
    val minAmount: Long,
    val autoChargeUnitAmount: Long
) : Parcelable {
    enum class UserStatus {
        EMPTY,
        NORMAL,
        HOLD,
        DORMANT,
        UNREGISTER;
    }
    data class Policy(
        val minAmount: Long,
        val maxAmount: Long,
        val unitAmount: Long
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Policy> = PolicyCreator()
        }
        class PolicyCreator :
            Parcelable.Creator<Policy> {
            /**
             * Reads the three longs in the order writeToParcel writes them, so reordering either
             * side silently swaps minAmount, maxAmount and unitAmount.
             */
            override fun createFromParcel(source: Parcel): Policy =
                Policy(
                    minAmount = source.readLong(),
                    maxAmount = source.readLong(),
                    unitAmount = source.readLong()
                )

            override fun newArray(size: Int): Array<Policy?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(minAmount)
            dest.writeLong(maxAmount)
            dest.writeLong(unitAmount)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TPointUser> = PointUserCreator()
    }

    class PointUserCreator : Parcelable.Creator<TPointUser> {
        /**
         * Reads must follow writeToParcel exactly: String, String, Int, three Policy longs, Long,
         * String, four Longs. valueOf throws IllegalArgumentException for a name outside the enum.
         */
        override fun createFromParcel(source: Parcel): TPointUser =
            TPointUser(
                userId = source.readString()!!,
                userStatus = UserStatus.valueOf(source.readString()!!),
                usePointPreset = source.readInt() != 0,
                policy = Policy.CREATOR.createFromParcel(source),
                paymentAvailableAmount = source.readLong(),
                pointEnabled = UseStatus.valueOf(source.readString()!!),
                unitAmount = source.readLong(),
                totalAvailableAmount = source.readLong(),
                minAmount = source.readLong(),
                autoChargeUnitAmount = source.readLong()
            )

        override fun newArray(size: Int): Array<TPointUser?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Uses the top-level minAmount, not policy.minAmount: 900 available against a 1000 minimum
     * returns true, while equal values return false.
     */
    fun isAvailableAmountLessThanMinAmount() =
        paymentAvailableAmount < minAmount

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(userStatus.name)
        // On reading, any nonzero int becomes true.
        dest.writeInt(if (usePointPreset) 1 else 0)
        // Policy is written inline with no marker, so the reader consumes exactly its three longs
        // here.
        policy.writeToParcel(dest, flags)
        dest.writeLong(paymentAvailableAmount)
        dest.writeString(pointEnabled.name)
        dest.writeLong(unitAmount)
        dest.writeLong(totalAvailableAmount)
        dest.writeLong(minAmount)
        dest.writeLong(autoChargeUnitAmount)
    }
}
