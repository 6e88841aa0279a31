/*
 * Models one search hit as either a named place or a bare address, sharing location, guide,
 * traffic and pickup data through the abstract members declared at the bottom of the sealed class.
 * Each variant hand-writes its Parcel form, and its CREATOR reads the fields back in exactly the
 * same order, so any edit to one side must be mirrored on the other. Nullable scalars and objects
 * are preceded by a 0/1 presence int. Lists are preceded by their size, with the elements written
 * inline.
 */
package com.kakao.t.library.core.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Callers can read guide, traffic and pickup fields from either variant without casting, because
 * both must supply them.
 */
sealed class SearchResult : Addressable, FavoritePlaceSource, SearchResultItem, Parcelable{
    /**
     * Only this variant also implements Navigable, Callable and Distanced, so code needing phone
     * or distance must match on Place.
     */
    data class Place(
        val id: String,
        val name: String,
        override val location: Location,
        override val phoneNumber: String?,
        override val type: Addressable.Type,
        override val address: String,
        override val flag: String?,
        override val distance: Int?,
        override val guide: Guide,
        override val trafficEvents: List<TrafficEvent>,
        override val trafficRegulations: List<TrafficRegulation>,
        override val overseas: Boolean? = null,
        override val zipCode: String? = null,
        override val gate: Guide.Gate? = null,
        override val expectedPickup: Guide.ExpectedPickup? = null,
        override val largePOI: LargePoi? = null
    ) : SearchResult(), Navigable, Callable, Distanced, Parcelable {
        /**
         * A place shows its name as the headline and its address beneath it, while Address uses
         * its address as the title and has no subtitle.
         */
        override val title: String
            get() = name
        override val subtitle: String
            get() = address
        override fun toNewFavoritePlace(): NewFavoritePlace {
            // The place id is passed as the last argument, whereas Address passes null there and
            // repeats the address as the name.
            return NewFavoritePlace(location, name, address, zipCode, id)
        }
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(id)
                writeString(name)
                writeSerializable(location)
                writeString(phoneNumber)
                writeString(type.name)
                writeString(address)
                writeString(flag)
                // Presence flag pattern: a distance of 350 writes 1 then 350, and null writes only
                // 0, so the reader must consume the flag before deciding whether a value follows.
                if (distance == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(distance)
                }
                writeParcelable(guide, flags)
                // The count comes first so the reader knows how many elements to read. Elements go
                // through writeToParcel rather than writeParcelable, so no class name is stored
                // and the reader must call the concrete creator directly.
                writeInt(trafficEvents.size)
                trafficEvents.forEach { it.writeToParcel(out, flags) }
                writeInt(trafficRegulations.size)
                trafficRegulations.forEach { it.writeToParcel(out, flags) }
                if (overseas == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // Three states fit in two ints: null writes 0, false writes 1 then 0, and true
                    // writes 1 then 1.
                    writeInt(if (overseas) 1 else 0)
                }
                // In Place, zipCode sits after overseas, but in Address it sits before overseas.
                // Each CREATOR follows its own writer, so the two layouts are not interchangeable.
                writeString(zipCode)
                if (gate == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    gate.writeToParcel(out, flags)
                }
                if (expectedPickup == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    expectedPickup.writeToParcel(out, flags)
                }
                if (largePOI == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    largePOI.writeToParcel(out, flags)
                }
            }
        }
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Place> = object : Parcelable.Creator<Place> {
                // Kotlin evaluates named arguments in the order they are written at the call site,
                // so the argument order here is the read order and must match the write sequence
                // above.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    Place(
                        id = readString()!!,
                        name = readString()!!,
                        location = readSerializable() as Location,
                        phoneNumber = readString(),
                        type = Addressable.Type.valueOf(readString()!!),
                        address = readString()!!,
                        flag = readString(),
                        distance = if (readInt() == 0) null else readInt(),
                        guide = readParcelable<Guide>(Place::class.java.classLoader)!!,
                        trafficEvents = readInt().let { size ->
                            ArrayList<TrafficEvent>(size).apply {
                                for (index in 0 until size) {
                                    // this@with is the Parcel being read, so each element
                                    // continues from the current position, right after the size
                                    // int.
                                    add(parcelableCreator<TrafficEvent>().createFromParcel(this@with))
                                }
                            }
                        },
                        trafficRegulations = readInt().let { size ->
                            ArrayList<TrafficRegulation>(size).apply {
                                for (index in 0 until size) {
                                    add(parcelableCreator<TrafficRegulation>().createFromParcel(this@with))
                                }
                            }
                        },
                        overseas = if (readInt() == 0) null else readInt() != 0,
                        zipCode = readString(),
                        gate = if (readInt() == 0) null else Guide.Gate.CREATOR.createFromParcel(parcel),
                        expectedPickup = if (readInt() == 0) null else Guide.ExpectedPickup.CREATOR.createFromParcel(parcel),
                        largePOI = if (readInt() == 0) null else LargePoi.CREATOR.createFromParcel(parcel)
                    )
                }
                // The framework uses this to build arrays of Place, for example when a whole array
                // is written to or read from a Parcel.
                override fun newArray(size: Int): Array<Place?> = arrayOfNulls(size)
            }
        }
    }
    data class Address(
        val hCode: String? = null,
        override val location: Location,
        override val type: Addressable.Type,
        override val address: String,
        override val guide: Guide,
        override val trafficEvents: List<TrafficEvent>,
        override val trafficRegulations: List<TrafficRegulation>,
        override val zipCode: String?,
        override val overseas: Boolean? = null,
        override val gate: Guide.Gate? = null,
        override val expectedPickup: Guide.ExpectedPickup? = null,
        override val largePOI: LargePoi? = null
    ) : SearchResult(), Parcelable {
        override val title: String
            get() = address
        override val subtitle: String?
            get() = null
        override fun toNewFavoritePlace(): NewFavoritePlace {
            // With no separate name, the address is used as both name and address, and no id is
            // passed.
            return NewFavoritePlace(location, address, address, zipCode, null)
        }
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                // hCode is nullable, and writeString accepts null directly, so it needs no
                // presence flag, unlike the Int, Boolean and object fields below.
                writeString(hCode)
                writeSerializable(location)
                writeString(type.name)
                writeString(address)
                // Layout from here matches Place, except that zipCode comes before overseas.
                writeParcelable(guide, flags)
                writeInt(trafficEvents.size)
                trafficEvents.forEach { it.writeToParcel(out, flags) }
                writeInt(trafficRegulations.size)
                trafficRegulations.forEach { it.writeToParcel(out, flags) }
                writeString(zipCode)
                if (overseas == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (overseas) 1 else 0)
                }
                if (gate == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    gate.writeToParcel(out, flags)
                }
                if (expectedPickup == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    expectedPickup.writeToParcel(out, flags)
                }
                if (largePOI == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    largePOI.writeToParcel(out, flags)
                }
            }
        }
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
                // The read order is hCode, location, type, address, guide, then the lists, zipCode
                // and the flagged fields. It must stay aligned with writeToParcel of this class,
                // not Place.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    Address(
                        hCode = readString(),
                        location = readSerializable() as Location,
                        type = Addressable.Type.valueOf(readString()!!),
                        address = readString()!!,
                        guide = readParcelable<Guide>(Address::class.java.classLoader)!!,
                        trafficEvents = readInt().let { size ->
                            ArrayList<TrafficEvent>(size).apply {
                                for (index in 0 until size) {
                                    add(parcelableCreator<TrafficEvent>().createFromParcel(this@with))
                                }
                            }
                        },
                        trafficRegulations = readInt().let { size ->
                            ArrayList<TrafficRegulation>(size).apply {
                                for (index in 0 until size) {
                                    add(parcelableCreator<TrafficRegulation>().createFromParcel(this@with))
                                }
                            }
                        },
                        zipCode = readString(),
                        overseas = if (readInt() == 0) null else readInt() != 0,
                        gate = if (readInt() == 0) null else Guide.Gate.CREATOR.createFromParcel(parcel),
                        expectedPickup = if (readInt() == 0) null else Guide.ExpectedPickup.CREATOR.createFromParcel(parcel),
                        largePOI = if (readInt() == 0) null else LargePoi.CREATOR.createFromParcel(parcel)
                    )
                }
                override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
            }
        }
    }
    abstract val trafficEvents: List<TrafficEvent>
    abstract val trafficRegulations: List<TrafficRegulation>
    abstract val guide: Guide
    /**
     * This is nullable because Address has no secondary line. UI code must handle a missing
     * subtitle.
     */
    abstract val subtitle: String?
    abstract val overseas: Boolean?
    abstract val gate: Guide.Gate?
    abstract val expectedPickup: Guide.ExpectedPickup?
    abstract val largePOI: LargePoi?
}
