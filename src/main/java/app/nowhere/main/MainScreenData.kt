/*
 * Builds one fixed, interlinked set of Now Here model objects as plain properties. Kotlin runs
 * property initializers in declaration order, so each property may only use the ones declared
 * above it. Small values such as poi, location, user and reaction are composed into larger ones:
 * movingStatus, user and reaction go into feed, reply and recommended-feed items, and hCodeDetail
 * goes into the trending region, the restrict-area request and the region screen. Many results
 * share the same instances rather than copies. dateText is the one value read from the clock, so
 * timestamps that reuse it differ between instances.
 */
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
import app.nowhere.model.Poi2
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
import app.nowhere3.PopupInfo2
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
     * Read once per instance from the UTC clock and formatted with toUTCString. Every field below
     * that takes dateText receives this same string.
     */
    val dateText: String = ZonedDateTime.now(ZoneOffset.UTC).toUTCString()
    val categoryItem: CategoryItem = CategoryItem(
        imgUrl = "http://www.bing.com/search?q=quidam",
        bgImgUrl = "http://www.bing.com/search?q=quidam",
        offImgUrl = "http://www.bing.com/search?q=quidam",
        categoryId = "dico",
        label = "cras",
    )
    /**
     * Declared before location because location embeds it, and initializers run top to bottom.
     */
    val poi: Poi2 = Poi2(
        code = "quisque",
        name = "indoctum",
        address = "Earnest Newman",
    )
    /**
     * allRegionCodes is empty. The coordinates 8.9 and 10.11 reappear in regionScreen's Location.
     */
    val location: RegionLocation = RegionLocation(
        allRegionCodes = listOf(),
        lat = 8.9,
        lng = 10.11,
        poi = poi,
        regionCode = "consetetur",
        regionName = "Neal Randall",
        regionAddress = "unum",
    )
    /**
     * Only statusDisplayName is set, and productCode and status stay null. This one instance is
     * shared by feedItem, both reply items and recommendedFeed.
     */
    val movingStatus: MovingStatus = MovingStatus(
        location = location,
        productCode = null,
        status = null,
        statusDisplayName = "Ethan Potter",
    )
  /**
   * Shared by user and userMe, so both report the same profile object.
   */
  val userProfile: UserProfile = UserProfile(
        name = "Eddie Melendez",
        pictureBackgroundColor = null,
        pictureThumbnailUrl = "https://duckduckgo.com/?q=vituperatoribus",
        pictureUrl = "http://www.bing.com/search?q=nec",
    )
    /**
     * userId "8219" is not matched by the other userId fields, such as feedItem's "2285" or
     * reaction's "2156".
     */
    val user: User = User(
        profile = userProfile,
        userId = "8219",
    )
    /**
     * liked is true while likedAt is null. The same reaction object is attached to feedItem,
     * replyOnReplyItem and replyItem.
     */
    val reaction: NowHereReaction = NowHereReaction(
        bookmarked = false,
        feedId = "enim",
        replyId = null,
        parentReplyId = null,
        flagged = false,
        liked = true,
        likedAt = null,
        shared = false,
        userId = "2156",
        viewed = false,
    )

    /**
     * createdAt and updatedAt both take dateText.
     */
    val feedItem: NowHereFeedItem = NowHereFeedItem(
        id = "similique",
        type = ContentType.FEED,
        movingStatus = movingStatus,
        categoryId = null,
        replies = null,
        parentReplyId = null,
        createdAt = dateText,
        createdAtMicro = 8491,
        deletedAt = null,
        deletedByAdmin = false,
        flagCount = 0,
        likeCount = 7231,
        pictureThumbnailUrls = listOf("", "", ""),
        pictureUrls = listOf(),
        reaction = reaction,
        replyCount = 2184,
        score = null,
        text = "텍스트(text) 또는 본문은 문학 이론에서 \"읽을\" 수 있는 모든 대상이다. 이 대상이 문학 작품이든, 도로 표지판이든, 도시 블록의 건물 배열이든, 의복 스타일이든 상관없다. 일종의 정보 메시지를 전달하는 일관된 기호 집합이다. 이 기호 집합은 물리적 형태나 표시되는 매체가 아니라 정보 메시지의 내용 측면에서 고려된다.",
        updatedAt = dateText,
        user = user,
        userId = "2285",
        viewCount = 8559,
        status = PostStatus.NORMAL,
        parentFeedStatus = null,
    )
    /**
     * location is null, so only sort, pagingDate and the region name carry values.
     */
    val feedSearchParams: NowHereFeedSearchParams = NowHereFeedSearchParams(
        location = null,
        sort = SortOrder.RECOMMENDED,
        pagingDate = "patrioque",
        currentRegionName = "Junior Miranda",
    )
  /**
   * Set on no other property here. writeFeedResult passes hCode = null instead.
   */
  val hCode: NowHereHCode = NowHereHCode(
        code = "imperdiet",
        depth = 2,
        name = "Darcy Lewis",
        address = "homero",
    )

    /**
     * One point serves as the only exterior vertex and as the only vertex of the single interior
     * ring.
     */
    val point: GeoPoint = GeoPoint(
        lat = 104.105,
        lng = 106.107,
    )
    /**
     * exterior is a flat list of points, and interior is a list of rings, each a list of points.
     */
    val regionShape: NowHereRegionShape = NowHereRegionShape(
        exterior = listOf(point),
        interior = listOf(listOf(point)),
    )
    /**
     * code1, code2 and code3 each extend the previous one, "11" to "11680" to "1168058000".
     * fullName is shortName1, shortName2 and name joined by spaces, and name1 to name3 repeat
     * those parts.
     */
    val hCodeDetail: HereCodeDetail = HereCodeDetail(
        code = "accommodare",
        code1 = "11",
        code2 = "11680",
        code3 = "1168058000",
        depth = 3,
        fullName = "epicurei sumo accusata",
        shortName1 = "epicurei",
        shortName2 = "sumo",
        lat = 16.17,
        lng = 18.19,
        name = "accusata",
        name0 = "Pete Hyde",
        name1 = "epicurei",
        name2 = "sumo",
        name3 = "accusata",
        shape = listOf(regionShape),
        isRestrictedArea = false,
        inUseCount = 3156,
    )
    /**
     * The list holds the same feedItem three times, so all three entries share id "similique".
     * total and remainingTotal are set independently of the three items.
     */
    val myFeeds: FeedPage = FeedPage(
        items = listOf(feedItem, feedItem, feedItem),
        nextCursor = "convenire",
        remainingTotal = 4036,
        total = 9993,
        postingType = FeedType.TYPE_BOOKMARK,
    )
    /**
     * All three notification flags are false.
     */
    val notificationSettings: NotificationSettings = NotificationSettings(
        activity = false,
        flag = false,
        like = false,
    )
    /**
     * Location comes from the core library model, not from GeoPoint.
     */
    val poiRegion: PoiRegion = PoiRegion(
        code = "dicit",
        location = Location(
            lat = 40.41,
            lng = 42.43,
        ),
        name = "Lesley Barron",
    )
    /**
     * Embeds poiRegion. poiCodeChanged is false.
     */
    val poiDetail: PoiDetail = PoiDetail(
        address = "Corrine Knox",
        code = "cursus",
        location = Location(
            lat = 36.37,
            lng = 38.39,
        ),
        name = "ius",
        region = poiRegion,
        poiCodeChanged = false,
    )
    /**
     * Wraps notificationSettings with regionLookupLevel 2.
     */
    val preference: UserPreference = UserPreference(
        notificationSettings = notificationSettings,
        regionLookupLevel = 2,
    )
    /**
     * parentReplyId "dolore" equals replyItem's id, matching how this item is nested in
     * replyItem's replies. userId is an Int here, while feedItem takes a String.
     */
    val replyOnReplyItem: NowHereReplyOnReplyItem = NowHereReplyOnReplyItem(
        movingStatus = movingStatus,
        createdAt = dateText,
        deletedAt = null,
        feedId = "parturient",
        flagCount = 0,
        id = "dolorum",
        likeCount = 4786,
        parentReplyId = "dolore",
        reaction = reaction,
        text = "possim",
        user = user,
        userId = 8080,
    )
    /**
     * Holds one item, but total reports 7042.
     */
    val repliesOnReplyContainer: NowHereRepliesOnReplyContainer = NowHereRepliesOnReplyContainer(
        items = listOf(replyOnReplyItem),
        nextCursor = "non",
        remainingTotal = 2046,
        total = 7042,
    )
    /**
     * createdAt carries dateText, like the nested reply-on-reply item.
     */
    val replyItem: NowHereReplyItem = NowHereReplyItem(
        movingStatus = movingStatus,
        createdAt = dateText,
        deletedAt = null,
        feedId = "gravida",
        flagCount = 0,
        id = "dolore",
        likeCount = 5840,
        reaction = reaction,
        replies = repliesOnReplyContainer,
        replyCount = 6111,
        text = "detracto",
        user = user,
        userId = 5440,
    )
    /**
     * Pages feedItem, not a reply item. nextCursor is null.
     */
    val pagingModel: ReplyPagingModel = ReplyPagingModel(
        items = listOf(feedItem),
        nextCursor = null,
        remainingTotal = 4423,
        total = 3953,
    )

    /**
     * The createdAt field reuses dateText, so it changes with every construction of this class.
     */
    val restrictAreaOpenRequest: RestrictAreaOpenRequest = RestrictAreaOpenRequest(
        createdAt = dateText,
        location = hCodeDetail,
    )
    /**
     * matched is false, yet maskText is still filled in.
     */
    val safeKeyword: SafeKeyword = SafeKeyword(
        matched = false,
        maskText = "honestatis",
    )
    /**
     * Carries the shared hCodeDetail as its detail.
     */
    val trendingRegion: TrendingRegion = TrendingRegion(
        id = "aptent",
        name = "Bernie Sloan",
        count = 3210,
        detail = hCodeDetail,
    )
    /**
     * Three independent counts, not derived from myFeeds or the reply containers.
     */
    val userFeedCount: UserFeedCount = UserFeedCount(
        bookmarkedCount = 3618,
        feedsCount = 4877,
        repliesCount = 5399,
    )
    /**
     * createdAt is a fixed literal, not dateText. blockedUsers is empty.
     */
    val userMe: UserMe = UserMe(
        blockedUsers = listOf(),
        createdAt = "ante",
        preference = preference,
        profile = userProfile,
        userId = "1616",
    )
    /**
     * poiCode and hCode are both null, so only the region fields are filled.
     */
    val writeFeedResult: WriteFeedResult = WriteFeedResult(
        id = "gloriatur",
        regionCode = "necessitatibus",
        regionLat = 68.69,
        regionLng = 70.71,
        poiCode = null,
        hCode = null,
    )
    /**
     * profileImageUrl is empty. The background color is an #AARRGGBB string with full alpha.
     */
    val supportFeed: NowHereSupportFeed = NowHereSupportFeed(
        text = "vidisse",
        profileImageUrl = "",
        profileBackgroundColor = "#FF066AEB",
    )
    /**
     * Wraps the single supportFeed under one title.
     */
    val supportBannerInfo: NowHereSupportBannerInfo = NowHereSupportBannerInfo(
        feeds = listOf(supportFeed),
        title = "suscipit",
    )
    /**
     * Every field takes its constructor default.
     */
    val supportLinkInfo: NowHereSupportLinkInfo = NowHereSupportLinkInfo()
    /**
     * Used only by supportLocation below.
     */
    val supportPoi: PopupInfo2 = PopupInfo2(
        code = "offendit",
        name = "Kelsey Pickett",
    )
    /**
     * Not part of supportBanner, which takes only display and link. destinationLocation and
     * regionCode are null.
     */
    val supportLocation: NowHereSupportLocation = NowHereSupportLocation(
        regionLocation = Location(
            lat = 96.97,
            lng = 98.99,
        ),
        destinationLocation = null,
        poi = supportPoi,
        regionCode = null,
        regionName = "Georgette Harris",
    )
    /**
     * Same type that NowHereBannerService.getNowHereBanner returns, built from supportBannerInfo
     * and supportLinkInfo.
     */
    val supportBanner: NowHereSupportBanner = NowHereSupportBanner(
        display = supportBannerInfo,
        link = supportLinkInfo,
    )
    /**
     * status is USER_DELETED, while feedItem uses NORMAL.
     */
    val recommendedFeed: NowHereRecommendedFeed = NowHereRecommendedFeed(
        id = "quo",
        type = ContentType.FEED,
        movingStatus = movingStatus,
        likeCount = 4477,
        pictureThumbnailUrls = listOf("", "", ""),
        replyCount = 4100,
        text = "텍스트(text) 또는 본문은 문학 이론에서 \"읽을\" 수 있는 모든 대상이다. 이 대상이 문학 작품이든, 도로 표지판이든, 도시 블록의 건물 배열이든, 의복 스타일이든 상관없다. 일종의 정보 메시지를 전달하는 일관된 기호 집합이다. 이 기호 집합은 물리적 형태나 표시되는 매체가 아니라 정보 메시지의 내용 측면에서 고려된다.",
        user = user,
        userId = "5941",
        status = PostStatus.USER_DELETED,
    )
    /**
     * 0..3 is inclusive, so map makes four copies with ids "0", "1", "2" and "3". copy changes
     * only id, so the copies share recommendedFeed's movingStatus and user instances.
     */
    val feedRecommendation: NowHereFeedRecommendation = NowHereFeedRecommendation(regionDepth = 2,
        regionCode = "0123456789",
        regionName = "Karen Pearson",
        regionLat = 4.5,
        regionLng = 6.7,
        feeds = (0..3).map { recommendedFeed.copy(id = it.toString()) }
    )
    /**
     * The location here uses the same coordinates as location, 8.9 and 10.11, and its detail is
     * hCodeDetail.
     */
    val regionScreen: ScreenMode.DestinationMode = ScreenMode.DestinationMode(
        id = "legimus",
        name = "Everette Ayala",
        location = Location(
            lat = 8.9,
            lng = 10.11,
        ),
        shape = listOf(),
        hCodeDetail = hCodeDetail,
    )
    /**
     * parentMode and rootParent are both regionScreen, so the chain is one level deep. position is
     * fixed at 0.0, 0.0 and does not follow the region coordinates.
     */
    val poiScreenDetail: ScreenMode.ParentScreenMode = ScreenMode.ParentScreenMode(
        id = "constituto",
        name = "몽탕",
        position = LatLng.from(0.0, 0.0),
        parentMode = regionScreen,
        rootParent = regionScreen,
    )
}
