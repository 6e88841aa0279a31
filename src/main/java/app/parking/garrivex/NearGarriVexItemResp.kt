package app.parking.garrivex

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these through the SerializedName keys without calling the constructor, so a missing
 * key leaves a non-null String null and an Int zero.
 */
data class NearGarriVexItemResp(
    @SerializedName("parking_lot_id")
    val parkingLotId: Int,                              /* 주차장 id */
    @SerializedName("parking_lot_name")
    val parkingLotName: String,                         /* 주차장 이름 */
    @SerializedName("price")
    val price: Int,                                     /* 기본 금액*/
    @SerializedName("season_ticket_item_id")
    val garriVexItemId: Int,                        /* 정기권 item id */
    @SerializedName("walking_time")
    val walkingTime: Int,                               /* 도보 예상 시간 */
    @SerializedName("parking_lot_coordinate")
    val parkingLotCoordinate: String                  /* 주차장 좌표 */
)
