/*
 * Holds fixed sample data for search result screens: one origin and destination pair, one instance
 * of each RideProduct card kind, and a banner. Properties initialize top to bottom when the object
 * is first used, so shared pieces (topBanner, additionalInfoList, transitSample, taxi) must stay
 * declared above the values that reference them. The last two properties put the same products
 * together in two ways: searchResult holds one flat list inside a BelveRoResult, and cardList
 * holds board items with the taxis grouped into one foldable entry. Each UUID.randomUUID() call
 * makes a new id every time the process starts, so ids differ between runs.
 */
package search3

import app.home.items.FoldableItemList
import app.home.items.SearchBoardItem
import app.location.model.FromTo
import app.location.model.BelveRoLocation
import app.nowhere3.NowHereSupportBanner
import app.nowhere3.NowHereSupportBannerInfo
import app.nowhere3.NowHereSupportFeed
import app.nowhere3.NowHereSupportLinkInfo
import app.ride.CommuteMode
import app.ride.ElectricChargerAvailable
import app.ride.ElectricChargerStats
import app.ride.BelveRoResult
import app.ride.RideProduct
import app.ride.SectionRoute
import app.ride.SectionRouteLocation
import app.ride.TrainType
import app.ride.TransitMode
import app.ride.TransportMode
import java.util.UUID

internal object SearchSamples {

    /**
     * The first location uses LocationSource.CURRENT and the second uses LocationSource.SEARCH, so
     * one pair covers both sources.
     */
    val fromTo =
        FromTo(
            BelveRoLocation(
                "1",
                0.1,
                2.3,
                BelveRoLocation.LocationSource.CURRENT,
                "코엑스",
                null,
                true
            ),
            BelveRoLocation(
                "2",
                4.5,
                6.7,
                BelveRoLocation.LocationSource.SEARCH,
                "알파돔",
                null,
                false
            )
        )
    /**
     * The same instance is shared by parking, evCharging and bike; like several sample strings
     * here, its text wraps a segment in ** pairs.
     */
    val topBanner = RideProduct.TopBanner("", "목적지 근처 **무료 주차** 충전소예요!")
    /**
     * Also shared by parking, evCharging and bike; of its two entries, only the second has a **
     * segment.
     */
    val additionalInfoList = listOf(
        RideProduct.AdditionalCardInfo("도보 3분 거리"),
        RideProduct.AdditionalCardInfo("근처 **12개** 바이크 더보기")
    )

    /**
     * Built from positional arguments, two of them null, along with the shared banner and info
     * list, CardType.ONDEMAND_NORMAL and CommuteMode.DRIVER.
     */
    internal val parking = RideProduct.ParkingProduct(
        2837,
        "Sample Alpha",
        "magna",
        null,
        "주차 필요하세요?",
        4712,
        "http://www.bing.com/search?q=leo",
        "1,000원 할인",
        topBanner,
        additionalInfoList,
        RideProduct.CardType.ONDEMAND_NORMAL,
        "시간당",
        null,
        "impetus",
        "Sample Bravo",
        2119,
        CommuteMode.DRIVER,
        2817,
        UUID.randomUUID(),
        "falli"
    )

    /**
     * Uses TransitMode.BUS_AND_SUBWAY and passes an empty list, so any code that iterates that
     * list sees zero items for this card.
     */
    val publicTraffic = RideProduct.PublicTraffic(
        TransitMode.BUS_AND_SUBWAY,
        6560,
        4196,
        8776,
        "eos",
        emptyList(),
        RideProduct.CardType.ONDEMAND_NORMAL,
        "efficitur",
        "도보 13분 포함",
        "magnis",
        "Sample Charlie",
        4562,
        CommuteMode.DRIVER,
        9182,
        UUID.randomUUID(),
        "mi"
    )

    /**
     * Two TRAIN legs whose middle stop "Sample Echo" has the same numbers at the end of the first
     * leg and the start of the second, so the legs chain. It is private and only reaches other
     * code nested inside publicTransport, so it must stay declared above it.
     */
    private val transitSample =
        RideProduct.PublicTransport(
            TransportMode.TRAIN,
            8637,
            3059,
            "100원 할인",
            listOf(
                SectionRoute(
                    TransportMode.TRAIN,
                    TrainType.KTX,
                    null,
                    null,
                    7691,
                    SectionRouteLocation(
                        null,
                        "Sample Delta",
                        24.25,
                        26.27
                    ),
                    SectionRouteLocation(
                        null,
                        "Sample Echo",
                        28.29,
                        30.31
                    )
                ),
                SectionRoute(
                    TransportMode.TRAIN,
                    TrainType.MUGUNGHWA,
                    null,
                    null,
                    7691,
                    SectionRouteLocation(
                        null,
                        "Sample Echo",
                        28.29,
                        30.31
                    ),
                    SectionRouteLocation(
                        null,
                        "Sample Foxtrot",
                        8.9,
                        10.11
                    )
                ),
            ),
            emptyList(),
            RideProduct.CardType.ONDEMAND_NORMAL,
            "tritani",
            null,
            "habitant",
            "Sample Golf",
            2722,
            CommuteMode.DRIVER,
            1261,
            UUID.randomUUID(),
            "explicari"
        )

