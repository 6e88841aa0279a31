/*
 * Carries a recognized device and whether it came from a QR code, and writes both to an Android
 * Parcel so the result can be passed between components.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcel
import android.os.Parcelable

class RecognizeCodeResult(val device: Device, val isQrCode: Boolean) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; the Boolean is stored as an Int, 1
     * for true, and a null device fails here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(RecognizeCodeResult::class.java.classLoader)!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(device, flags)
        parcel.writeInt(if (isQrCode) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecognizeCodeResult> {
        override fun createFromParcel(parcel: Parcel): RecognizeCodeResult {
            return RecognizeCodeResult(parcel)
        }

        override fun newArray(size: Int): Array<RecognizeCodeResult?> {
            return arrayOfNulls(size)
        }
    }
 }
