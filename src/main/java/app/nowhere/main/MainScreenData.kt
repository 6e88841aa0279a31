package app.nowhere.main

import app.feed2.FeedType
import app.nowhere.model.CategoryItem
import app.nowhere.model.FeedPage
import app.nowhere.model.GeoPoint
import app.nowhere.model.HereCodeDetail
import app.nowhere.model.MovingStatus
import app.nowhere.model.NotificationSettings
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.NowHereFeedSearchParams
import app.nowhere.model.NowHereHCode
import app.nowhere.model.NowHereReaction
import app.nowhere.model.NowHereRecommendedFeed
import app.nowhere.model.NowHereRegionShape
import app.nowhere.model.NowHereRepliesOnReplyContainer
import app.nowhere.model.NowHereReplyItem
import app.nowhere.model.NowHereReplyOnReplyItem
import app.nowhere.model.Poi
import app.nowhere.model.PoiDetail
import app.nowhere.model.PoiRegion
import app.nowhere.model.RegionLocation
import app.nowhere.model.ReplyPagingModel
import app.nowhere.model.RestrictAreaOpenRequest
import app.nowhere.model.SafeKeyword
import app.nowhere.model.TrendingRegion
import app.nowhere.model.User
import app.nowhere.model.UserFeedCount
import app.nowhere.model.UserMe
import app.nowhere.model.UserPreference
import app.nowhere.model.UserProfile
import app.nowhere.model.WriteFeedResult
import app.nowhere3.NowHereSupportBanner
import app.nowhere3.NowHereSupportBannerInfo
import app.nowhere3.NowHereSupportFeed
import app.nowhere3.NowHereSupportLinkInfo
import app.nowhere3.NowHereSupportLocation
import app.nowhere.support.NowHereSupportPoi
import app.ui.util.toUTCString
import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.vectormap.LatLng
import java.time.ZoneOffset
import java.time.ZonedDateTime
import post.model.ContentType
import post.model.PostStatus
import post.model.SortOrder

/**
 * Fixed sample instances of the Now Here models.
 */
internal class MainScreenData {
    /**
     * Read once, when the instance is built, so every field that uses dateText shares one
     * timestamp, and two instances built at different moments differ.
     */
    val dateText: String = ZonedDateTime.now(ZoneOffset.UTC).toUTCString()
    /**
     * Kotlin runs property initializers top to bottom, so a value must be declared after every
     * value it references; referencing a later one reads null during construction.
     */
    val categoryItem: CategoryItem = CategoryItem(
        placeId = "http://www.bing.com/search?q=quidam",
        placePhotoUrl = "http://www.bing.com/search?q=quidam",
        userLocationIconUrl = "http://www.bing.com/search?q=quidam",
        name = "cras",
        categoryCode = "dico",
    )
    val poi: Poi = Poi(
        poiId = "quisque",
        location = "Earnest Newman",
        toString = "indoctum",
    )
    /**
     * The empty regionCodes list and the embedded poi are used as they stand by every model built
     * on movingStatus.
     */
    val location: RegionLocation = RegionLocation(
        regionCodes = listOf(),
        latitude = 8.9,
        longitude = 10.11,
        poi = poi,
        name = "consetetur",
        content = "Neal Randall",
        setLocationAt = "unum",
    )
    /**
     * Shared by feedItem, both reply items and recommendedFeed, and it wraps location, which wraps
     * poi.
     */
    val movingStatus: MovingStatus = MovingStatus(
        location = location,
        source = null,
        sourceP = null,
        accuracy = "Ethan Potter",
    )
  val userProfile: UserProfile = UserProfile(
        iconToken = "Eddie Melendez",
        iconColors = null,
        url = "https://duckduckgo.com/?q=vituperatoribus",
        urlActive = "http://www.bing.com/search?q=nec",
    )
    val user: User = User(
        account = userProfile,
        userId = "8219",
    )
    /**
     * This one reaction object is shared by feedItem, replyOnReplyItem and replyItem.
     */
    val reaction: NowHereReaction = NowHereReaction(
        hasMyEmojiCat = false,
        groupId = "enim",
        place = null,
        hasMyEmojiFoot = null,
        isFooted = false,
        isCreatedByMe = true,
        bookmark = null,
        isMine = false,
        bookmarkGroupId = "2156",
        cat = false,
    )