    /**
     * Holds four legs in this order: PUBLIC_TRAFFIC, TRAIN KTX, TRAIN MUGUNGHWA, WALK, where the
     * second and third legs meet at "Sample Kilo". The next list holds the same transitSample
     * object twice, because listOf does not copy it.
     */
    internal val publicTransport =
        RideProduct.PublicTransport(
            TransportMode.TRAIN,
            8637,
            3059,
            "1,000원 할인",
            listOf(
                SectionRoute(
                    TransportMode.PUBLIC_TRAFFIC,
                    null,
                    null,
                    null,
                    5434,
                    SectionRouteLocation(
                        null,
                        "Sample Hotel",
                        40.41,
                        42.43
                    ),
                    SectionRouteLocation(
                        null,
                        "Sample India",
                        44.45,
                        46.47
                    )
                ),
                SectionRoute(
                    TransportMode.TRAIN,
                    TrainType.KTX,
                    null,
                    null,
                    7691,
                    SectionRouteLocation(
                        null,
                        "Sample Juliett",
                        8.9,
                        10.11
                    ),
                    SectionRouteLocation(
                        null,
                        "Sample Kilo",
                        12.13,
                        14.15
                    )
                ),
                SectionRoute(
                    TransportMode.TRAIN,
                    TrainType.MUGUNGHWA,
                    null,
                    null,
                    7691,
                    SectionRouteLocation(
                        null,
                        "Sample Kilo",
                        12.13,
                        14.15
                    ),
                    SectionRouteLocation(
                        null,
                        "Sample Lima",
                        12.13,
                        14.15
                    )
                ),
                SectionRoute(
                    TransportMode.WALK,
                    null,
                    null,
                    null,
                    9905,
                    SectionRouteLocation(
                        null,
                        "Sample Mike",
                        56.57,
                        58.59
                    ),
                    SectionRouteLocation(
                        null,
                        "Sample November",
                        60.61,
                        62.63
                    )
                ),
            ),
            listOf(
                transitSample,
                transitSample,
            ),
            RideProduct.CardType.ONDEMAND_NORMAL,
            "tritani",
            null,
            "habitant",
            "Sample Golf",
            2722,
            CommuteMode.DRIVER,
            1261,
            UUID.randomUUID(),
            "explicari"
        )

    /**
     * Uses CardType.RESERVATION_FUTURE_TRAVEL and CommuteMode.WALKER; its long text contains a \n,
     * so it shows as two lines wherever line breaks are kept.
     */
    val navi =
        RideProduct.NaviProduct(
            8127,
            4042,
            4219,
            "휘발유 **1,580원** / 연비 **11.9km** (1L)\n산출된 요금은 실제와 다를 수 있습니다.",
            RideProduct.CardType.RESERVATION_FUTURE_TRAVEL,
            "iusto",
            "예상 연료비 1,000원",
            "adversarium",
            "Sample Oscar",
            4350,
            CommuteMode.WALKER,
            9685,
            UUID.randomUUID(),
            "affert"
        )

    /**
     * The ElectricChargerAvailable value holds four ElectricChargerStats, two of them with a null
     * first argument, so both present and null values are covered; it reuses the shared banner and
     * info list.
     */
    val evCharging = RideProduct.EVCharging(
        null,
        0.1,
        2.3,
        "",
        "판교 알파돔",
        "",
        "500원 쿠폰 보유",
        ElectricChargerAvailable(
            ElectricChargerStats(43, 8480),
            ElectricChargerStats(null, 7857),
            ElectricChargerStats(13, 2577),
            ElectricChargerStats(null, 7347)
        ),
        topBanner,
        additionalInfoList,
        RideProduct.CardType.RESERVATION_FUTURE_TRAVEL,
        "a",
        "한국전력",
        "convallis",
        "Sample Papa",
        7768,
        CommuteMode.WALKER,
        7103,
        UUID.randomUUID(),
        "disputationi"
    )

