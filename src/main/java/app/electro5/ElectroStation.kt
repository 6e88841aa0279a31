/*
 * Defines an Android Parcelable record for an electric charging station, with nested types for
 * individual chargers, operator station details, per-group charger availability and a route. Each
 * writeToParcel writes its fields in a fixed order, and the matching CREATOR.createFromParcel must
 * read them back in exactly that order from the same Parcel cursor. The nested types share these
 * encoding rules: a nullable object or primitive gets a leading 1/0 int flag, a list gets its size
 * before its elements, a boolean is stored as a 1/0 int and an enum is stored as its name. Plain
 * helper methods derive lists of charger types, an availability check, a walking-minute figure and
 * coordinate pairs from the stored data.
 */
package app.electro5

import android.os.Parcel
import android.os.Parcelable
import app.electro5.ElectroStation.MetaCharger.ChargerType
import geo.Wgs84Coordinate
import java.util.Date
import io.reactivex.Observable

/**
 * Immutable station record. The fields are encoded in declaration order, so adding, removing or
 * reordering a constructor field requires the same change in writeToParcel and in
 * CREATOR.createFromParcel.
 */
data class ElectroStation(
        val name: String,
        val wgs84: Wgs84Coordinate,
        val coordSystem: String,
        val id: Int,
        val stat_id: String,
        val address: String?,
        val useTime: String?,
        val business: String,
        val businessId: String?,
        val limit: Boolean,
        val parkingFree: Boolean,
        val parkingDetail: String?,
        val priceDetail: String?,
        val priceDesc: String?,
        val locationDetail: String?,
        val phone: String?,
        val naviPay: Boolean,
        val metaChargers: List<MetaCharger>?,
        val chargerAvailable: ChargerAvailable?,
        val station: Station?,
        val route: Route?,
        val images: List<String>?,
        val bookmark: Int?,
        val bookmarkCategory: BookmarkCategory?,
        val tPointMultiple: Int,
        val isLiveStation: Boolean,
        val reviewCount: Int,
        val pinTag: String?
) : Parcelable {

    /**
     * Merges the charger types of all chargers into one list without duplicates, in first-seen
     * order. For example, chargers with [CHADEMO, CCS_TYPE1] and [CCS_TYPE1, V220] give [CHADEMO,
     * CCS_TYPE1, V220]. A null metaChargers list gives an empty list.
     */
    fun getChargerTypes(): List<ChargerType> {
        val combined = mutableListOf<ChargerType>()
        metaChargers?.forEach { charger ->
            charger.chargerTypes.forEach { type -> if (!combined.contains(type)) combined.add(type) }
        }
        return combined.toList()
    }

    /**
     * Works like getChargerTypes but keeps only CHADEMO, IEC62196, CCS_TYPE1 and SUPER_CHARGER, in
     * first-seen order. For example, [V220, CCS_TYPE1, CHADEMO] gives [CCS_TYPE1, CHADEMO].
     */
    fun getRapidChargerTypes(): List<ChargerType> {
        val combined = mutableListOf<ChargerType>()
        metaChargers?.forEach { charger ->
            charger.chargerTypes.forEach { type ->
                if (!combined.contains(type)) {
                    when (type) {
                        // Any other type, including UNKNOWN, falls to the empty else branch and is
                        // dropped.
                        ChargerType.CHADEMO, ChargerType.IEC62196, ChargerType.CCS_TYPE1, ChargerType.SUPER_CHARGER -> combined.add(type)
                        else -> {}
                    }
                }
            }
        }
        return combined.toList()
    }

    /**
     * Keeps only SAE_I1772, SAE_I1772_B, DESTINATION_CHARGER and V220, in first-seen order.
     * UNKNOWN appears neither here nor in getRapidChargerTypes, so a charger of that type is
     * missing from both lists.
     */
    fun getSlowChargerTypes(): List<ChargerType> {
        val combined = mutableListOf<ChargerType>()
        metaChargers?.forEach { charger ->
            charger.chargerTypes.forEach { type ->
                if (!combined.contains(type)) {
                    when (type) {
                        ChargerType.SAE_I1772, ChargerType.SAE_I1772_B, ChargerType.DESTINATION_CHARGER, ChargerType.V220 -> combined.add(type)
                        else -> {}
                    }
                }
            }
        }
        return combined.toList()
    }

    /**
     * This is an exact, case-sensitive comparison with a fixed literal, so a value with extra
     * whitespace or a different spelling returns false.
     */
    fun isTesla() = business == "테슬라"

    /**
     * Returns true when the rapid or the slow group reports a nonzero total. The superCharger,
     * destinationCharger and teslaCharger groups are not checked, so a station whose counts sit
     * only in those groups returns false.
     */
    fun checkChargerAvailable(): Boolean {
        // A missing availability object counts as unavailable. The null check also lets Kotlin
        // smart-cast the val on the next line.
        if (chargerAvailable == null) return false
        return chargerAvailable.rapid.checkInfo() || chargerAvailable.slow.checkInfo()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order below is the parcel format. createFromParcel reads the same fields in the
     * same sequence, and any difference shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(name)
            // wgs84 is written with Java serialization and cast back to Wgs84Coordinate on read,
            // so that type must be Serializable.
            writeSerializable(wgs84)
            writeString(coordSystem)
            writeInt(id)
            writeString(stat_id)
            writeString(address)
            writeString(useTime)
            writeString(business)
            writeString(businessId)
            // Parcel has no boolean writer here, so each flag is written as 1 or 0 and read back
            // as readInt() != 0.
            writeInt(if (limit) 1 else 0)
            writeInt(if (parkingFree) 1 else 0)
            writeString(parkingDetail)
            writeString(priceDetail)
            writeString(priceDesc)
            writeString(locationDetail)
            writeString(phone)
            writeInt(if (naviPay) 1 else 0)
            // A nullable list is written as a presence flag, then the size, then each element. A
            // null list is written as a single 0, with no size.
            if (metaChargers == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(metaChargers.size)
                metaChargers.forEach {
                    it.writeToParcel(out, flags)
                }
            }
            if (chargerAvailable == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Nested objects are written inline into the same parcel. Their CREATORs consume
                // exactly the fields they wrote, which leaves the cursor at the next station
                // field.
                chargerAvailable.writeToParcel(out, flags)
            }
            if (station == null) {
                writeInt(0)
            } else {
                writeInt(1)
                station.writeToParcel(out, flags)
            }
            if (route == null) {
                writeInt(0)
            } else {
                writeInt(1)
                route.writeToParcel(out, flags)
            }
            // writeStringList handles a null list itself, so no flag is written.
            // createStringArrayList returns null in that case.
            writeStringList(images)
            if (bookmark == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nullable Int needs an explicit flag because a bare writeInt has no null
                // value.
                writeInt(bookmark)
            }
            if (bookmarkCategory == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The category is stored by enum name and restored with valueOf, which throws if
                // the name matches no constant.
                writeString(bookmarkCategory.name)
            }
            writeInt(tPointMultiple)
            writeInt(if (isLiveStation) 1 else 0)
            writeInt(reviewCount)
            writeString(pinTag)

        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElectroStation> = object : Parcelable.Creator<ElectroStation> {
            override fun createFromParcel(parcel: Parcel): ElectroStation {
                return parcel.run {
                    // The !! reads assume the writer stored non-null strings for the non-null
                    // fields. A null there throws NullPointerException. Named arguments are still
                    // evaluated in source order, which keeps the reads aligned with the writes.
                    ElectroStation(
                            name = readString()!!,
                            wgs84 = readSerializable() as Wgs84Coordinate,
                            coordSystem = readString()!!,
                            id = readInt(),
                            stat_id = readString()!!,
                            address = readString(),
                            useTime = readString(),
                            business = readString()!!,
                            businessId = readString(),
                            limit = readInt() != 0,
                            parkingFree = readInt() != 0,
                            parkingDetail = readString(),
                            priceDetail = readString(),
                            priceDesc = readString(),
                            locationDetail = readString(),
                            phone = readString(),
                            naviPay = readInt() != 0,
                            metaChargers = if (readInt() == 0) {
                                // A 0 flag means writeToParcel wrote no size or elements for this
                                // list.
                                null
                            } else {
                                mutableListOf<MetaCharger>().run {
                                    // The size int written after the flag sets how many
                                    // MetaCharger records follow in the parcel.
                                    repeat(readInt()) {
                                        add(MetaCharger.CREATOR.createFromParcel(parcel))
                                    }
                                    // run returns its last expression, so the filled list becomes
                                    // the metaChargers value.
                                    this
                                }
                            },
                            chargerAvailable = if (readInt() == 0) null else ChargerAvailable.CREATOR.createFromParcel(parcel),
                            station = if (readInt() == 0) null else Station.CREATOR.createFromParcel(parcel),
                            route = if (readInt() == 0) null else Route.CREATOR.createFromParcel(parcel),
                            images = createStringArrayList(),
                            bookmark = if (readInt() == 0) null else readInt(),
                            bookmarkCategory = if (readInt() == 0) null else BookmarkCategory.valueOf(readString()!!),
                            tPointMultiple = readInt(),
                            isLiveStation = readInt() != 0,
                            reviewCount = readInt(),
                            pinTag = readString()
                    )
                }
            }

            // Required by Parcelable.Creator for typed arrays. Every slot starts as null.
            override fun newArray(size: Int): Array<ElectroStation?> = arrayOfNulls(size)

        }
    }

    /**
     * One physical charger at the station. Its chargerTypes list is non-null, so it is written as
     * a size followed by elements, with no presence flag.
     */
    data class MetaCharger(
            val id: Int,
            val chargerId: String,
            val powerType: String?,
            val chargerTypes: List<ChargerType>,
            val stat: ChargerStatus,
            val statUpdatedAt: Date?,
            val output: Int,
            val maskingImageUrl: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeInt(id)
                writeString(chargerId)
                writeString(powerType)
                // The count comes first so that createFromParcel knows how many enum entries to
                // read.
                writeInt(chargerTypes.size)
                chargerTypes.forEach {
                    it.writeToParcel(out, flags)
                }
                // stat is written by its enum name through ChargerStatus.writeToParcel.
                stat.writeToParcel(out, flags)
                // A null Date is allowed here and comes back as null through the nullable cast on
                // read.
                writeSerializable(statUpdatedAt)
                writeInt(output)
                writeString(maskingImageUrl)


            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MetaCharger> = object : Parcelable.Creator<MetaCharger> {
                override fun createFromParcel(parcel: Parcel): MetaCharger {
                    parcel.run {
                        return MetaCharger(
                                id = readInt(),
                                chargerId = readString()!!,
                                powerType = readString(),
                                chargerTypes = MutableList(readInt()) { index ->
                                    ChargerType.CREATOR.createFromParcel(parcel)
                                },
                                stat = ChargerStatus.CREATOR.createFromParcel(parcel),
                                statUpdatedAt = readSerializable() as Date?,
                                output = readInt(),
                                maskingImageUrl = readString()
                        )
                    }
                }

                override fun newArray(size: Int): Array<MetaCharger?> = arrayOfNulls(size)
            }
        }

        /**
         * Charger connector types. Each value is encoded as its name string, so a stored name must
         * still match a constant when it is read back.
         */
        enum class ChargerType : Parcelable {
            CHADEMO,
            IEC62196,
            CCS_TYPE1,
            SUPER_CHARGER,
            SAE_I1772,
            DESTINATION_CHARGER,
            SAE_I1772_B,
            V220,
            UNKNOWN;

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.run {
                    writeString(name)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ChargerType> = object : Parcelable.Creator<ChargerType> {
                    // valueOf throws IllegalArgumentException for a name with no matching
                    // constant, and !! throws if the string is null.
                    override fun createFromParcel(parcel: Parcel): ChargerType = ChargerType.valueOf(parcel.readString()!!)
                    override fun newArray(size: Int): Array<ChargerType?> = arrayOfNulls(size)
                }

            }
        }

        /**
         * Charger state values, encoded by name in the same way as ChargerType.
         */
        enum class ChargerStatus : Parcelable {
            FAILED,
            READY,
            CHARGING,
            UNUSABLE,
            CHECKING,
            BREAKDOWN,
            UNKNOWN;

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.run {
                    writeString(name)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ChargerStatus> = object : Parcelable.Creator<ChargerStatus> {
                    // Decoding has the same failure modes as ChargerType: an unmatched name or a
                    // null string throws.
                    override fun createFromParcel(parcel: Parcel): ChargerStatus = ChargerStatus.valueOf(parcel.readString()!!)
                    override fun newArray(size: Int): Array<ChargerStatus?> = arrayOfNulls(size)
                }
            }

        }
    }

    /**
     * Operator-side station details. The nullable Double and Int fields each get a 1/0 presence
     * flag, because Parcel primitives cannot hold null.
     */
    data class Station(
            val externalId: String,
            val id: Int,
            val name: String,
            val items: List<Item>?,
            val scheme: String?,
            val lat: Double?,
            val lng: Double?,
            val jibunAddress: String?,
            val roadAddress: String?,
            val detailAddress: String?,
            val hCode: Int?,
            val distanceFrom: String?,
            val ratePlan: RatePlan?,
            val ratePlans: List<RatePlan>?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeString(externalId)
                writeInt(id)
                writeString(name)
                // items uses the same flag, size and elements layout as metaChargers.
                if (items == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(items.size)
                    items.forEach {
                        it.writeToParcel(out, flags)
                    }
                }
                writeString(scheme)
                // lat and lng are flagged separately, so either one can be absent on its own.
                if (lat == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeDouble(lat)
                }
                if (lng == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeDouble(lng)
                }
                writeString(jibunAddress)
                writeString(roadAddress)
                writeString(detailAddress)
                if (hCode == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(hCode)
                }
                writeString(distanceFrom)
                // The single ratePlan and the ratePlans list have independent flags, so all four
                // combinations of null and non-null are encoded.
                if (ratePlan == null){
                    writeInt(0)
                } else {
                    writeInt(1)
                    ratePlan.writeToParcel(out, flags)
                }
                if (ratePlans == null){
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(ratePlans.size)
                    ratePlans.forEach {
                        it.writeToParcel(out, flags)
                    }
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Station> = object : Parcelable.Creator<Station> {
                override fun createFromParcel(parcel: Parcel): Station {
                    return parcel.run {
                        Station(
                                externalId = readString()!!,
                                id = readInt(),
                                name = readString()!!,
                                items = if (readInt() == 0) null else MutableList<Item>(readInt()) {
                                    Item.CREATOR.createFromParcel(parcel)
                                },
                                scheme = readString(),
                                lat = if (readInt() == 0) null else readDouble(),
                                lng = if (readInt() == 0) null else readDouble(),
                                jibunAddress = readString(),
                                roadAddress = readString(),
                                detailAddress = readString(),
                                hCode = if (readInt() == 0) null else readInt(),
                                distanceFrom = readString(),
                                ratePlan = if (readInt() == 0) null else RatePlan.CREATOR.createFromParcel(parcel),
                                ratePlans = if (readInt() == 0) null
                                else {
                                    // The list is built with repeat to mirror the
                                    // size-then-elements write. run returns the list itself.
                                    mutableListOf<RatePlan>().run {
                                        repeat(readInt()) {
                                            add(RatePlan.CREATOR.createFromParcel(parcel))
                                        }
                                        this
                                    }
                                }
                        )
                    }
                }

                override fun newArray(size: Int): Array<Station?> = arrayOfNulls(size)
            }
        }

        /**
         * A priced item within a station. All four fields are non-null, so there are no flags, and
         * the strings are read with !!.
         */
        data class Item(
                val id: Int,
                val title: String,
                val price: Int,
                val description: String
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.run {
                    writeInt(id)
                    writeString(title)
                    writeInt(price)
                    writeString(description)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
                    override fun createFromParcel(parcel: Parcel): Item {
                        return parcel.run {
                            Item(
                                    id = readInt(),
                                    title = readString()!!,
                                    price = readInt(),
                                    description = readString()!!
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * A rate plan. unitPrice is kept as a String, not a number, and the two ratios are written
         * and read as doubles in the order default, then plus.
         */
        data class RatePlan(
                val name: String,
                val unitPrice: String,
                val tpointDefaultRatio: Double,
                val tpointPlusRatio: Double
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.run {
                    writeString(name)
                    writeString(unitPrice)
                    writeDouble(tpointDefaultRatio)
                    writeDouble(tpointPlusRatio)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RatePlan> = object : Parcelable.Creator<RatePlan> {
                    override fun createFromParcel(parcel: Parcel): RatePlan {
                        return parcel.run {
                            RatePlan(
                                    name = readString()!!,
                                    unitPrice = readString()!!,
                                    tpointDefaultRatio = readDouble(),
                                    tpointPlusRatio = readDouble()
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<RatePlan?> = arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Availability counts for five charger groups. All five are non-null and are written back to
     * back with no flags, in the order rapid, slow, superCharger, destinationCharger,
     * teslaCharger.
     */
    data class ChargerAvailable(
            val rapid: ChargerAvailableStatus,
            val slow: ChargerAvailableStatus,
            val superCharger: ChargerAvailableStatus,
            val destinationCharger: ChargerAvailableStatus,
            val teslaCharger: ChargerAvailableStatus
    ) : Parcelable {
        /**
         * Counts for one charger group, encoded as three ints in the order power, ready, total.
         */
        data class ChargerAvailableStatus(
                val power: Int,
                val ready: Int,
                val total: Int
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.run {
                    writeInt(power)
                    writeInt(ready)
                    writeInt(total)
                }
            }

            /**
             * Only total is checked, so a group with total 3 and ready 0 still returns true. A
             * group with total 0 returns false whatever power and ready hold.
             */
            fun checkInfo(): Boolean = total != 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ChargerAvailableStatus> = object : Parcelable.Creator<ChargerAvailableStatus> {
                    override fun createFromParcel(parcel: Parcel): ChargerAvailableStatus {
                        return parcel.run {
                            ChargerAvailableStatus(
                                    power = this.readInt(),
                                    ready = this.readInt(),
                                    total = this.readInt()
                            )
                        }
                    }

                    override fun newArray(size: Int): Array<ChargerAvailableStatus?> = arrayOfNulls(size)

                }
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                // This order must match the constructor-argument order in createFromParcel below,
                // because each group is three anonymous ints.
                rapid.writeToParcel(this, flags)
                slow.writeToParcel(this, flags)
                superCharger.writeToParcel(this, flags)
                destinationCharger.writeToParcel(this, flags)
                teslaCharger.writeToParcel(this, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChargerAvailable> = object : Parcelable.Creator<ChargerAvailable> {
                override fun createFromParcel(parcel: Parcel): ChargerAvailable {
                    return parcel.run {
                        ChargerAvailable(
                                rapid = ChargerAvailableStatus.CREATOR.createFromParcel(this),
                                slow = ChargerAvailableStatus.CREATOR.createFromParcel(this),
                                superCharger = ChargerAvailableStatus.CREATOR.createFromParcel(this),
                                destinationCharger = ChargerAvailableStatus.CREATOR.createFromParcel(this),
                                teslaCharger = ChargerAvailableStatus.CREATOR.createFromParcel(this)
                        )
                    }
                }

                override fun newArray(size: Int): Array<ChargerAvailable?> = arrayOfNulls(size)
            }
        }

    }

    /**
     * A route with integer time and distance and a flat list of coordinate strings that line()
     * turns into pairs.
     */
    data class Route(
            val time: Int,
            val distance: Int,
            val line: List<String>
    ) : Parcelable {
        // Groups the flat coordinate strings into pairs of parsed numbers.
        fun line(): Observable<List<Double>> {
            // buffer(2) emits consecutive pairs. For example, ["1.5","2.5","3.5","4.5"] gives
            // [1.5, 2.5] and then [3.5, 4.5]. With an odd count, the last buffer holds one
            // element, so it[1] throws and the stream ends in onError. A non-numeric string ends
            // it the same way through NumberFormatException. Nothing is parsed until a subscriber
            // subscribes.
            return Observable.fromIterable(line)
                    .buffer(2)
                    .map { listOf(it[0].toDouble(), it[1].toDouble()) }
        }

        /**
         * Integer division truncates toward zero, and a zero result is raised to 1. For example,
         * time 59 gives 1, 119 gives 1 and 150 gives 2. A negative time of -120 or less passes
         * through as a negative number.
         */
        fun timeOnWalk(): Int {
            val min = time / 60
            return if(min == 0) 1 else min
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * line is non-null here, so createFromParcel can apply !! to createStringArrayList.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.run {
                writeInt(time)
                writeInt(distance)
                writeStringList(line)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Route> = object : Parcelable.Creator<Route> {
                override fun createFromParcel(parcel: Parcel): Route {
                    return parcel.run {
                        // Positional arguments are evaluated left to right, so the first readInt
                        // becomes time and the second becomes distance, matching the write order.
                        Route(this.readInt(), this.readInt(), this.createStringArrayList()!!)
                    }
                }

                override fun newArray(size: Int): Array<Route?> = arrayOfNulls(size)
            }
        }

    }

}
