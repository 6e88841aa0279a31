/*
 * Turns deep links whose host is "driver" into Android intents that open the app's driver call
 * screens. handle switches on the link path. The set path reads the origin, destination, up to
 * three via points and booking options from the query map into a DeepLinkData. The rating and
 * autopay-cancel paths forward only a call id, and any other path falls back to the home intent.
 * DeepLinkData travels inside the intent built by DeepLinkHandleActivity.newIntent, so it
 * implements Parcelable by hand, and its write and read methods must keep the same field order.
 */
package app.via

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.deeplink4.DeepLinkHandler
import app.di5.WheelKoinAware
import app.extension.getWheelHomeIntent
import app.extension.toZonedDateTime
import app.links.DeepLink
import app.wheel.call.CallStatusPage
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.presentation.activity.DeepLinkHandleActivity
import com.kakao.wheel.vertical.plugin.WheelPlugin
import java.time.ZonedDateTime

/**
 * handle never looks at the host and routes only on the path, so callers are expected to check
 * canHandle first.
 */
class DriverDeepLinkHandler : DeepLinkHandler, WheelKoinAware {

    /**
     * The host must match exactly and is case-sensitive, so "Driver" is rejected. The path is not
     * checked here, so every driver link is claimed and unknown paths end at the home intent.
     */
    override fun canHandle(deepLink: DeepLink): Boolean {
        return deepLink.host == "driver"
    }

    /**
     * Each path is compared with deepLink.path by exact string equality, leading slash included,
     * so "/set/" or "set" falls through to the home branch.
     */
    enum class DeepLinkPath(val path: String) {
        SET("/set"),
        RATING("/rating"),
        AUTOPAY_CANCEL("/autopay_cancel")
    }

    /**
     * These are keys into deepLink.query. Each value is read with a cast to String?, so a missing
     * key gives null rather than an error.
     */
    enum class DeepLinkQuery(val key: String) {
        ORIGIN_LAT("origin_lat"),
        ORIGIN_LNG("origin_lng"),
        ORIGIN_ID("origin_id"),
        ORIGIN_NAME("origin_name"),

        DEST_LAT("dest_lat"),
        DEST_LNG("dest_lng"),
        DEST_ID("dest_id"),
        DEST_NAME("dest_name"),
        DEST_DIRECT_INPUT("dest_direct_input"),

        VIA1_LAT("via1_lat"),
        VIA2_LAT("via2_lat"),
        VIA3_LAT("via3_lat"),

        VIA1_LNG("via1_lng"),
        VIA2_LNG("via2_lng"),
        VIA3_LNG("via3_lng"),

        VIA1_ID("via1_id"),
        VIA2_ID("via2_id"),
        VIA3_ID("via3_id"),

        VIA1_NAME("via1_name"),
        VIA2_NAME("via2_name"),
        VIA3_NAME("via3_name"),

        REFERENCE("ref"),
        IS_RESERVATION("is_reservation"),
        SERVICE_TYPE("service_type"),
        CALL_ID("id"),
        ORIGIN_DT("origin_dt")
    }

