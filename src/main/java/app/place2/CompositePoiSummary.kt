/*
 * Holds an immutable display summary of one place, with pass badges kept in a map from
 * VerticalPass to an optional description. The badge setters never change the instance: they copy
 * the map, edit the copy and return a new summary through copy(). visibleVerticalPassList is
 * derived from that map when each instance is built.
 */
package app.place2

import app.operatingtime.PoiDetail.SinglePrice
import app.vertical.VerticalFavorite
import app.vertical3.Vertical2
import app.vertical3.VerticalCode

data class CompositePoiSummary(
    val placeId: String,
    val cid: String?,
    val placeType: Vertical2,
    val x: Int,
    val y: Int,
    val name: String,
    val address: String?,
    val roadAddress: String?,
    val desc: String?,
    val isShowKakaoTMark: Boolean,
    val singlePrices: List<SinglePrice>?,
    val favorite: VerticalFavorite?,
    val showOccupancy: Boolean?,
    val showPredictInfo: Boolean?,
    val verticalPassMap: Map<VerticalPass, String?>,
) {

    /**
     * Fixed at 1 for every instance and not derived from any property.
     */
    val itemCount: Int = 1

    /**
     * toMutableMap builds a separate map, so the receiver keeps its badges; removing an absent key
     * just returns an equal copy.
     */
    fun removeVerticalPassItem(badgeType: VerticalPass): CompositePoiSummary {
        val newMap = this.verticalPassMap
            .toMutableMap()
            .apply {
                remove(badgeType)
            }
        return this.copy(verticalPassMap = newMap)
    }

    /**
     * Adds or replaces the entry; a null desc is still stored, so the key stays present in the
     * map.
     */
    fun setVerticalPassItem(
        badgeType: VerticalPass,
        desc: String?
    ): CompositePoiSummary {
        val newMap = this.verticalPassMap
            .toMutableMap()
            .apply {
                put(badgeType, desc)
            }
        return this.copy(verticalPassMap = newMap)
    }

    /**
     * Computed once per instance, so it follows the map's iteration order; a new key added by
     * setVerticalPassItem lands at the end.
     */
    val visibleVerticalPassList = verticalPassMap.toList()

    /**
     * Each badge kind carries its VerticalCode; both subtypes here use PARKING.
     */
    sealed class VerticalPass(
        val verticalCode: VerticalCode
    ) {
        // Data-class equality also compares the two callbacks, so instances with different lambda
        // references are separate map keys.
        data class ParkingDisCount(
            val cid: String,
            val poiName: String,
            val descs: List<String>,
            val userCarsCount: Int,
            val isNeedShowCheckBox: Boolean,
            val onConfirm: () -> Unit,
            val onCancel: (isVisible: Boolean) -> Unit
        ) : VerticalPass(
            verticalCode = VerticalCode.PARKING
        )

        // A singleton, so the map can hold at most one entry for this badge.
        object PlainParkingPass : VerticalPass(
            verticalCode = VerticalCode.PARKING
        )
    }

    companion object {
        /**
         * Sample instance with no pass badges.
         */
        val mockData: CompositePoiSummary = CompositePoiSummary(
            placeId = "45619",
            cid = "16054265",
            placeType = Vertical2.Poi2,
            x = 314113,
            y = 544794,
            name = "테스트 파킹",
            address = "예시시 예시구 예시동 100-1",
            roadAddress = "예시시 예시구 예시대로 100",
            desc = "주차가능 <font color=\"#2988FF\">130면</font> / 260면",
            isShowKakaoTMark = true,
            singlePrices = SinglePrice.getMockData(),
            favorite = null,
            showOccupancy = true,
            showPredictInfo = true,
            verticalPassMap = mapOf()
        )
    }
}
