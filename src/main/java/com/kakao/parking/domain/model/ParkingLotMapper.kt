/*
 * Builds the detail-screen model for one parking lot from its raw record, an optional occupancy
 * prediction and optional payment data. mapOf reads the lot's fields and fills missing lists and
 * strings with empty defaults. It hands tickets and the price table to the injected mappers, and
 * the lot descriptions to the description provider. It then passes every result, together with the
 * original lot, to ParkingLotData. Text and colors come from getString and getColor. Occupancy
 * uses the current hour's prediction when there is one, and otherwise the live counts.
 */
package com.kakao.parking.domain.model

import app.res.StringResourceIds
import app.resources8.ColorResources
import com.kakao.parking.data.model.DayType
import com.kakao.parking.data.model.FreeParkingInfo
import com.kakao.parking.data.model.LotPredictResult
import com.kakao.parking.data.model.LotType
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.Predict
import com.kakao.parking.domain.model.ParkingLotData.LotState
import com.kakao.parking.domain.model.ParkingLotData.Table
import fo.DescriptionProvider
import fo.PickDescriptionKinds
import app.result2.UiResources
import app.result2.Mapper
import to.containsAny
import to.toRemovedPattern
import dateutil.toStartOfHour
import app.result2.ContextualMapper
import java.util.Calendar