    /**
     * Builds its own TopBanner and info list instead of using the shared ones, and adds three
     * Label entries, each with a text and two hex strings; its list arguments end in trailing
     * commas.
     */
    val leisure =
        RideProduct.LeisureCard(
            18000,
            "",
            RideProduct.TopBanner("", "[용인] 에버랜드 종일이용권"),
            listOf(
                RideProduct.AdditionalCardInfo("**433% 할인** 적용 가격"),
                RideProduct.AdditionalCardInfo("목적지에서 **3km** 거리"),
            ),
            listOf(
                RideProduct.Label(
                    "ORIGINAL",
                    "#FF9958FF",
                    "#FFFFFFFF"
                ),
                RideProduct.Label(
                    "바로사용",
                    "#FFF5F6F7",
                    "#FF000000"
                ),
                RideProduct.Label(
                    "환불보장",
                    "#FFF5F6F7",
                    "#FF000000"
                ),
            ),
            0.0,
            0.0,
            "",
            "hello",
            "suggestion",
            1,
            RideProduct.CardType.POI_RECOMMEND,
            "최저",
            null,
            "intellegebat",
            "레저/티켓",
            5778,
            CommuteMode.WALKER,
            5569,
            UUID.randomUUID(),
            "singulis",
        )

    /**
     * Uses Bike.VehicleType2.KICKBOARD together with the shared topBanner and additionalInfoList.
     */
    val bike = RideProduct.Bike(
        6191,
        RideProduct.Bike.VehicleType2.KICKBOARD,
        2814,
        "바이크입니다",
        "2,000원 쿠폰 보유",
        "deviceModel",
        "deviceType",
        "",
        topBanner,
        additionalInfoList,
        RideProduct.CardType.RESERVATION_FUTURE_TRAVEL,
        "aeque",
        "(24시간 기준)",
        "hendrerit",
        "Sample Quebec",
        6421,
        CommuteMode.WALKER,
        3910,
        UUID.randomUUID(),
        "arcu"
    )

    /**
     * Serves as the template for taxiList; only its copies go into searchResult and cardList, and
     * this instance itself appears in neither.
     */
    val taxi =
        RideProduct.Taxi2(
            "doming",
            4616,
            1,
            false,
            "3,000원 쿠폰 보유",
            "미리 **예약**하고 마음 편히 다녀오세요",
            RideProduct.CardType.RESERVATION_FUTURE_TRAVEL,
            "ex",
            null,
            "menandri",
            "Sample Romeo",
            3296,
            CommuteMode.WALKER,
            7910,
            UUID.randomUUID(),
            "quidam"
        )

    /**
     * The index runs from 0 to 3. Indices 0 and 1 get isVisibleWhenFolded = true and 2 and 3 get
     * false, so two taxis show while folded. Each copy also appends its index to taxi.displayName,
     * so index 3 adds "3" and the four names stay distinct.
     */
    val taxiList = List(4) {
        taxi.copy(
            isVisibleWhenFolded = it < 2,
            displayName = taxi.displayName + it.toString()
        )
    }

    /**
     * Holds four feeds, and the second title contains a \n to test a multi-line entry; every
     * NowHereSupportLinkInfo argument is null.
     */
    val nowHereSupportBanner = NowHereSupportBanner(
        NowHereSupportBannerInfo(
            listOf(
                NowHereSupportFeed(
                    "iusto",
                    "https://duckduckgo.com/?q=mattis",
                    "#FF066AEB"
                ),
                NowHereSupportFeed(
                    "iuasdsadsto\nsdjfkl",
                    "https://duckduckgo.com/?q=mattis",
                    "#FFFFC9C9"
                ),
                NowHereSupportFeed(
                    "iusasdddfto",
                    "https://duckduckgo.com/?q=mattis",
                    "#FFD2E3FF"
                ),
                NowHereSupportFeed(
                    "iuafgadfadsadsto",
                    "https://duckduckgo.com/?q=mattis",
                    "#FF24CA09"
                )
            ),
            null,
            null,
            "잠실1동",
            "핫한 이야기",
            null,
            null,
        ),
        NowHereSupportLinkInfo(
            null,
            null,
            null,
            null,
        )
    )

    /**
     * List + element appends in order, which gives ten products: the four taxi copies first, then
     * parking, publicTraffic, publicTransport, navi, evCharging and bike. It must stay declared
     * after all of them.
     */
    internal val searchResult = BelveRoResult(
        null,
        BelveRoResult.ResultDistanceType.SHORT_DISTANCE,
        taxiList + parking + publicTraffic + publicTransport + navi + evCharging + bike
    )

    /**
     * Holds seven board items: the six single products wrapped in SearchBoardItem.SingleVertical,
     * in the same order as in searchResult, then one FoldableItemList holding all four taxis. As a
     * result the taxis come last here but first in searchResult.
     */
    internal val cardList =
        (listOf(
            parking,
            publicTraffic,
            publicTransport,
            navi,
            evCharging,
            bike
        ).map { SearchBoardItem.SingleVertical(it) }) + listOf(
            FoldableItemList(
                taxiList
            )
        )
}
