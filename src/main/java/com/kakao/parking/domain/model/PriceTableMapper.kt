/*
 * Turns a parking lot's rate fields into a price table for display. Fields are grouped by display
 * name, and getTables gives each field up to three rows priced by GetPrice: basic, extra and daily
 * cap.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.Field
import com.kakao.parking.data.model.ParkingLot
import app.result2.UiResources
import pricing.GetPrice
import pricing.PriceTier
import app.result2.ContextualMapper

class PriceTableMapper(
    override val contextProvider: UiResources,
    private val getPrice: GetPrice,
) : ContextualMapper<ParkingLot, PriceTable> {
    override fun mapOf(payload: ParkingLot): PriceTable? {
        // A missing field list yields no table at all, while an empty list falls through to an
        // empty flat list.
        val priceFields = payload.rateTable.fields ?: return null
        val groupedFields = priceFields.groupBy { it.displayName }
        // Without any display names the fields form a flat list, otherwise one section per display name
        return groupedFields.keys.filterNotNull().run {
            if (isEmpty()) priceFields
                .flatMap { it.getTables() }
                .let(PriceTable::List)
            else mapNotNull { title ->
                groupedFields[title]?.run {
                    PriceTableSection(title, flatMap { it.getTables() })
                }
            }.let(PriceTable::Section)
        }
    }

    private fun Field.getTables(): List<ParkingLotData.Table> = listOfNotNull(
        getPrice(basicDuration, basicPrice, PriceTier.BASIC)
            ?.run {
                ParkingLotData.Table(
                    duration = duration,
                    price = price
                )
            },
        getPrice(unitTime, price, PriceTier.EXTRA)
            ?.run {
                ParkingLotData.Table(
                    duration = duration,
                    price = price
                )
            },
        takeIf { maxPriceType != null && maxDayPrice != null }
            ?.run {
                ParkingLotData.Table(
                    duration = maxPriceType!!,
                    price = getPrice.getPriceOrFree(maxDayPrice)
                )
            }
    )
}