internal class ParkingLotMapper(
        override val contextProvider: UiResources,
        private val descriptionProvider: DescriptionProvider,
        private val ticketMapper: Mapper<TicketParams, Tickets>,
        private val priceTableMapper: Mapper<ParkingLot, PriceTable>
) : ContextualMapper<ParkingLotParams, ParkingLotData> {
    override fun mapOf(payload: ParkingLotParams): ParkingLotData {
        val parkingLot = payload.parkingLot

        val qualDiscountPolicy = parkingLot.qualDiscountPolicy
        // Each essential item becomes the text "**title** description", which is passed through
        // toHighlightPattern. The list is null when there is no policy or no essential list.
        val qualDiscountInfo: List<CharSequence>? = qualDiscountPolicy?.essential?.map {
            "**${it.title}** ${it.description}".toHighlightPattern()
        }
        val qualDiscountDescription = qualDiscountPolicy?.description

        val id = parkingLot.id
        val name = parkingLot.name
        val isAffiliate = parkingLot.isPartnership
        val lotTypes = parkingLot.lotTypes
        // A null lotTypes makes the lot count as neither reservable nor findable, so no exception
        // is thrown.
        val isReserveable = lotTypes?.contains(LotType.RESERV) ?: false
        // Either AUTO or PLUS alone is enough to make the lot findable.
        val isFindable = lotTypes?.containsAny(LotType.AUTO, LotType.PLUS) ?: false
        val address = parkingLot.address ?: ""

        val lotState = getLotState(parkingLot, payload.lotPredictResult)

        val predictFull = parkingLot.predictFull

        val tickets = ticketMapper.mapOf(TicketParams(parkingLot, payload.paymentData))

        val ticketsDescription = getTicketsDescription(parkingLot)

        val inOutFreeTable: List<FreeParkingInfo> = parkingLot.freeParkingInfos
                ?: emptyList()

        val photos: List<String> = parkingLot.photos ?: emptyList()

        val timeTables = getTimeTables(parkingLot)

        // Only an explicit true for overTimeExit suppresses the warning. False and null both show
        // it in parentheses.
        val timeWarning: String? = if (parkingLot.overTimeExit != true) {
            "(${getString(StringResourceIds.parking_lot_detail_time_exit_warning)})"
        } else {
            null
        }

        val priceTable = priceTableMapper.mapOf(parkingLot)
        // Only the exact exitVersion "v2_5" adds the detailed-rates note. Any other value,
        // including null, gives null.
        val priceTableWarning: String? = if (parkingLot.exitVersion == "v2_5") {
            "(${getString(StringResourceIds.parking_lot_detail_detailed_rates_description)})"
        } else {
            null
        }

        // A lot without a monthly entry gets an empty list here instead of null.
        val garriVexTables: List<Table> = getGarriVexTables(parkingLot) ?: emptyList()

        val ticketCompanyInfos = parkingLot.tags

        val isCouponSupported = parkingLot.qualDiscountSupported

        // Without payment data, the coupon counts as not initialized.
        val isCouponInitialized = payload.paymentData?.isCouponInitialized ?: false

        return ParkingLotData(
                id,
                name,
                isAffiliate,
                isReserveable,
                isFindable,
                address,
                lotState,
                predictFull,
                tickets,
                ticketsDescription,
                inOutFreeTable,
                photos,
                timeTables,
                timeWarning,
                priceTable,
                priceTableWarning,
                garriVexTables,
                ticketCompanyInfos,
                isCouponSupported,
                qualDiscountInfo,
                qualDiscountDescription,
                isCouponInitialized,
                parkingLot
        )
    }

    /**
     * Both counts use the same label resource. Only the total's string is passed through
     * toRemovedPattern. The fraction occupied/total picks the description: below 2/3 is enough,
     * below 1 is congestion, and anything else is full. For example, 20 of 30 gives the same float
     * as 2/3f, so it is not below it and reads as congestion. 30 of 30 reads as full. A total of
     * zero gives Infinity or NaN, and both fail the two comparisons, so the result is full.
     */
    private fun getLotState(occupied: Int, total: Int): LotState {
        val lotSize = getString(StringResourceIds.parking_lot_detail_lot_size_info_label, "n" to occupied)
        val fullLotSize = getString(StringResourceIds.parking_lot_detail_lot_size_info_label, "n" to total)
                .toRemovedPattern().toString()
        val state = occupied.toFloat() / total
        val stateDesc = when {
            state < (2 / 3f) -> getString(StringResourceIds.parking_graph_enough)
            state < 1f -> getString(StringResourceIds.parking_graph_congestion)
            else -> getString(StringResourceIds.parking_graph_full)
        }
        return LotState(lotSize, fullLotSize, stateDesc)
    }

    // The prediction for the current hour takes precedence over the live occupancy counts.
    private fun getLotState(parkingLot: ParkingLot, lotPredictResult: LotPredictResult?): LotState? {
        // Both the current time and each prediction time are cut to the start of the hour, so
        // predictions match by hour. find returns the first match.
        val currentCalendar = Calendar.getInstance()
        val currentTime = currentCalendar.time.toStartOfHour()

        val predict: Predict? = lotPredictResult?.today?.predictList?.find {
            currentTime == it.time.toStartOfHour()
        }

        val occupancyLots: Int? = parkingLot.occupancyLots
        val occupancyTotal: Int? = parkingLot.occupancyTotal

        return when {
            predict != null -> getLotState(predict.totalOccupancy, predict.totalLots)
            // Live counts are used only when both are present and the total is positive. Otherwise
            // the result is null and no state is shown.
            occupancyLots != null && occupancyTotal != null && occupancyTotal > 0 ->
                getLotState(occupancyLots, occupancyTotal)
            else -> null
        }
    }

    private fun getTicketsDescription(parkingLot: ParkingLot): String {
        // A non-empty discountInfo becomes a prefix followed by a blank line. If the provider
        // returns no descriptions, the result is just that prefix, or an empty string when there
        // is none.
        val discountInfo = if (parkingLot.discountInfo.isNullOrEmpty()) "" else parkingLot.discountInfo + "\n\n"

        return descriptionProvider
                .get(PickDescriptionKinds.Kind.PARKING_LOT, parkingLot)
                .joinToString(separator = "\n\n", prefix = discountInfo)
    }

    /**
     * The result is null when there is no monthly entry. Each row is dropped when its value is
     * null, and the contact row is drawn in the primary1 color.
     */
    private fun getGarriVexTables(parkingLot: ParkingLot): List<Table>? =
            parkingLot.rateTable.fieldMonthlyGarriVex?.run {
                listOfNotNull(
                        this.price?.let { price ->
                            Table(
                                    getString(StringResourceIds.pakringlot_detail_season_ticket_price),
                                    price.toPriceFormat()
                            )
                        },
                        this.contact?.let { contact ->
                            Table(
                                    getString(StringResourceIds.parkinglot_detail_season_ticket_contact),
                                    contact,
                                    getColor(ColorResources.primary1)
                            )
                        }
                )
            }

    private fun getTimeTables(parkingLot: ParkingLot): List<Table> =
            parkingLot.timeTables.map { detail ->
                val label = when (detail.dayType) {
                    DayType.NORMAL -> StringResourceIds.parking_lot_detail_time_normal
                    DayType.SATURDAY -> StringResourceIds.parking_lot_detail_time_sat
                    else -> StringResourceIds.parking_lot_detail_time_sun
                }
                // A non-normal day marked equalNormal shows the NORMAL entry's time range. If
                // there is no NORMAL entry, the value is an empty string.
                val value = if (detail.dayType != DayType.NORMAL && detail.equalNormal) {
                    parkingLot.timeTables.find { it.dayType == DayType.NORMAL }?.let { "${it.timeFrom}~${it.timeTo}" }
                            ?: ""
                } else {
                    detail.timeFrom + "~" + detail.timeTo
                }
                Table(getString(label), value)
            }
}
