/*
 * Holds everything one charging-station detail view shows as a single immutable value: identity,
 * bookmark status, tags, charger condition, prices, photos and reviews. Nested types carry the
 * parts that vary: tags with colors, a three-way bookmark state, and review summary and entries.
 * The one derived value, isPassStation, is computed from two flags when an instance is built. The
 * companion holds one fully filled instance built from constants.
 */
package app.review2

import app.design.typography.neutral2
import app.design.typography.neutral6
import app.design.typography.primary1_3
import app.design.typography.primary2
import app.design.typography.primary6
import androidx.compose.ui.graphics.Color
import app.electro.model.ElectroBookmarkStation
import app.operatingtime.ElectroInfo
import java.util.Date
import poidetail.item.common.ImageSource

/**
 * Nullable fields such as location, tPrices, tPointRatio, priceDesc, operatingInfo and
 * parkingLotTags may be absent, while lists like infoTags, photos and reviewContents are always
 * present but may be empty. Only constructor parameters take part in equals, hashCode, copy and
 * toString.
 */
data class CompositePoiElectroInfo(
    val stationId: Int,
    val stationName: String,
    val bookMarkState: BookMarkState,
    val location: String?,
    val infoTags: List<Tag>,
    val condition: ElectroChargerCondition,
    val tPrices: List<ElectroInfo.TPriceInfo>?,
    val tPointRatio: Float?,
    val priceDesc: String?,
    val operatingInfo: String?,
    val showQR: Boolean,
    val photos: List<ImageSource>,
    val isLiveStation: Boolean,
    val isKaKaoNavi: Boolean,
    val reviewSummary: ReviewSummary,
    val reviewContents: List<ReviewContent>,
    val parkingLotTags: List<String>?,
) {
    /**
     * Set once as a stored property, not a getter, so it is fixed per instance. copy() computes it
     * again from the new flags. For example, isLiveStation = true with isKaKaoNavi = false gives
     * false. It is declared in the body, so it is left out of equality and toString.
     */
    val isPassStation = isLiveStation && isKaKaoNavi

    /**
     * Only tag is required. Tag(tag = "x") gets background primary2, border neutral6, text
     * neutral2 and isNeedBold = true. Callers override single colors by name, as the companion
     * does with primary6 and primary1_3.
     */
    data class Tag(
        val tag: String,
        val backgroundColor: Color = primary2,
        val borderColor: Color = neutral6,
        val isNeedBold: Boolean = true,
        val textColor: Color = neutral2,
    )

    /**
     * Sealed, so a `when` over the three cases can be exhaustive without an else branch. Only
     * Registered carries data: the bookmarked station record.
     */
    sealed class BookMarkState {
        /** 즐겨찾기에 등록 된 상태 */
        data class Registered(val bookmarkStation: ElectroBookmarkStation) : BookMarkState()

        /** 즐겨찾기에 등록되지 않은 상태 */
        object NotRegistered : BookMarkState()

        /**
         * Carries no data and is a third case distinct from NotRegistered, so code matching on the
         * state has to handle it separately. The companion instance starts in this state.
         */
        object Unknown : BookMarkState()
    }

    /**
     * name and carName may be null, but content is non-null and can be an empty string, as in the
     * first companion entry. time is a java.util.Date, which is mutable, so changing it in place
     * also changes this instance.
     */
    data class ReviewContent(
        val id: Int,
        val name: String?,
        val carName: String?,
        val time: Date,
        val content: String,
        val images: List<String>,
        val reviewTags: List<Tag>,
    )

    /**
     * reviewCount is stored on its own and is not derived from the size of reviewContents.
     * stationReport is nullable and may be omitted.
     */
    data class ReviewSummary(
        val reviewCount: Int,
        val reviewTags: List<Tag>,
        val stationReport: String?,
    )

    /**
     * Accessed as CompositePoiElectroInfo.mockData without an instance.
     */
    companion object {
        /**
         * Evaluated once when the companion is initialized. Both review times take
         * System.currentTimeMillis() at that moment, not at each read. The two parkingLotTags
         * strings also appear among infoTags, there as Tag objects with primary6/primary1_3
         * colors.
         */
        val mockData = CompositePoiElectroInfo(
            stationId = 1234,
            stationName = "충전소이름",
            bookMarkState = BookMarkState.Unknown,
            location = "지하 6층 D2기둥 옆",
            infoTags = listOf(
                Tag(tag = "개방 충전소"),
                Tag(tag = "에버온"),
                Tag(tag = "T 충전 가능"),
                Tag(
                    tag = "지하 4층 E 기둥 뒤",
                    backgroundColor = primary6,
                    borderColor = primary1_3
                ),
                Tag(
                    tag = "30분 회차 무료 **(30분 초과 시 추가요금 부과)**",
                    backgroundColor = primary6,
                    borderColor = primary1_3
                ),
            ),
            condition = ElectroChargerCondition.mockData,
            tPrices = listOf(
                ElectroInfo.TPriceInfo.mockData,
                ElectroInfo.TPriceInfo.mockData,
            ),
            tPointRatio = 3.0f,
            priceDesc = "[T 회원 200원]\n" +
                    "[비회원 425원]\n",
            operatingInfo = "운영시간 내 이용가능",
            showQR = true,
            photos = listOf(),
            isLiveStation = true,
            isKaKaoNavi = true,
            reviewSummary = ReviewSummary(
                reviewCount = 3,
                reviewTags = listOf(
                    Tag(
                        tag = "\uD83D\uDE46 개방 충전소 **10명**",
                        isNeedBold = false
                    ),
                    Tag(
                        tag = "\uD83D\uDE46 에버온 **10명**",
                        isNeedBold = false
                    ),
                    Tag(
                        tag = "\uD83D\uDE46 T 충전 가능 **10명**",
                        isNeedBold = false
                    ),
                    Tag(
                        tag = "\uD83D\uDD0B 충전 빠름 **10명**",
                        isNeedBold = false
                    ),
                    Tag(
                        tag = "\uD83D\uDCCD 위치 정확 **10명**",
                        isNeedBold = false
                    ),
                    Tag(
                        tag = "기타",
                        isNeedBold = false
                    ),
                ),
                stationReport = "**1일전** 고장제보!!!!!"
            ),
            reviewContents = listOf(
                ReviewContent(
                    id = 1,
                    name = "김**",
                    carName = "지하4층  엄청 비좁아서 들어가기 힘든곳에 있음. 엘베 없어서 계단으로 올라와야함 AC3상 차데모 콤보 다있고 50정도 나옴",
                    time = Date(System.currentTimeMillis()),
                    content = "",
                    images = listOf(),
                    reviewTags = listOf(
                        Tag(tag = "\uD83D\uDE46 T 충전 가능 **10명**", isNeedBold = false),
                        Tag(tag = "\uD83D\uDD0B 충전 빠름 **10명**", isNeedBold = false),
                        Tag(tag = "\uD83D\uDCCD 위치 정확 **10명**", isNeedBold = false),
                        )
                ),
                ReviewContent(
                    id = 1,
                    name = "김**",
                    carName = "EV6",
                    time = Date(System.currentTimeMillis()),
                    content = "지하4층  엄청 비좁아서 들어가기 힘든곳에 있음. 엘베 없어서 계단으로 올라와야함 AC3상 차데모 콤보 다있고 50정도 나옴",
                    images = listOf(
                        "https://img3.daumcdn.net/thumb/R658x0.q70/?fname=https://t1.daumcdn.net/news/202309/12/GPKOREA/20230912130018430dnim.jpg",
                        "https://img2.daumcdn.net/thumb/R658x0.q70/?fname=https://t1.daumcdn.net/news/202309/10/GPKOREA/20230910214155386vjmb.jpg",
                    ),

                    reviewTags = listOf(
                        Tag(tag = "\uD83D\uDE46 개방 충전소 **10명**", isNeedBold = false),
                        Tag(tag = "\uD83D\uDE46 에버온 **10명**", isNeedBold = false),
                        Tag(tag = "\uD83D\uDE46 T 충전 가능 **10명**", isNeedBold = false),
                        Tag(tag = "\uD83D\uDD0B 충전 빠름 **10명**", isNeedBold = false),
                        Tag(tag = "\uD83D\uDCCD 위치 정확 **10명**", isNeedBold = false),
                        Tag(
                            tag = "기타",
                            isNeedBold = false
                        ),
                    )
                ),
            ),
            parkingLotTags = listOf(
                "지하 4층 E 기둥 뒤",
                "30분 회차 무료 **(30분 초과 시 추가요금 부과)**",
            ),
        )
    }
}