    /**
     * expireAt and createdAt both take dateText, so this item expires at the same instant it was
     * created.
     */
    val feedItem: NowHereFeedItem = NowHereFeedItem(
        userFeedType = "similique",
        hasMyEmojiCat = null,
        contentType = ContentType.FEED,
        movingStatus = movingStatus,
        ad = null,
        gptAdId = null,
        zenAdId = null,
        expireAt = dateText,
        blindCount = 8491,
        bookmark = null,
        isAdmin = false,
        repliesTotalSize = 7231,
        monthlyUniqueVisit = 9197,
        imagePaths = listOf("", "", ""),
        docIds = listOf(),
        reaction = reaction,
        linksTotalSize = 2184,
        linkPreviews = null,
        content = "텍스트(text) 또는 본문은 문학 이론에서 \"읽을\" 수 있는 모든 대상이다. 이 대상이 문학 작품이든, 도로 표지판이든, 도시 블록의 건물 배열이든, 의복 스타일이든 상관없다. 일종의 정보 메시지를 전달하는 일관된 기호 집합이다. 이 기호 집합은 물리적 형태나 표시되는 매체가 아니라 정보 메시지의 내용 측면에서 고려된다.",
        createdAt = dateText,
        user = user,
        userId = "2285",
        viewCount = 8559,
        postStatus = PostStatus.NORMAL,
        status = PostStatus.NORMAL,
    )
    val feedSearchParams: NowHereFeedSearchParams = NowHereFeedSearchParams(
        location = null,
        regionGroups = null,
        categories = null,
        keywords = null,
        reactions = null,
        withKeywordPreference = false,
        sortOrder = SortOrder.RECOMMENDED,
        start = null,
        feedCategoryHeader = "patrioque",
        feedCategoryOriginalText = "Junior Miranda",
    )
  val hCode: NowHereHCode = NowHereHCode(
        placeId = "imperdiet",
        interval = 4626,
        displayAddress = "Darcy Lewis",
        regionCode = "homero",
    )

