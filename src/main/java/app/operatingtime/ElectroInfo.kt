/*
 * Holds the detail of one charging station as immutable data: location and pricing text,
 * per-category availability counts, charger lists, price entries, images, bookmark, review summary
 * and parking tags. Availability lives in ChargerAvailable, which holds four
 * ChargerAvailableStatus values; individual chargers are Charger entries and prices are TPriceInfo
 * entries. Each nested type has a companion holding fixed sample instances built from literals.
 * There is no behaviour beyond what Kotlin data classes generate (equals, hashCode, copy,
 * componentN), so any derived figure must be computed by callers. Many collection fields are
 * nullable, so callers must treat null apart from an empty list.
 */
package app.operatingtime

import app.lorbeto.DateUtils
import app.electro.model.ElectroBookmarkStation
import app.electro.model.ChargerState
import app.electro.model.ChargingSpeed
import app.electro.model.PlugType
import app.electro.model.ElectroStationReviewSummary
import java.util.Date

/**
 * chargers, slowChargers and rapidChargers are three independent nullable lists; nothing here ties
 * them together, so the class does not guarantee that the slow and rapid lists add up to the full
 * list. chargerAvailables is the one aggregate that is never null, while the price and image
 * fields may each be null on their own.
 */
data class ElectroInfo(
    val locationDetail: String?,
    val isLimit: Boolean,
    val cpoName: String,
    val stationId: Int,
    val isKakaoNavi: Boolean,
    val chargerAvailables: ChargerAvailable,
    val chargers: List<Charger>?,
    val slowChargers: List<Charger>?,
    val rapidChargers: List<Charger>?,
    val tPriceInfos: List<TPriceInfo>?,
    val tPriceRatio: Float?,
    val priceDesc: String?,
    val displayUseTime: String?,
    val images: List<String>?,
    val bookmark: ElectroBookmarkStation?,
    val isLiveStation: Boolean,
    val reviewSummary: ElectroStationReviewSummary?,
    val parkingLotTags: List<String>?,
) {
    /**
     * All four categories are always present as non-null statuses. A category a station lacks is
     * still represented, and the sample marks it with total 0 and ready null rather than leaving
     * the status out.
     */
    data class ChargerAvailable(
        val rapid: ChargerAvailableStatus,
        val slow: ChargerAvailableStatus,
        val superCharger: ChargerAvailableStatus,
        val destinationCharger: ChargerAvailableStatus,
    ) {
        /**
         * Every count is nullable and there is no check that ready stays within total or that
         * either is non-negative. In the sample slow status, ready 16 with total 18 leaves 2
         * chargers not ready, and output null shows that output may be missing even when counts
         * exist.
         */
        data class ChargerAvailableStatus(
            val output: Int?,
            val ready: Int?,
            val total: Int?
        ) {

        }
        companion object {
            /**
             * A single instance is built when the companion is first loaded and the same object is
             * returned on every access; its vals cannot be reassigned, so sharing it does not let
             * one caller change another's view.
             */
            val mockData = ChargerAvailable(
                rapid = ChargerAvailableStatus(
                    output = 50,
                    ready = 4,
                    total = 4,
                ),
                slow = ChargerAvailableStatus(
                    output = null,
                    ready = 16,
                    total = 18
                ),
                superCharger = ChargerAvailableStatus(
                    output = 0,
                    ready = null,
                    total = 0,
                ),
                destinationCharger = ChargerAvailableStatus(
                    output = 0,
                    ready = null,
                    total = 0
                )


            )
        }

    }
    /**
     * Unlike ChargerAvailableStatus, output here is a non-null Int, so every charger must carry a
     * value. updatedDateTime and maskingImageUrl may be null independently.
     */
    data class Charger(
        val state: ChargerState,
        val type: PlugType,
        val updatedDateTime: Date?,
        val speed: ChargingSpeed,
        val output: Int,
        val maskingImageUrl : String?
    ) {
        companion object {
            /**
             * Declared as a getter with no backing field, so each read goes to mockChargers at
             * call time. A plain initializer here would run before mockChargers, which is declared
             * below it, and would capture null.
             */
            val mockData get() = mockChargers
            /**
             * Fourteen chargers, all with speed SlOW and output 30. The timestamp is parsed by
             * DateUtils.dateFormat once per entry when the companion initializes. The states
             * CHARGING, READY, UNKNOWN, UNUSABLE, FAILED and CHECKING each appear more than once,
             * spread over the DC_COMBO, CHA_DEMO, AC_3, DESTINATION_CHARGER and SUPER_CHARGER plug
             * types.
             */
            private val mockChargers = listOf<Charger>(
                Charger(
                    state = ChargerState.CHARGING,
                    type = PlugType.DC_COMBO,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.READY,
                    type = PlugType.CHA_DEMO,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.READY,
                    type = PlugType.CHA_DEMO,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.UNKNOWN,
                    type = PlugType.AC_3,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.UNUSABLE,
                    type = PlugType.DESTINATION_CHARGER,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.FAILED,
                    type = PlugType.DESTINATION_CHARGER,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.CHECKING,
                    type = PlugType.DESTINATION_CHARGER,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.CHARGING,
                    type = PlugType.DC_COMBO,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.READY,
                    type = PlugType.CHA_DEMO,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.READY,
                    type = PlugType.CHA_DEMO,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.UNKNOWN,
                    type = PlugType.AC_3,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.UNUSABLE,
                    type = PlugType.SUPER_CHARGER,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.FAILED,
                    type = PlugType.SUPER_CHARGER,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
                Charger(
                    state = ChargerState.CHECKING,
                    type = PlugType.SUPER_CHARGER,
                    updatedDateTime = DateUtils.dateFormat("2022-08-31T11:30:55.000+09:00"),
                    speed = ChargingSpeed.SlOW,
                    output = 30,
                    maskingImageUrl = null,
                ),
            )
        }

    }

    /**
     * unitPrice is a Double while both ratios are Float, and none of the three has a range check.
     * The sample uses ratios of 10f and 20f, so values above 1 are accepted as they stand.
     */
    data class TPriceInfo(
        val name: String,
        val unitPrice: Double,
        val tPointRatio: Float,
        val tPointExtraRatio: Float
    ) {
        companion object {
            /**
             * One shared instance, built once when the companion is first loaded. Callers wanting
             * a variant should use copy rather than rebuild it.
             */
            val mockData = TPriceInfo(
                name = "급속",
                unitPrice = 300.0,
                tPointRatio = 10f,
                tPointExtraRatio = 20f
            )
        }
    }
}
