/*
 * A price table that is either flat tables or sections, with empty set when the wrapped collection
 * holds nothing.
 */
package com.kakao.parking.domain.model

sealed class PriceTable(val empty: Boolean) {

    data class List(val tables: kotlin.collections.List<ParkingLotData.Table>) :
        PriceTable(tables.isEmpty())

    data class Section(val sections: kotlin.collections.List<PriceTableSection>) :
        PriceTable(sections.isEmpty())

}