    /**
     * Every branch builds a one-element array, so this never returns null even though the type
     * allows it. All intents are built on WheelPlugin.applicationContext rather than an activity
     * context.
     */
    override fun handle(deepLink: DeepLink): Array<Intent>? {
        return when (deepLink.path) {
            DeepLinkPath.SET.path -> {
                // Coordinates are only built when both latitude and longitude parse; parse failures yield null
                val originCoord = runCatching {
                    (deepLink.query[DeepLinkQuery.ORIGIN_LAT.key] as String?)?.toDouble() to (deepLink.query[DeepLinkQuery.ORIGIN_LNG.key] as String?)?.toDouble()
                }.getOrNull()
                    ?.takeIf { it.first != null && it.second != null }
                    ?.let { (lat, lng) ->
                        Coordinate(lat!!, lng!!)
                    }

                val destCoord = runCatching {
                    (deepLink.query[DeepLinkQuery.DEST_LAT.key] as String?)?.toDouble() to (deepLink.query[DeepLinkQuery.DEST_LNG.key] as String?)?.toDouble()
                }.getOrNull()
                    ?.takeIf { it.first != null && it.second != null }
                    ?.let { (lat, lng) ->
                        Coordinate(lat!!, lng!!)
                    }

                val via1 = runCatching {
                    Via(
                        coord = ((deepLink.query[DeepLinkQuery.VIA1_LAT.key] as String?)?.toDouble() to (deepLink.query[DeepLinkQuery.VIA1_LNG.key] as String?)?.toDouble())
                            .takeIf { it.first != null && it.second != null }?.let { (lat, lng) ->
                                Coordinate(lat!!, lng!!)
                            },
                        id = deepLink.query[DeepLinkQuery.VIA1_ID.key] as String?,
                        name = deepLink.query[DeepLinkQuery.VIA1_NAME.key] as String?,
                        index = 1,
                    )
                }.getOrNull()

                // Index 2 records this entry's slot; the parse rules are the same as for via1.
                val via2 = runCatching {
                    Via(
                        coord = ((deepLink.query[DeepLinkQuery.VIA2_LAT.key] as String?)?.toDouble() to (deepLink.query[DeepLinkQuery.VIA2_LNG.key] as String?)?.toDouble())
                            .takeIf { it.first != null && it.second != null }?.let { (lat, lng) ->
                                Coordinate(lat!!, lng!!)
                            },
                        id = deepLink.query[DeepLinkQuery.VIA2_ID.key] as String?,
                        name = deepLink.query[DeepLinkQuery.VIA2_NAME.key] as String?,
                        index = 2,
                    )
                }.getOrNull()

                // Index 3 is the last slot: no query key exists for a fourth via point.
                val via3 = runCatching {
                    Via(
                        coord = ((deepLink.query[DeepLinkQuery.VIA3_LAT.key] as String?)?.toDouble() to (deepLink.query[DeepLinkQuery.VIA3_LNG.key] as String?)?.toDouble())
                            .takeIf { it.first != null && it.second != null }?.let { (lat, lng) ->
                                Coordinate(lat!!, lng!!)
                            },
                        id = deepLink.query[DeepLinkQuery.VIA3_ID.key] as String?,
                        name = deepLink.query[DeepLinkQuery.VIA3_NAME.key] as String?,
                        index = 3,
                    )
                }.getOrNull()
                // These plain strings pass through untouched, so an empty value stays an empty
                // string rather than becoming null.
                val originId = deepLink.query[DeepLinkQuery.ORIGIN_ID.key] as String?
                val destId = deepLink.query[DeepLinkQuery.DEST_ID.key] as String?
                val originName = deepLink.query[DeepLinkQuery.ORIGIN_NAME.key] as String?
                val destName = deepLink.query[DeepLinkQuery.DEST_NAME.key] as String?
                val destDirectInput = deepLink.query[DeepLinkQuery.DEST_DIRECT_INPUT.key] as String?
                val ref = deepLink.query[DeepLinkQuery.REFERENCE.key] as String?
                val isReservation = (deepLink.query[DeepLinkQuery.IS_RESERVATION.key] as String?)?.parseBoolean()
                // isReservation above is true only for the exact text "true", false for any other
                // value such as "1", and null when the key is absent. serviceType maps only the
                // exact lowercase names, so service_type=Premium gives null.
                val serviceType = (deepLink.query[DeepLinkQuery.SERVICE_TYPE.key] as String?)?.parseServiceType()
                // An absent origin_dt leaves reservationDate null; the parsing itself is done by
                // toZonedDateTime.
                val reservationDate = (deepLink.query[DeepLinkQuery.ORIGIN_DT.key] as String?)?.toZonedDateTime()

                // viaList always holds exactly three entries in via1, via2, via3 order, and any of
                // them may be null. callId is null because this branch reads no id from the query.
                arrayOf(
                    DeepLinkHandleActivity.newIntent(
                        context = WheelPlugin.applicationContext,
                        callId = null,
                        deepLinkData = DeepLinkData(
                            originCoord = originCoord,
                            destCoord = destCoord,
                            viaList = listOf(via1, via2, via3),
                            originId = originId,
                            destId = destId,
                            originName = originName,
                            destName = destName,
                            destDirectInput = destDirectInput,
                            ref = ref,
                            isReservation = isReservation,
                            serviceType = serviceType,
                            reservationDate = reservationDate,
                        ),
                        deepLinkSchemeType = CallStatusPage.Home,
                    )
                )
            }

            // This branch needs a non-blank id. A missing, empty or all-space id sends the user to
            // the home intent instead of the autopay-cancel page.
            DeepLinkPath.AUTOPAY_CANCEL.path -> {
                val callId = deepLink.query[DeepLinkQuery.CALL_ID.key] as String?
                val intentArray: Array<Intent> = if (!callId.isNullOrBlank()) {
                    arrayOf(
                        DeepLinkHandleActivity.newIntent(
                            context = WheelPlugin.applicationContext,
                            callId = callId,
                            deepLinkSchemeType = CallStatusPage.AutoPayCancel,
                        )
                    )
                } else {
                    arrayOf(WheelPlugin.applicationContext.getWheelHomeIntent())
                }
                intentArray
            }

            // Uses the same id rule as autopay cancel but opens the rating page. For example,
            // ?id=abc goes to Rating, while ?id= goes home.
            DeepLinkPath.RATING.path -> {
                val callId = deepLink.query[DeepLinkQuery.CALL_ID.key] as String?
                val intentArray: Array<Intent> = if (!callId.isNullOrBlank()) {
                    arrayOf(
                        DeepLinkHandleActivity.newIntent(
                            context = WheelPlugin.applicationContext,
                            callId = callId,
                            deepLinkSchemeType = CallStatusPage.Rating,
                        )
                    )
                } else {
                    arrayOf(WheelPlugin.applicationContext.getWheelHomeIntent())
                }
                intentArray
            }

            else -> {
                // Any path not listed above lands on the home screen instead of failing.
                arrayOf(WheelPlugin.applicationContext.getWheelHomeIntent())
            }
        }
    }

