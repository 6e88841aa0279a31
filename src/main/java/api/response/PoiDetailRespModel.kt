/*
 * Describes the JSON body of a point-of-interest detail response, which Gson maps onto these
 * nested data classes. Each @SerializedName ties a property to a JSON key, so Kotlin property
 * names can be renamed freely while the keys must keep matching the payload. The response holds a
 * list of details. Each detail pairs a reqId with an optional Info, and Info in turn holds guides,
 * an optional oil price, an optional parking lot and a place type with charger connectors. There
 * are no methods beyond those generated for data classes.
 */
package api.response

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin nullability, so if the detail_list key is missing, detailList can
 * still be null despite its non-null type.
 */
data class PoiDetailRespModel(
    @SerializedName("detail_list")
    val detailList: List<Detail>,
){

    /**
     * Because info is nullable, a detail may carry only its reqId, and callers must check info
     * before reading any of its fields.
     */
    data class Detail(
        @SerializedName("info")
        val info: Info?,
        @SerializedName("req_id")
        val reqId: String
    ){

        /**
         * Nullability is mixed here. name, poiId, cateDisp, placeType, guideList and the Int
         * fields are declared required, while the addresses, tel, oilPrice and parkingLot are
         * optional. A missing Int key such as distance arrives as 0 rather than causing an error.
         */
        data class Info(
            @SerializedName("addition")
            val addition: String?,
            @SerializedName("addr")
            val addr: String?,
            @SerializedName("cate_disp")
            val cateDisp: String,
            @SerializedName("distance")
            val distance: Int,
            @SerializedName("full_ccode")
            val fullCcode: List<Int>,
            @SerializedName("guide_list")
            val guideList: List<Guide>,
            @SerializedName("name")
            val name: String,
            @SerializedName("oil_price")
            val oilPrice: OilPrice?,
            @SerializedName("parking_lot")
            val parkingLot: ParkingLot?,
            @SerializedName("place_type")
            val placeType: PlaceType,
            @SerializedName("place_url")
            val placeUrl: String?,
            @SerializedName("poi_id")
            val poiId: String,
            @SerializedName("rn_addr")
            val rnAddr: String?,
            @SerializedName("symbol")
            val symbol: String?,
            @SerializedName("tel")
            val tel: String?,
            @SerializedName("x")
            val x: Int,
            @SerializedName("y")
            val y: Int
        ){
            /**
             * Each guide mirrors Info's name, x and y fields and adds rpflag, which is kept as a
             * raw String.
             */
            data class Guide(
                @SerializedName("name")
                val name: String,
                @SerializedName("rpflag")
                val rpflag: String,
                @SerializedName("x")
                val x: Int,
                @SerializedName("y")
                val y: Int
            )

            /**
             * Every field here is nullable, so an absent price key reads as null rather than 0,
             * which lets callers tell a missing price from a zero price.
             */
            data class OilPrice(
                @SerializedName("carwash")
                val carwash: Boolean?,
                @SerializedName("pole_id")
                val poleId: String?,
                @SerializedName("price_d")
                val priceD: Int?,
                @SerializedName("price_g")
                val priceG: Int?,
                @SerializedName("price_l")
                val priceL: Int?,
                @SerializedName("price_p")
                val priceP: Int?,
                @SerializedName("self")
                val self: Boolean?
            )

            /**
             * Every field is optional, and availableSpace and totalSpace can each be null on their
             * own, so any calculation combining them must check both first.
             */
            data class ParkingLot(
                @SerializedName("available_space")
                val availableSpace: Int?,
                @SerializedName("charge_list")
                val chargeList: List<Charge>?,
                @SerializedName("launch_scheme")
                val launchScheme: String?,
                @SerializedName("link_url")
                val linkUrl: String?,
                @SerializedName("package_name")
                val packageName: String?,
                @SerializedName("parking_lot_id")
                val parkingLotId: String?,
                @SerializedName("predict_url")
                val predictUrl: String?,
                @SerializedName("title")
                val title: String?,
                @SerializedName("total_space")
                val totalSpace: Int?
            ){
                // Each charge entry is one name and value pair. Because value is a non-null Int, a
                // missing value key arrives as 0.
                data class Charge(
                    @SerializedName("name")
                    val name: String,
                    @SerializedName("value")
                    val value: Int
                )
            }

            /**
             * Hour-related fields such as openHour and breakTime are kept as raw strings and are
             * never parsed. The Boolean flags are nullable, so null means the key was absent,
             * which is distinct from false.
             */
            data class PlaceType(
                @SerializedName("break_time")
                val breakTime: String?,
                @SerializedName("charger_connector")
                val chargerConnector: List<ChargerConnector>?,
                @SerializedName("connector_list")
                val connectorList: List<String>?,
                @SerializedName("holiday")
                val holiday: String?,
                @SerializedName("is_break_time")
                val isBreakTime: Boolean?,
                @SerializedName("is_fast_charger")
                val isFastCharger: Boolean?,
                @SerializedName("is_holiday")
                val isHoliday: Boolean?,
                @SerializedName("is_open")
                val isOpen: Boolean?,
                @SerializedName("last_order")
                val lastOrder: String?,
                @SerializedName("open_hour")
                val openHour: String?
            ){

                /**
                 * id and status are declared non-null, while type and connectorTypes may be
                 * absent. connectorTypes belongs to each individual connector and is separate from
                 * PlaceType.connectorList.
                 */
                data class ChargerConnector(
                    @SerializedName("connector_types")
                    val connectorTypes: List<String>?,
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("status")
                    val status: String,
                    @SerializedName("type")
                    val type: String?
                )
            }
        }
    }

}