    val point: GeoPoint = GeoPoint(
        latitude = 104.105,
        longitude = 106.107,
    )
    val regionShape: NowHereRegionShape = NowHereRegionShape(
        path = listOf(point),
        paths = listOf(listOf(point)),
    )
    /**
     * This detail backs both restrictAreaOpenRequest and trendingRegion, so editing it changes
     * both.
     */
    val hCodeDetail: HereCodeDetail = HereCodeDetail(
        regionCode = "accommodare",
        name1 = "epicurei",
        name2 = "sumo",
        name3 = "accusata",
        interval = 5710,
        iconToken = "Pete Hyde",
        iconColors = "Pete",
        url = null,
        coreLatitude = 16.17,
        coreLongitude = 18.19,
        corePlaceId = "Reggie Gamble",
        wrapLb = "Tomas Blake",
        wrapRb = "Jenna McFadden",
        wrapLt = "Andre Kane",
        wrapRt = "Weston Tucker",
        paths = listOf(regionShape),
        includesSea = false,
        code = 3156,
    )
    /**
     * The list holds the same feedItem reference three times, so all three entries are equal and
     * share the same reaction and movingStatus.
     */
    val myFeeds: FeedPage = FeedPage(
        items = listOf(feedItem, feedItem, feedItem),
        content = "convenire",
        totalHits = 4036,
        totalPages = 9993,
        feedType = FeedType.TYPE_BOOKMARK,
    )
    val notificationSettings: NotificationSettings = NotificationSettings(
        character = false,
        marketing = false,
        service = false,
    )
    val poiRegion: PoiRegion = PoiRegion(
        id = "dicit",
        location = Location(
            latitude = 40.41,
            longitude = 42.43,
            provider = null,
        ),
        name = "Lesley Barron",
    )
    val poiDetail: PoiDetail = PoiDetail(
        category = "cursus",
        name = "ius",
        center = Location(
            latitude = 36.37,
            longitude = 38.39,
            provider = null,
        ),
        location = "Corrine Knox",
        region = poiRegion,
        status = false,
    )
    val preference: UserPreference = UserPreference(
        settings = notificationSettings,
        bgColor = 8953,
    )
    val replyOnReplyItem: NowHereReplyOnReplyItem = NowHereReplyOnReplyItem(
        movingStatus = movingStatus,
        userFeedType = "parturient",
        hasMyEmojiCat = null,
        zenSvc = false,
        zenAdId = "moderatius",
        blindCount = 3406,
        replyId = "dolorum",
        repliesTotalSize = 4786,
        reason = null,
        reaction = reaction,
        content = "possim",
        linkPreviews = null,
        user = user,
        createdAt = 8080,
    )
    val repliesOnReplyContainer: NowHereRepliesOnReplyContainer = NowHereRepliesOnReplyContainer(
        items = listOf(replyOnReplyItem),
        content = "non",
        totalHits = 2046,
        totalPages = 7042,
    )
    /**
     * userFeedType and createdAt both carry dateText, while the nested reply-on-reply item takes a
     * number for createdAt.
     */
    val replyItem: NowHereReplyItem = NowHereReplyItem(
        movingStatus = movingStatus,
        userFeedType = dateText,
        hasMyEmojiCat = null,
        zenSvc = false,
        zenAdId = "gravida",
        blindCount = 5840,
        replyId = "dolore",
        repliesTotalSize = 6111,
        reason = null,
        imagePaths = listOf(),
        docIds = listOf(),
        reaction = reaction,
        repliesOnReply = repliesOnReplyContainer,
        linksTotalSize = 2342,
        content = "detracto",
        createdAt = dateText,
        user = user,
        status = 5440,
    )
    /**
     * Pages the same feedItem instance used in myFeeds.
     */
    val pagingModel: ReplyPagingModel = ReplyPagingModel(
        items = listOf(feedItem),
        replyState = null,
        totalItemSize = 4423,
        totalPageSize = 3953,
    )

