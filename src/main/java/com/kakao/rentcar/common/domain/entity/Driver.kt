/*
 * Holds a driver's registration data as a guide text plus five optional parts, works out which
 * parts still need input and an overall state, and moves the whole tree through an Android Parcel.
 * Each nested part writes its fields in a fixed order and reads them back in that order in its
 * private parcel constructor. The outer writeToParcel puts an int presence flag before each
 * optional part, and the outer parcel constructor reads that flag before calling the part's
 * CREATOR. The derived flags and state are computed on construction, so they are rebuilt after
 * unparceling rather than stored.
 */
package com.kakao.rentcar.common.domain.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * guideText is never null; each of the other five parts may be null, and the flags below treat
 * null as still required.
 */
data class Driver(
    val guideText: String,
    val identity: Identity?,
    val license: License?,
    val address: Address?,
    val deviceAuth: DeviceAuth?,
    val faceAuth: FaceAuth?
) : Parcelable {

    /**
     * 사용자가 입력해야 하는 항목
     */
    val requiredIdentity = identity == null
    val requiredLicense = license == null
    val requiredAddress = address == null
    /**
     * A present DeviceAuth still counts as required when isValid is false, so only
     * DeviceAuth(true) clears this flag.
     */
    val requiredDeviceAuth = deviceAuth == null || !deviceAuth.isValid
    /**
     * This clears only when isSkip is true; FaceAuth(false) leaves it required, the same as null.
     */
    val requiredFaceAuth = faceAuth == null || !faceAuth.isSkip

    val isAllRegistered = !requiredIdentity && !requiredLicense && !requiredAddress && !requiredDeviceAuth && !requiredFaceAuth

    val verifyState = when {
        // NEW ignores identity. With identity set and the other four still required, the state is
        // NEW. With only identity missing, it falls to IN_PROGRESS, because isAllRegistered needs
        // all five.
        requiredLicense && requiredAddress && requiredDeviceAuth && requiredFaceAuth -> State.NEW
        isAllRegistered -> State.DONE
        else -> State.IN_PROGRESS
    }

    /**
     * name is written before phone and read back in that order. readString()!! throws if it reads
     * a null string.
     */
    data class Identity(
        val name: String,
        val phone: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(phone)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Identity> {
                override fun createFromParcel(parcel: Parcel): Identity = Identity(parcel)
                override fun newArray(size: Int): Array<Identity?> = arrayOfNulls(size)
            }
        }

        private constructor(parcel: Parcel) : this(
            name = parcel.readString()!!,
            phone = parcel.readString()!!
        )
    }

    /**
     * isValid is written as an int, 1 or 0, and any nonzero value reads back as true.
     */
    data class License(
        val isValid: Boolean,
        val licenseNumber: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isValid) 1 else 0)
            dest.writeString(licenseNumber)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<License> {
                override fun createFromParcel(parcel: Parcel): License = License(parcel)
                override fun newArray(size: Int): Array<License?> = arrayOfNulls(size)
            }
        }

        private constructor(parcel: Parcel) : this(
            isValid = parcel.readInt() != 0,
            licenseNumber = parcel.readString()!!
        )
    }

    /**
     * detailAddress is nullable, so it is read without !!, and a null written here comes back as
     * null.
     */
    data class Address(
        val basicAddress: String,
        val detailAddress: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(basicAddress)
            dest.writeString(detailAddress)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Address> {
                override fun createFromParcel(parcel: Parcel): Address = Address(parcel)
                override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
            }
        }

        private constructor(parcel: Parcel) : this(
            basicAddress = parcel.readString()!!,
            detailAddress = parcel.readString()
        )
    }

    data class DeviceAuth(
        val isValid: Boolean
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isValid) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DeviceAuth> {
                override fun createFromParcel(parcel: Parcel): DeviceAuth = DeviceAuth(parcel)
                override fun newArray(size: Int): Array<DeviceAuth?> = arrayOfNulls(size)
            }
        }

        private constructor(parcel: Parcel) : this(isValid = parcel.readInt() != 0)
    }

    data class FaceAuth(
        val isSkip: Boolean
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isSkip) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FaceAuth> {
                override fun createFromParcel(parcel: Parcel): FaceAuth = FaceAuth(parcel)
                override fun newArray(size: Int): Array<FaceAuth?> = arrayOfNulls(size)
            }
        }

        private constructor(parcel: Parcel) : this(isSkip = parcel.readInt() != 0)
    }

    /**
     * verifyState picks exactly one of these values, checking NEW before DONE.
     */
    enum class State {
        NEW,
        IN_PROGRESS,
        DONE
    }

    override fun describeContents(): Int = 0

    /**
     * Writes guideText first, then handles each part in the order identity, license, address,
     * deviceAuth, faceAuth. For each part it writes 0 when the part is null, or 1 followed by the
     * part's own fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(guideText)
        if (identity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            identity.writeToParcel(dest, flags)
        }
        if (license == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            license.writeToParcel(dest, flags)
        }
        if (address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            address.writeToParcel(dest, flags)
        }
        if (deviceAuth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceAuth.writeToParcel(dest, flags)
        }
        if (faceAuth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            faceAuth.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Driver> {
            override fun createFromParcel(parcel: Parcel): Driver = Driver(parcel)

            override fun newArray(size: Int): Array<Driver?> = arrayOfNulls(size)
        }
    }

    /**
     * Must read in exactly the order writeToParcel wrote. Each readInt consumes a presence flag,
     * and only a nonzero flag hands the parcel to the part's CREATOR. Adding or reordering a part
     * means changing both methods together.
     */
    private constructor(parcel: Parcel) : this(
        guideText = parcel.readString()!!,
        identity = if (parcel.readInt() == 0) null else Identity.CREATOR.createFromParcel(parcel),
        license = if (parcel.readInt() == 0) null else License.CREATOR.createFromParcel(parcel),
        address = if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
        deviceAuth = if (parcel.readInt() == 0) null else DeviceAuth.CREATOR.createFromParcel(parcel),
        faceAuth = if (parcel.readInt() == 0) null else FaceAuth.CREATOR.createFromParcel(parcel)
    )
}
