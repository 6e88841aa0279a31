/*
 * Models a rentable device as a sealed type with two concrete forms, Bike and Kickboard, each of
 * which copies itself to and from an Android Parcel by hand. writeToParcel and the Parcel
 * constructor must touch fields in exactly the same order, because the Parcel holds values with no
 * names. Nullable values are written as a 0/1 presence flag followed by the value, lists as a
 * count followed by their items, and enums as their name strings, which valueOf turns back into
 * constants. The shared helper predicates sort a device by its status, deviceType and version
 * fields, not by its subclass.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Shared fields are declared open so each data class subclass can override them with its own
 * constructor properties and still be read through a Device reference.
 */
sealed class Device(
    open val id: String,
    open val code: String,
    open val version: Version,
    open val status: Status,
    open val battery: Int?,
    open val batteryImageUrl: String?,
    open val isNeedToCharge: Boolean,
    open val availableSec: Int,
    open val location: Location,
    open val pinImageUrl: String?,
    open val activePinImageUrl: String?,
    open val timeDeviceFare: DeviceFare?,
    open val isSupportBeep: Boolean,
    open val brand: Brand,
    open val deviceType: Type,
    open val displayName: String,
    open val evvaRen: EvvaRen?,
    open val featureList: List<Feature>,
    open val showReservation: Boolean,
    open val modelName: String
) : Parcelable {

    /**
     * Battery, region and the BLE fields may be null here. The Parcel layout begins with the same
     * fields as Kickboard but adds flags for the nullable ones and appends four Bike-only fields
     * at the end.
     */
    data class Bike(
        override val id: String,
        override val code: String,
        override val version: Version,
        override val status: Status,
        override val battery: Int?,
        override val batteryImageUrl: String?,
        override val isNeedToCharge: Boolean,
        override val availableSec: Int,
        override val location: Location,
        override val pinImageUrl: String?,
        override val activePinImageUrl: String?,
        override val timeDeviceFare: DeviceFare?,
        override val isSupportBeep: Boolean,
        override val brand: Brand,
        override val deviceType: Type,
        override val displayName: String,
        override val evvaRen: EvvaRen?,
        override val featureList: List<Feature>,
        override val showReservation: Boolean,
        override val modelName: String,
        val blePassword: String?,
        val bluetoothMacAddress: String?,
        val insuranceAmount: Int,
        val regionId: Int?
    ) : Device(
        id,
        code,
        version,
        status,
        battery,
        batteryImageUrl,
        isNeedToCharge,
        availableSec,
        location,
        pinImageUrl,
        activePinImageUrl,
        timeDeviceFare,
        isSupportBeep,
        brand,
        deviceType,
        displayName,
        evvaRen,
        featureList,
        showReservation,
        modelName
    ), Parcelable {

        /**
         * Kotlin evaluates these arguments left to right, so the reads happen in the order
         * writeToParcel wrote them. Each !! throws if a string came back null, and valueOf throws
         * IllegalArgumentException for a name that has no matching constant. A nullable Int is
         * read as a flag followed by a value, so the second readInt only runs when the flag is
         * non-zero.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            Version.valueOf(parcel.readString()!!),
            Status.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt(),
            Location.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else DeviceFare.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            Brand.CREATOR.createFromParcel(parcel),
            Type.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else EvvaRen.CREATOR.createFromParcel(parcel),
            parcel.let { parcel ->
                val featureList = ArrayList<Feature>()
                // (0 until n).count() equals n for any n of zero or more, and a negative count
                // gives an empty range. For example, a count of 3 gives the range 0, 1, 2, so
                // three Feature records are read.
                repeat((0 until parcel.readInt()).count()) {
                    val feature = Feature.createFromParcel(parcel)
                    featureList.add(feature)
                }
                // The ArrayList is the value of the let block and becomes the featureList
                // argument.
                featureList
            },
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        /**
         * Any field added, removed or reordered here must be changed the same way in the Parcel
         * constructor above, or every later read will be shifted.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(code)
            parcel.writeString(version.name)
            parcel.writeString(status.name)
            // The local copy lets the null check smart-cast battery to a non-null Int.
            val battery = this.battery
            // Presence flag: a battery of 80 is written as 1, 80, while null is written as a
            // single 0. The reader depends on this to know whether a second int follows.
            if (battery == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(battery)
            }
            parcel.writeString(batteryImageUrl)
            parcel.writeInt(if (isNeedToCharge) 1 else 0)
            parcel.writeInt(availableSec)
            // Location is written with no presence flag, which matches its non-null type and the
            // direct Location.createFromParcel call on the read side.
            location.writeToParcel(parcel, flags)
            parcel.writeString(pinImageUrl)
            parcel.writeString(activePinImageUrl)
            val timeDeviceFare = this.timeDeviceFare
            if (timeDeviceFare == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                timeDeviceFare.writeToParcel(parcel, flags)
            }
            parcel.writeInt(if (isSupportBeep) 1 else 0)
            brand.writeToParcel(parcel, flags)
            parcel.writeString(deviceType.name)
            parcel.writeString(displayName)
            val evvaRen = this.evvaRen
            if (evvaRen == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                evvaRen.writeToParcel(parcel, flags)
            }
            // The count goes first so the reader knows how many Feature records follow.
            parcel.writeInt(featureList.size)
            featureList.forEach { feature ->
                feature.writeToParcel(parcel, flags)
            }
            parcel.writeInt(if (showReservation) 1 else 0)
            parcel.writeString(modelName)
            // writeString accepts null, and the constructor reads these two fields with readString
            // without !!, so null values survive the round trip.
            parcel.writeString(blePassword)
            parcel.writeString(bluetoothMacAddress)
            parcel.writeInt(insuranceAmount)
            // regionId is the last field in the layout and uses the same flag-then-value form as
            // battery.
            val regionId = this.regionId
            if (regionId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(regionId)
            }
        }

        /**
         * Returning 0 marks the contents as holding no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcelable.Creator is found through a static field named CREATOR, which is why the
         * companion object carries that name.
         */
        companion object CREATOR : Parcelable.Creator<Bike> {
            override fun createFromParcel(parcel: Parcel): Bike {
                return Bike(parcel)
            }

            /**
             * The framework fills this array itself, so it starts with every slot set to null.
             */
            override fun newArray(size: Int): Array<Bike?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Battery is a plain Int here. The version default of KICKBOARD only applies when the object
     * is built directly, because the Parcel constructor always passes the version it reads.
     */
    data class Kickboard(
        override val id: String,
        override val code: String,
        override val version: Version = Version.KICKBOARD,
        override val status: Status,
        override val battery: Int,
        override val batteryImageUrl: String?,
        override val isNeedToCharge: Boolean,
        override val availableSec: Int,
        override val location: Location,
        override val pinImageUrl: String?,
        override val activePinImageUrl: String?,
        override val timeDeviceFare: DeviceFare?,
        override val isSupportBeep: Boolean,
        override val brand: Brand,
        override val deviceType: Type,
        override val displayName: String,
        override val evvaRen: EvvaRen?,
        override val featureList: List<Feature>,
        override val showReservation: Boolean,
        override val modelName: String
    ) : Device(
        id,
        code,
        version,
        status,
        battery,
        batteryImageUrl,
        isNeedToCharge,
        availableSec,
        location,
        pinImageUrl,
        activePinImageUrl,
        timeDeviceFare,
        isSupportBeep,
        brand,
        deviceType,
        displayName,
        evvaRen,
        featureList,
        showReservation,
        modelName
    ), Parcelable {

        /**
         * Same order as Bike up to modelName, but battery is read as a plain int with no flag and
         * nothing follows modelName. A Parcel written by Bike therefore cannot be read as a
         * Kickboard.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            Version.valueOf(parcel.readString()!!),
            Status.valueOf(parcel.readString()!!),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt(),
            Location.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else DeviceFare.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            Brand.CREATOR.createFromParcel(parcel),
            Type.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else EvvaRen.CREATOR.createFromParcel(parcel),
            parcel.let { parcel ->
                val featureList = ArrayList<Feature>()
                // Reads as many Feature records as the preceding count says, in the same way as in
                // Bike.
                repeat((0 until parcel.readInt()).count()) {
                    val item = Feature.createFromParcel(parcel)
                    featureList.add(item)
                }
                featureList
            },
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(code)
            parcel.writeString(version.name)
            parcel.writeString(status.name)
            // No presence flag is written because battery cannot be null. This must stay in line
            // with the single readInt in the constructor.
            parcel.writeInt(battery)
            parcel.writeString(batteryImageUrl)
            parcel.writeInt(if (isNeedToCharge) 1 else 0)
            parcel.writeInt(availableSec)
            location.writeToParcel(parcel, flags)
            parcel.writeString(pinImageUrl)
            parcel.writeString(activePinImageUrl)
            val timeDeviceFare = this.timeDeviceFare
            if (timeDeviceFare == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                timeDeviceFare.writeToParcel(parcel, flags)
            }
            parcel.writeInt(if (isSupportBeep) 1 else 0)
            brand.writeToParcel(parcel, flags)
            parcel.writeString(deviceType.name)
            parcel.writeString(displayName)
            val evvaRen = this.evvaRen
            if (evvaRen == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                evvaRen.writeToParcel(parcel, flags)
            }
            // Count followed by the items, matching the loop in the Parcel constructor.
            parcel.writeInt(featureList.size)
            featureList.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
            parcel.writeInt(if (showReservation) 1 else 0)
            parcel.writeString(modelName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Kickboard> {
            override fun createFromParcel(parcel: Parcel): Kickboard {
                return Kickboard(parcel)
            }

            override fun newArray(size: Int): Array<Kickboard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A Feature holds only its text, written and read as one string.
     */
    data class Feature(
        val text: String
    ) : Parcelable {
        /**
         * The !! throws if the Parcel holds a null string at this position.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Feature> {
            override fun createFromParcel(parcel: Parcel): Feature {
                return Feature(parcel)
            }

            override fun newArray(size: Int): Array<Feature?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * True only when the status is IDLE or PROCESS and the device does not need charging. For
     * example, IDLE with isNeedToCharge false gives true, IDLE with isNeedToCharge true gives
     * false, and READY always gives false.
     */
    fun canShowInMap() =
        listOf(Status.IDLE, Status.PROCESS).contains(this.status) && isNeedToCharge.not()

    /**
     * Checks the deviceType field rather than the subclass, so the result follows whatever
     * deviceType the instance was built with.
     */
    fun isBike() = listOf(Type.BB, Type.EB).contains(deviceType)

    /**
     * Needs both a bike deviceType and the TBIT_HUBLOCK version.
     */
    fun isHubLock() = isBike() && version == Version.TBIT_HUBLOCK

    /**
     * Only EK counts, so UNKNOWN matches neither isBike nor isKickboard.
     */
    fun isKickboard() = deviceType == Type.EK

    /**
     * Checks only the version, so unlike isHubLock it does not look at deviceType.
     */
    fun supportLight() = listOf(Version.TBIT_HUBLOCK).contains(version)

    /**
     * Statuses travel through the Parcel as their names, so renaming or removing a constant makes
     * valueOf throw for any Parcel that still holds the old name.
     */
    enum class Status {
        READY, IDLE, RIDING, REPAIR, PROCESS, LOST, UNKNOWN
    }

    /**
     * Also sent as names, and read by the isBike and isKickboard predicates.
     */
    enum class Type {
        EB, BB, EK, UNKNOWN
    }

    /**
     * Sent as names as well. TBIT_HUBLOCK is the only value that enables supportLight.
     */
    enum class Version {
        TBIT, ATEC, ATEC_BASIC, TBIT_HUBLOCK, KICKBOARD, NOT_SUPPORT
    }
}