    /**
     * Unknown text returns null rather than throwing, unlike the ServiceType.valueOf used when
     * reading a parcel.
     */
    private fun String.parseServiceType(): ServiceType? {
        return when (this) {
            "economy" -> ServiceType.ECONOMY
            "standard" -> ServiceType.STANDARD
            "premium" -> ServiceType.PREMIUM
            else -> null
        }
    }

    /**
     * The comparison is case-sensitive, so "True" and "TRUE" both give false.
     */
    private fun String.parseBoolean(): Boolean {
        return this == "true"
    }

    /**
     * Every field is optional. The default for isReservation is false, but handle passes null when
     * the key is absent, so readers can see either false or null.
     */
    data class DeepLinkData(
        val originCoord: Coordinate? = null,
        val destCoord: Coordinate? = null,
        val viaList: List<Via?>? = null,
        val originId: String? = null,
        val destId: String? = null,
        val originName: String? = null,
        val destName: String? = null,
        val destDirectInput: String? = null,
        val ref: String? = null,
        val isReservation: Boolean? = false,
        val serviceType: ServiceType? = null,
        val reservationDate: ZonedDateTime? = null,
    ) : Parcelable {
        /**
         * Returns zero because no file descriptors are written.
         */
        override fun describeContents(): Int = 0

        // Nullable values are preceded by a presence flag (0 = null)
        override fun writeToParcel(out: Parcel, flags: Int) {
            // writeSerializable accepts null, so the two coordinates and the date are written
            // without a flag of their own.
            out.writeSerializable(originCoord)
            out.writeSerializable(destCoord)
            // The list is written as a flag, then the size, then a flag for each entry followed by
            // that Via's own data. For example, [via1, null, null] writes 1, 3, 1, via1's data, 0,
            // 0.
            viaList.let {
                if (it == null) out.writeInt(0) else {
                    out.writeInt(1)
                    out.writeInt(it.size)
                    it.forEach { via ->
                        if (via == null) out.writeInt(0) else {
                            out.writeInt(1)
                            via.writeToParcel(out, flags)
                        }
                    }
                }
            }
            // writeString stores null itself, so these six strings are written bare, and
            // createFromParcel reads them back in this same order.
            out.writeString(originId)
            out.writeString(destId)
            out.writeString(originName)
            out.writeString(destName)
            out.writeString(destDirectInput)
            out.writeString(ref)
            // A present value writes two ints, flag 1 then 1 for true or 0 for false. A null value
            // writes just 0.
            isReservation.let {
                if (it == null) out.writeInt(0) else {
                    out.writeInt(1)
                    out.writeInt(if (it) 1 else 0)
                }
            }
            // The value is stored by enum name, so renaming a ServiceType constant breaks reading
            // a parcel written under the old name.
            serviceType.let {
                if (it == null) out.writeInt(0) else {
                    out.writeInt(1)
                    out.writeString(it.name)
                }
            }
            // Any field added to the class has to be written and read at the same position in both
            // methods.
            out.writeSerializable(reservationDate)
        }

        /**
         * Naming the companion CREATOR gives DeepLinkData the static CREATOR field that Android
         * looks up to rebuild parcelables.
         */
        companion object CREATOR : Parcelable.Creator<DeepLinkData> {
            /**
             * Kotlin evaluates named arguments in the order they are written at the call site, so
             * this argument list must follow writeToParcel's field order.
             */
            override fun createFromParcel(parcel: Parcel): DeepLinkData {
                return DeepLinkData(
                    originCoord = parcel.readSerializable() as Coordinate?,
                    destCoord = parcel.readSerializable() as Coordinate?,
                    viaList = when (parcel.readInt()) {
                        0 -> null

                        else -> {
                            // The list is preallocated for the written size. A size of 0 gives an
                            // empty list, not null, matching what was written.
                            val size = parcel.readInt()
                            ArrayList<Via?>(size).apply {
                                repeat(size) {
                                    add(
                                        when (parcel.readInt()) {
                                            // The flag for each entry keeps null vias in their
                                            // slots, so positions survive the round trip.
                                            0 -> null
                                            else -> Via.CREATOR.createFromParcel(parcel)
                                        }
                                    )
                                }
                            }
                        }
                    },
                    originId = parcel.readString(),
                    destId = parcel.readString(),
                    originName = parcel.readString(),
                    destName = parcel.readString(),
                    destDirectInput = parcel.readString(),
                    ref = parcel.readString(),
                    isReservation = when (parcel.readInt()) {
                        // Flag 0 restores null. Otherwise the next int is the value, and any
                        // non-zero int means true.
                        0 -> null
                        else -> parcel.readInt() != 0
                    },
                    serviceType = when (parcel.readInt()) {
                        // The !! relies on writeToParcel always writing a name after flag 1.
                        // valueOf throws IllegalArgumentException for a name not in ServiceType.
                        0 -> null
                        else -> ServiceType.valueOf(parcel.readString()!!)
                    },
                    reservationDate = parcel.readSerializable() as ZonedDateTime?,
                )
            }

            /**
             * Parcelable.Creator requires this for typed arrays, and every entry starts as null.
             */
            override fun newArray(size: Int): Array<DeepLinkData?> {
                return arrayOfNulls(size)
            }
        }

    }

}
