/*
 * Carries parking details for one point of interest and works out, when it is built, how many item
 * slots its data fills and which free-parking entries to show. The init block computes itemCount
 * and visibleFreeParkingInfo from the constructor values, so both always match the current fields.
 * setParkingPassItem returns a copy with a new pass, and that copy runs the init block again.
 * mockData supplies a filled sample instance.
 */
package app.parking11

import app.operatingtime.ParkingInfo.FreeParkingInfo
import poidetail.item.common.ImageSource
import app.resources7.DrawableRes
import ui.model.Table
import ui.model.TitleAndTable
import kotlin.math.min

data class CompositePoiParkingInfo(
    val parkingLotId: Long?,
    val parkingPass: ParkingPass?,
    val freeParkingInfos: List<FreeParkingInfo>,
    val priceInfo: List<TitleAndTable>,
    val operatingTime: List<Table>,
    val photos: List<ImageSource>,
    val tags: List<String>
) {
    /**
     * Starts at 1, or at 2 when a pass exists, and adds one for each non-empty list among
     * priceInfo, freeParkingInfos, operatingTime, photos and tags; for example, a pass with only
     * priceInfo and tags non-empty gives 2 + 1 + 1 = 4.
     */
    val itemCount: Int
    /**
     * Holds at most the first five free-parking entries: seven entries give indices 0 to 4, three
     * give all three, and none gives an empty list.
     */
    val visibleFreeParkingInfo: List<FreeParkingInfo>

    init {
        var i = if (parkingPass != null) 2 else 1
        if (priceInfo.isNotEmpty()) i += 1
        if (freeParkingInfos.isNotEmpty()) i += 1
        if (operatingTime.isNotEmpty()) i += 1
        if (photos.isNotEmpty()) i += 1
        itemCount = if (tags.isNotEmpty()) i + 1 else i
        // subList returns a view backed by freeParkingInfos, and min keeps the end index within
        // the list's size.
        visibleFreeParkingInfo = freeParkingInfos.subList(0, min(5, freeParkingInfos.size))
    }

    fun setParkingPassItem(
        poiName: String,
        isParkingPathUser: Boolean,
        isIdRegistered: Boolean,
        isAutoDeDuction: Boolean?
    ): CompositePoiParkingInfo {
        // copy runs the constructor again, so itemCount and visibleFreeParkingInfo are recomputed
        // for the new pass.
        return this.copy(
            parkingPass = ParkingPass(
                poiName,
                isParkingPathUser,
                isIdRegistered,
                isAutoDeDuction
            )
        )
    }

    companion object {
        /**
         * A fixed sample instance; all five photos reuse one drawable resource.
         */
        val mockData = CompositePoiParkingInfo(
            parkingLotId = 16538,
            parkingPass = ParkingPass("서울대공원", true, true),
            freeParkingInfos = FreeParkingInfo.mockData,
            priceInfo = listOf(
                TitleAndTable(
                    "<월, 화, 수, 목, 금>",
                    listOf(
                        Table(
                            name = "기본 30분",
                            value = "3,000원"
                        ),
                        Table(
                            name = "추가 10분 당",
                            value = "1,000원"
                        ),
                        Table(
                            name = "당일 최대",
                            value = "14,000원"
                        )
                    )
                ),
                TitleAndTable(
                    "<토, 일, 공휴일>",
                    listOf(
                        Table(
                            name = "기본 30분",
                            value = "1,500원"
                        ),
                        Table(
                            name = "추가 10분",
                            value = "500원"
                        ),
                        Table(
                            name = "당일 최대",
                            value = "7,000원"
                        )
                    )
                )
            ),
            operatingTime = listOf(
                Table(
                    name = "평일",
                    value = "00:00~24:00"
                ), Table(
                    name = "토요일",
                    value = "11:00~21:00"
                ), Table(
                    name = "일요일/공휴일",
                    value = "00:00~24:00"
                )
            ),
            photos = listOf(
                ImageSource.Res(DrawableRes.navi_img_120_error_qrcode),
                ImageSource.Res(DrawableRes.navi_img_120_error_qrcode),
                ImageSource.Res(DrawableRes.navi_img_120_error_qrcode),
                ImageSource.Res(DrawableRes.navi_img_120_error_qrcode),
                ImageSource.Res(DrawableRes.navi_img_120_error_qrcode)
            ),
            tags = listOf(
                "실내",
                "무인",
                "여성전용",
                "감면",
                "카드전용",
                "세차",
                "자동결제"
            )
        )
    }

    /**
     * isAutoDeDuction defaults to null, so the three-argument call in mockData leaves it null.
     */
    data class ParkingPass(
        val poiName: String,
        val isParkingPathUser: Boolean,
        val isIdRegistered: Boolean,
        val isAutoDeDuction: Boolean? = null
    )
}