    /**
     * The name field reuses dateText, so it changes with every construction of this class.
     */
    val restrictAreaOpenRequest: RestrictAreaOpenRequest = RestrictAreaOpenRequest(
        name = dateText,
        entering = null,
        inside = null,
        recentlyExited = null,
        hCode = hCodeDetail,
    )
    val safeKeyword: SafeKeyword = SafeKeyword(
        hasSafeKeyword = false,
        keyword = "honestatis",
    )
    val trendingRegion: TrendingRegion = TrendingRegion(
        corePlaceId = "aptent",
        name = "Bernie Sloan",
        interval = 3210,
        hereCode = hCodeDetail,
    )
    val userFeedCount: UserFeedCount = UserFeedCount(
        totalFeeds = 3618,
        deletedFeeds = 4877,
        activeFeeds = 5399,
    )
    val userMe: UserMe = UserMe(
        blockedUsers = listOf(),
        userStatus = "ante",
        userPreference = preference,
        account = userProfile,
        hereCode = null,
        lastLocation = null,
        adminUserId = "1616",
        regionGroups = null,
    )
    val writeFeedResult: WriteFeedResult = WriteFeedResult(
        errorCode = "gloriatur",
        imagePath = "necessitatibus",
        latitude = 68.69,
        longitude = 70.71,
        restrictedLb = null,
        restrictedRt = null,
    )
    val supportFeed: NowHereSupportFeed = NowHereSupportFeed(
        title = "vidisse",
        name = "",
        bgColor = "#FF066AEB",
    )
    /**
     * Holds one entry, supportFeed.
     */
    val supportBannerInfo: NowHereSupportBannerInfo = NowHereSupportBannerInfo(
        footFeed = listOf(supportFeed),
        background = null,
        bgColor = null,
        type = "suscipit",
        view = null,
        size = null,
        platform = null,
    )
    val supportLinkInfo: NowHereSupportLinkInfo = NowHereSupportLinkInfo(
        postLoc = null,
        postPoi = null,
        homeBanner = null,
        homeUrl = null,
    )
    val supportPoi: NowHereSupportPoi = NowHereSupportPoi(
        link = "offendit",
        rand = "Kelsey Pickett",
    )
    val supportLocation: NowHereSupportLocation = NowHereSupportLocation(
        target = Location(
            latitude = 96.97,
            longitude = 98.99,
            provider = null,
        ),
        custom = null,
        poi = supportPoi,
        nickname = null,
        color = "Georgette Harris",
    )
    /**
     * Has the same type getNowHereBanner returns, built from the banner info and link info above.
     */
    val supportBanner: NowHereSupportBanner = NowHereSupportBanner(
        banner = supportBannerInfo,
        link = supportLinkInfo,
    )
    /**
     * Serves as the template for the four recommendation items; its own id does not appear in that
     * list because each copy replaces it.
     */
    val recommendedFeed: NowHereRecommendedFeed = NowHereRecommendedFeed(
        id = "quo",
        contentType = ContentType.FEED,
        movingStatus = movingStatus,
        ad = null,
        remainedTimeToLive = 4477,
        imagePaths = listOf("", "", ""),
        expireAt = 4100,
        content = "텍스트(text) 또는 본문은 문학 이론에서 \"읽을\" 수 있는 모든 대상이다. 이 대상이 문학 작품이든, 도로 표지판이든, 도시 블록의 건물 배열이든, 의복 스타일이든 상관없다. 일종의 정보 메시지를 전달하는 일관된 기호 집합이다. 이 기호 집합은 물리적 형태나 표시되는 매체가 아니라 정보 메시지의 내용 측면에서 고려된다.",
        user = user,
        userId = "5941",
        status = PostStatus.USER_DELETED,
    )
    /**
     * The range 0..3 is inclusive, giving four items whose ids are "0", "1", "2" and "3"; copy
     * keeps every other field of recommendedFeed, so only the id tells them apart.
     */
    val feedRecommendation: NowHereFeedRecommendation = NowHereFeedRecommendation(limitCount = 2711,
        content = "0123456789",
        title = "Karen Pearson",
        latitude = 4.5,
        longitude = 6.7,
        items = (0..3).map { recommendedFeed.copy(id = it.toString()) }
    )
    /**
     * The location here uses the same coordinates as location, 8.9 and 10.11, and its code is a
     * separate HereCodeDetail that is not hCodeDetail.
     */
    val regionScreen: ScreenMode.DestinationMode = ScreenMode.DestinationMode(
        icon = "legimus",
        name = "Everette Ayala",
        location = Location(
            latitude = 8.9,
            longitude = 10.11,
            provider = null,
        ),
        shapes = listOf(),
        code = HereCodeDetail(
            regionCode = "ridens",
            name1 = "bibendum",
            name2 = "laoreet",
            name3 = "dico",
            interval = 1904,
            iconToken = "Pete Lamb",
            iconColors = "Harris Finley",
            url = null,
            coreLatitude = 12.13,
            coreLongitude = 14.15,
            corePlaceId = "Octavio Marshall",
            wrapLb = "Aron Diaz",
            wrapRb = "Ursula Cochran",
            wrapLt = "Eve Terry",
            wrapRt = "Jackie Whitfield",
            paths = listOf(),
            includesSea = false,
            code = 4758,
        )
    )
    /**
     * The parent is regionScreen, so this mode nests inside the destination mode declared above
     * and must stay declared after it.
     */
    val poiScreenDetail: ScreenMode.ParentScreenMode = ScreenMode.ParentScreenMode(
        icon = "constituto",
        name = "몽탕",
        latLng = LatLng.from(0.0, 0.0),
        parent = regionScreen,
        point = null
    )
}
