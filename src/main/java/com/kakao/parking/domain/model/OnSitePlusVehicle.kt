/*
 * Describes a vehicle with its registration status as a Parcelable, so it can travel through
 * Android Parcels. writeToParcel writes id, car number, model name, image URL and then the status,
 * and createFromParcel must read them back in that same order. Each status subtype writes its own
 * payload. The List<Vehicle> extension builds these objects and picks each status from the
 * matching auto pick user.
 */
package com.kakao.parking.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.kakao.parking.data.model.AutoPickUser
import app.links.Vehicle

data class OnSitePlusVehicle(
    val id: String,
    val carNumber: String,
    val modelName: String,
    val imageUrl: String?,
    val status: Status
) : Parcelable {
    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<OnSitePlusVehicle> {
        override fun createFromParcel(parcel: Parcel): OnSitePlusVehicle {
            // The !! calls throw if id, carNumber, modelName or status come back null. Only
            // imageUrl may be null.
            return OnSitePlusVehicle(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable<Status>(OnSitePlusVehicle::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<OnSitePlusVehicle?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(carNumber)
            writeString(modelName)
            writeString(imageUrl)
            // writeParcelable stores the status class name before its payload, so readParcelable
            // can choose the matching subtype's CREATOR.
            writeParcelable(status, flags)
        }
    }

    sealed class Status : Parcelable {
        /**
         * 자동차번호 등록
         */
        data class Registered(val autoPickUserId: String) : Status() {
            companion object CREATOR : Parcelable.Creator<Registered> {
                override fun createFromParcel(parcel: Parcel): Registered {
                    return Registered(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Registered?> = arrayOfNulls(size)
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.apply {
                    writeString(autoPickUserId)
                }
            }
        }

        /**
         * 자동차번호 미등록
         */
        object Verified : Status() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Verified holds no data. The int written here is read and dropped by its CREATOR,
                // which keeps reads and writes the same length.
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Verified> = object : Parcelable.Creator<Verified> {
                override fun createFromParcel(parcel: Parcel): Verified {
                    parcel.readInt()
                    // Returning the singleton keeps identity checks against Verified working after
                    // unparcelling.
                    return Verified
                }

                override fun newArray(size: Int): Array<Verified?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * 차량번호 직접 등록
         */
        object Added : Status() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Uses the same write-and-discard int pattern as Verified.
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Added> = object : Parcelable.Creator<Added> {
                override fun createFromParcel(parcel: Parcel): Added {
                    parcel.readInt()
                    return Added
                }

                override fun newArray(size: Int): Array<Added?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}

/**
 * Maps each vehicle, keeping order and size. The first auto pick user whose car id equals the
 * vehicle id gives Registered, and this wins even over a verified identity. Without a match,
 * identityVerified gives Verified, otherwise Added. A null autoPickUsers means no vehicle matches.
 */
fun List<Vehicle>.toOnSitePlusVehicle(autoPickUsers: List<AutoPickUser>?): List<OnSitePlusVehicle> = map { vehicle ->
    val autoPickUserId = autoPickUsers?.firstOrNull { it.car.id == vehicle.id }?.id

    OnSitePlusVehicle(
        id = vehicle.id,
        carNumber = vehicle.name,
        modelName = vehicle.modelName,
        imageUrl = vehicle.imageUrl,
        status = when {
            autoPickUserId != null -> OnSitePlusVehicle.Status.Registered(autoPickUserId)
            vehicle.identityVerified -> OnSitePlusVehicle.Status.Verified
            else -> OnSitePlusVehicle.Status.Added
        },
    )
}
