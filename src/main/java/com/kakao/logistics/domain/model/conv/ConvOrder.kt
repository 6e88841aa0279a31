/*
 * Defines an order record and its nested value types, each of which implements Parcelable by hand
 * so that a whole order can be written into an Android Parcel and rebuilt from it.
 * ConvOrder.writeToParcel walks the fields in a fixed order and hands each nested object the same
 * Parcel, and CREATOR.createFromParcel reads them back in exactly that order. A nullable nested
 * value is written behind a 1/0 presence int, and a list is written behind its element count. Two
 * helpers read the free-form status string to decide whether the order has ended or can still be
 * cancelled.
 */
package com.kakao.logistics.domain.model.conv

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.kakao.logistics.domain.model.payment.UserBill
import java.util.Locale

/**
 * The order of the fields written in writeToParcel and read in CREATOR is the wire layout, so
 * adding or moving a property means changing both methods in step.
 */
data class ConvOrder(
    val orderId: String,
    val userId: Int?,
    val status: String,
    val isBiz : Boolean,
    val serviceType: ConvServiceType,
    val convStoreCompany: ConvStoreCompany,
    val tracking: Tracking?,
    val orderProgress: OrderProgress,
    val posInstruction: PosInstruction?,
    val sender: AddressInfo,
    val receiver: AddressInfo,
    val `return`: AddressInfo,
    val orderInfoRows: List<OrderInfoRow>,
    val createdAt: String,
    val currentServerTime: String?,
    val guideText: List<GuideText>,
    val cancelInfo: CancelInfo?,
    val userBill: UserBill
) : Parcelable {

    /**
     * Uppercases with Locale.ROOT so that "canceled", "Canceled" and "ABORTED" all match, and so
     * that a device locale such as Turkish cannot change how the letter i is mapped. Any other
     * status, including "WAITING", returns false.
     */
    fun isCanceled(): Boolean {
        return status.uppercase(Locale.ROOT) == "CANCELED" || status.uppercase(Locale.ROOT) == "ABORTED"
    }

    /**
     * Only a WAITING status, in any letter case, counts as cancellable. For example, "waiting"
     * returns true, while "EXECUTING" and "COMPLETED" return false.
     */
    fun isCancellable(): Boolean {
        return status.uppercase(Locale.ROOT) == "WAITING"
    }


    /**
     * The two helpers above compare the raw status string, not this enum, so a status string the
     * server sends does not have to be one of these names.
     */
    enum class OrderStatus {
        WAITING,
        EXECUTING,
        COMPLETED,
        CANCELED,
        ABORTED
    }

    /**
     * Both fields may be null. Parcel.writeString accepts null and readString returns it, so a
     * missing number or URL survives the round trip.
     */
    data class Tracking(
        val trackingNo: String?,
        val trackingUrl: String?
    ) : Parcelable {
        public override fun describeContents(): Int {
            return 0
        }

        public override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
            out.writeString(trackingNo)
            out.writeString(trackingUrl)
        }

        companion object CREATOR : Parcelable.Creator<Tracking> {
            override fun createFromParcel(parcel: Parcel): Tracking {
                return Tracking(
                    trackingNo = parcel.readString(),
                    trackingUrl = parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Tracking>(size)
        }
    }

    /**
     * Only description may be null. The title and every Step must be present, or the !! in the
     * readers throws.
     */
    data class OrderProgress(
        val title: String,
        val description: String?,
        val steps: List<Step>
    ) : Parcelable {
        public override fun describeContents(): Int {
            return 0
        }

        /**
         * Each step is written inline through its own writeToParcel rather than through
         * writeParcelable, so no class name is stored. The reader must therefore know the element
         * type and call Step.CREATOR exactly steps.size times.
         */
        public override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
            out.writeString(title)
            out.writeString(description)
            out.writeInt(steps.size)
            for (step in steps) {
                step.writeToParcel(out, parcelableFlags)
            }
        }

        /**
         * One line of progress display. isHighlighted travels as an int because the writer stores
         * it that way.
         */
        data class Step(
            val mainText: String,
            val subText: String,
            val isHighlighted: Boolean
        ) : Parcelable {
            public override fun describeContents(): Int {
                return 0
            }

            public override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
                out.writeString(mainText)
                out.writeString(subText)
                // Written as 1 for true and 0 for false. The reader treats any non-zero value as
                // true.
                out.writeInt(if (isHighlighted) 1 else 0)
            }

            companion object CREATOR : Parcelable.Creator<Step> {
                override fun createFromParcel(parcel: Parcel): Step {
                    // Both strings are required, so a null in the parcel makes !! throw a
                    // NullPointerException instead of creating a Step.
                    return Step(
                        mainText = parcel.readString()!!,
                        subText = parcel.readString()!!,
                        isHighlighted = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Step>(size)
            }
        }

        companion object CREATOR : Parcelable.Creator<OrderProgress> {
            override fun createFromParcel(parcel: Parcel): OrderProgress {
                val title = parcel.readString()!!
                val description = parcel.readString()
                // The count read here is the one written before the steps. For example, a count of
                // 3 makes the loop decode three Step records in turn, and the same count presizes
                // the ArrayList.
                val stepsSize = parcel.readInt()
                val steps = ArrayList<Step>(stepsSize)
                for (i in 0 until stepsSize) {
                    steps.add(Step.CREATOR.createFromParcel(parcel))
                }
                return OrderProgress(title, description, steps)
            }

            override fun newArray(size: Int) = arrayOfNulls<OrderProgress>(size)
        }
    }

    /**
     * reservationNo is mandatory, while the text and the image URL are optional and may each be
     * null.
     */
    data class PosInstruction(
        val reservationNo: String,
        val posInstructionText: String?,
        val posInstructionImageUrl: String?
    ) : Parcelable {
        public override fun describeContents(): Int {
            return 0
        }

        public override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
            out.writeString(reservationNo)
            out.writeString(posInstructionText)
            out.writeString(posInstructionImageUrl)
        }

        companion object CREATOR : Parcelable.Creator<PosInstruction> {
            override fun createFromParcel(parcel: Parcel): PosInstruction {
                return PosInstruction(
                    reservationNo = parcel.readString()!!,
                    posInstructionText = parcel.readString(),
                    posInstructionImageUrl = parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<PosInstruction>(size)
        }
    }

    /**
     * The same shape is used for the sender, receiver and return addresses. Only mainText is
     * required on read.
     */
    data class AddressInfo(
        val mainText: String,
        val sub1Text: String?,
        val sub2Text: String?
    ) : Parcelable {
        public override fun describeContents(): Int {
            return 0
        }

        public override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
            out.writeString(mainText)
            out.writeString(sub1Text)
            out.writeString(sub2Text)
        }

        companion object CREATOR : Parcelable.Creator<AddressInfo> {
            override fun createFromParcel(parcel: Parcel): AddressInfo {
                return AddressInfo(
                    mainText = parcel.readString()!!,
                    sub1Text = parcel.readString(),
                    sub2Text = parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AddressInfo>(size)
        }
    }

    /**
     * Both strings are required, so a null written for either one fails on read at the !!.
     */
    data class OrderInfoRow(
        val title: String,
        val description: String
    ) : Parcelable {
        public override fun describeContents(): Int {
            return 0
        }

        public override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
            out.writeString(title)
            out.writeString(description)
        }

        companion object CREATOR : Parcelable.Creator<OrderInfoRow> {
            override fun createFromParcel(parcel: Parcel): OrderInfoRow {
                return OrderInfoRow(
                    title = parcel.readString()!!,
                    description = parcel.readString()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<OrderInfoRow>(size)
        }
    }

    /**
     * Both fields are optional, so a GuideText whose fields are both null round-trips unchanged.
     */
    data class GuideText(
        val title: String?,
        val description: String?
    ) : Parcelable {
        public override fun describeContents(): Int {
            return 0
        }

        public override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
            out.writeString(title)
            out.writeString(description)
        }

        companion object CREATOR : Parcelable.Creator<GuideText> {
            override fun createFromParcel(parcel: Parcel): GuideText {
                return GuideText(
                    title = parcel.readString(),
                    description = parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<GuideText>(size)
        }
    }

    /**
     * cancellationFee is a plain Int and is always written, while reasonText may be null.
     */
    data class CancelInfo(
        val reasonText: String?,
        val cancellationFee: Int
    ) : Parcelable {
        public override fun describeContents(): Int {
            return 0
        }

        public override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
            out.writeString(reasonText)
            out.writeInt(cancellationFee)
        }

        companion object CREATOR : Parcelable.Creator<CancelInfo> {
            override fun createFromParcel(parcel: Parcel): CancelInfo {
                return CancelInfo(
                    reasonText = parcel.readString(),
                    cancellationFee = parcel.readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CancelInfo>(size)
        }
    }

    /**
     * Returning 0 reports that the parcel holds no file descriptors.
     */
    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(out: Parcel, parcelableFlags: Int) {
        out.writeString(orderId)
        // This is the presence-flag pattern used for every nullable field below. A userId of 42 is
        // written as the ints 1 and 42, and null is written as the single int 0.
        if (userId != null) {
            out.writeInt(1)
            out.writeInt(userId)
        } else {
            out.writeInt(0)
        }
        out.writeString(status)
        out.writeInt(if (isBiz) 1 else 0)
        // The enum is stored by constant name. On read, valueOf throws IllegalArgumentException if
        // no ConvServiceType constant has that exact name.
        out.writeString(serviceType.name)  // Store enum as String
        // Written directly into the same parcel with no type header. The reader obtains the
        // matching creator through parcelableCreator<ConvStoreCompany>().
        convStoreCompany.writeToParcel(out, parcelableFlags)
        if (tracking != null) {
            out.writeInt(1)
            tracking.writeToParcel(out, parcelableFlags)
        } else {
            out.writeInt(0)
        }
        orderProgress.writeToParcel(out, parcelableFlags)
        if (posInstruction != null) {
            out.writeInt(1)
            posInstruction.writeToParcel(out, parcelableFlags)
        } else {
            out.writeInt(0)
        }
        sender.writeToParcel(out, parcelableFlags)
        receiver.writeToParcel(out, parcelableFlags)
        `return`.writeToParcel(out, parcelableFlags)
        // The row count is written first so the reader can size the list before decoding rows. An
        // empty list writes just 0.
        out.writeInt(orderInfoRows.size)
        for (row in orderInfoRows) {
            row.writeToParcel(out, parcelableFlags)
        }
        out.writeString(createdAt)
        out.writeString(currentServerTime)
        out.writeInt(guideText.size)
        for (guide in guideText) {
            guide.writeToParcel(out, parcelableFlags)
        }
        if (cancelInfo != null) {
            out.writeInt(1)
            cancelInfo.writeToParcel(out, parcelableFlags)
        } else {
            out.writeInt(0)
        }

        // userBill is written last, so the reader must consume every earlier field before it
        // reaches the bill.
        userBill.writeToParcel(out, parcelableFlags)
    }

    companion object CREATOR : Parcelable.Creator<ConvOrder> {
        /**
         * Kotlin evaluates named arguments in the order they are written, so this argument order
         * is the read order and must mirror writeToParcel exactly. One missing or extra read
         * shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): ConvOrder {
            return ConvOrder(
                orderId = parcel.readString()!!,
                userId = if (parcel.readInt() != 0) parcel.readInt() else null,
                status = parcel.readString()!!,
                isBiz = parcel.readInt() != 0,
                serviceType = ConvServiceType.valueOf(parcel.readString()!!),  // Re-create enum from String
                convStoreCompany = parcelableCreator<ConvStoreCompany>().createFromParcel(parcel),
                tracking = if (parcel.readInt() != 0) Tracking.CREATOR.createFromParcel(parcel) else null,
                orderProgress = OrderProgress.CREATOR.createFromParcel(parcel),
                posInstruction = if (parcel.readInt() != 0) PosInstruction.CREATOR.createFromParcel(parcel) else null,
                sender = AddressInfo.CREATOR.createFromParcel(parcel),
                receiver = AddressInfo.CREATOR.createFromParcel(parcel),
                `return` = AddressInfo.CREATOR.createFromParcel(parcel),
                orderInfoRows = List(parcel.readInt()) { OrderInfoRow.CREATOR.createFromParcel(parcel) },
                createdAt = parcel.readString()!!,
                currentServerTime = parcel.readString(),
                guideText = List(parcel.readInt()) { GuideText.CREATOR.createFromParcel(parcel) },
                cancelInfo = if (parcel.readInt() != 0) CancelInfo.CREATOR.createFromParcel(parcel) else null,
                userBill = parcelableCreator<UserBill>().createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<ConvOrder>(size)
    }
}
