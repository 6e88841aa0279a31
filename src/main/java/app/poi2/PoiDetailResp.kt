/*
 * Immutable data classes model a nested response: a list of details, each pairing a reqId with an
 * optional Info record holding guides, oil prices, parking lot and place type data. No behaviour
 * is defined beyond the members data classes generate, so equals and copy cover every constructor
 * property, nested lists included.
 */
package app.poi2

data class PoiDetailResp(
    val detailList: List<Detail>
) {
    /**
     * Because info is nullable, a Detail may carry only its reqId, and callers must check info
     * before reading any place data.
     */
    data class Detail(
        val info: Info?,
        val reqId: String
    ) {
        /**
         * Only the eight String?-or-object fields here may be null; both lists and placeType are
         * required, though the lists may be empty.
         */
        data class Info(
            val addition: String?,
            val addr: String?,
            val cateDisp: String,
            val distance: Int,
            val fullCcode: List<Int>,
            val guideList: List<Guide>,
            val name: String,
            val oilPrice: OilPrice?,
            val parkingLot: ParkingLot?,
            val placeType: PlaceType,
            val placeUrl: String?,
            val poiId: String,
            val rnAddr: String?,
            val symbol: String?,
            val tel: String?,
            val x: Int,
            val y: Int
        ) {
            data class Guide(
                val name: String,
                val rpflag: String,
                val x: Int,
                val y: Int
            )

            data class OilPrice(
                val carwash: Boolean?,
                val poleId: String?,
                val priceD: Int?,
                val priceG: Int?,
                val priceL: Int?,
                val priceP: Int?,
                val self: Boolean?
            )

            /**
             * Every property is nullable, so an all-null ParkingLot is still valid, and a null
             * chargeList is not equal to an empty one.
             */
            data class ParkingLot(
                val availableSpace: Int?,
                val chargeList: List<Charge>?,
                val launchScheme: String?,
                val linkUrl: String?,
                val packageName: String?,
                val parkingLotId: String?,
                val predictUrl: String?,
                val title: String?,
                val totalSpace: Int?
            ) {
                data class Charge(
                    val name: String,
                    val value: Int
                )
            }

            /**
             * The flags are Boolean?, so an absent value stays distinct from false.
             */
            data class PlaceType(
                val breakTime: String?,
                val chargerConnector: List<ChargerConnector>?,
                val connectorList: List<String>?,
                val holiday: String?,
                val isBreakTime: Boolean?,
                val isFastCharger: Boolean?,
                val isHoliday: Boolean?,
                val isOpen: Boolean?,
                val lastOrder: String?,
                val openHour: String?
            ) {
                /**
                 * id and status are required, while connectorTypes and type may be null.
                 */
                data class ChargerConnector(
                    val connectorTypes: List<String>?,
                    val id: String,
                    val status: String,
                    val type: String?
                )
            }
        }
    }
}
