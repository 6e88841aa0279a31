/*
 * Converts server response DTOs, whose fields use snake_case, into the app's model types through
 * toModel extension functions, plus two toSimpleModel functions that shrink models that are
 * already mapped. Nested DTOs are mapped by calling the child's own toModel, so a feed item pulls
 * in the activity, location, POI, reply page, reaction and user mappers in turn. Strings meant as
 * enums are parsed with valueOf and replaced by a default when they are absent or unknown. Some
 * nullable lists become empty lists and some nullable flags become false. The functions keep no
 * state, so they can be called in any order.
 */
package com.kakao.t.now.here.data.model

import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.data.model.response.NowHereCommunityCategoryDto
import com.kakao.t.now.here.data.model.response.NowHereFeedDto
import com.kakao.t.now.here.data.model.response.NowHereFeedRecommendationDto
import com.kakao.t.now.here.data.model.response.NowHereHCodeDetailDto
import com.kakao.t.now.here.data.model.response.NowHereHCodeDto
import com.kakao.t.now.here.data.model.response.NowHereLocationDto
import com.kakao.t.now.here.data.model.response.NowHereMovingStatusDto
import com.kakao.t.now.here.data.model.response.NowHereMyFeedsDto
import com.kakao.t.now.here.data.model.response.NowHereNotificationSettingsDto
import com.kakao.t.now.here.data.model.response.NowHerePoiDetailDto
import com.kakao.t.now.here.data.model.response.NowHerePoiDto
import com.kakao.t.now.here.data.model.response.NowHerePoiRegionDto
import com.kakao.t.now.here.data.model.response.NowHerePointDto
import com.kakao.t.now.here.data.model.response.NowHerePreferenceDto
import com.kakao.t.now.here.data.model.response.NowHereReactionDto
import com.kakao.t.now.here.data.model.response.NowHereRecommendedFeedDto
import com.kakao.t.now.here.data.model.response.NowHereRegionShapeDto
import com.kakao.t.now.here.data.model.response.NowHereReplyPagingDto
import com.kakao.t.now.here.data.model.response.NowHereRestrictAreaOpenRequestDto
import com.kakao.t.now.here.data.model.response.NowHereSafeKeywordDto
import com.kakao.t.now.here.data.model.response.NowHereTrendingRegionDto
import com.kakao.t.now.here.data.model.response.NowHereUserDto
import com.kakao.t.now.here.data.model.response.NowHereUserFeedCountDto
import com.kakao.t.now.here.data.model.response.NowHereUserMeDto
import com.kakao.t.now.here.data.model.response.NowHereUserProfileDto
import app.nowhere.model.CategoryItem
import app.nowhere.model.FeedPage
import app.nowhere.model.GeoPoint
import app.nowhere.model.HereCodeDetail
import app.nowhere.model.MovingStatus
import app.nowhere.model.NotificationSettings
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.NowHereHCode
import app.nowhere.model.NowHereReaction
import app.nowhere.model.NowHereRecommendedFeed
import app.nowhere.model.NowHereRegionShape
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
import app.feed2.FeedType
import post.model.ContentType
import post.model.PostStatus

/**
 * Only renames fields, so any null the DTO carries reaches CategoryItem unchanged.
 */
fun NowHereCommunityCategoryDto.toModel(): CategoryItem = CategoryItem(
    imgUrl = img_url,
    bgImgUrl = bg_img_url,
    offImgUrl = off_img_url,
    categoryId = category_id,
    label = label,
)

/**
 * Reduces a full region detail to a code, a depth and a name, taking displayName rather than any
 * of the name fields the detail carries.
 */
fun HereCodeDetail.toSimpleModel(): NowHereHCode = NowHereHCode(
    code = this.code,
    depth = this.depth,
    name = this.displayName,
)

/**
 * Keeps code, name and address and drops the location, region and poiCodeChanged that PoiDetail
 * holds.
 */
fun PoiDetail.toSimpleModel(): Poi2 = Poi2(
    code = this.code,
    name = this.name,
    address = this.address,
)

/**
 * Replies are mapped through NowHereReplyPagingDto.toModel, and a null replies field stays null
 * rather than becoming an empty page.
 */
fun NowHereFeedDto.toModel(): NowHereFeedItem = NowHereFeedItem(
    id = this.id,
    feedId = this.feed_id,
    type = this.type?.let {
        // valueOf throws IllegalArgumentException for any string that is not exactly a constant
        // name, so an unknown type from the server falls back to FEED instead of failing the whole
        // feed.
        try {
            ContentType.valueOf(it)
        } catch (e: IllegalArgumentException) {
            ContentType.FEED
        }
    } ?: ContentType.FEED,
    movingStatus = this.activity.toModel(),
    categoryId = this.category_id,
    replies = this.replies?.toModel(),
    parentFeedAuthor = this.parent_feed_author,
    parentReplyId = this.parent_reply_id,
    createdAt = this.created_at,
    createdAtMicro = this.created_at_unix_micro,
    deletedAt = this.deleted_at,
    deletedByAdmin = this.deleted_by_admin,
    flagCount = this.flag_count,
    likeCount = this.like_count,
    pictureThumbnailUrls = this.picture_thumbnail_urls ?: emptyList(),
    pictureUrls = this.picture_urls ?: emptyList(),
    reaction = this.reaction?.toModel(),
    replyCount = this.reply_count,
    score = this.score,
    text = this.text,
    updatedAt = this.updated_at,
    user = this.user.toModel(),
    userId = this.user_id,
    viewCount = this.view_count,
    status = this.status?.let {
        // A missing or unrecognised status becomes UNAVAILABLE, so the item always has a non-null
        // status.
        try { PostStatus.valueOf(it) }
        catch (e: IllegalArgumentException) { PostStatus.UNAVAILABLE }
    } ?: PostStatus.UNAVAILABLE,
    parentFeedStatus = this.parent_feed_status?.let {
        // Unlike status, a null parent status stays null; only an unrecognised string becomes
        // UNAVAILABLE.
        try { PostStatus.valueOf(it) }
        catch (e: IllegalArgumentException) { PostStatus.UNAVAILABLE }
    }
)

/**
 * The DTO carries no posting type, so the caller passes it in and it is stored on the page. The
 * cursor and the counts are copied as received.
 */
fun NowHereMyFeedsDto.toModel(type: FeedType): FeedPage = FeedPage(
    items = this.items.map { it.toModel() },
    nextCursor = this.next_cursor,
    remainingTotal = this.remaining_total,
    total = this.total,
    postingType = type,
)

/**
 * Same paging shape as FeedPage but without a posting type. Each item goes through its own
 * toModel.
 */
fun NowHereReplyPagingDto.toModel(): ReplyPagingModel = ReplyPagingModel(
    items = this.items.map { it.toModel() },
    nextCursor = this.next_cursor,
    remainingTotal = this.remaining_total,
    total = this.total,
)

/**
 * The location is non-null here and is mapped through the NowHereLocationDto mapper.
 */
fun NowHereMovingStatusDto.toModel(): MovingStatus = MovingStatus(
    location = location.toModel(),
    productCode = product_code,
    status = status,
    statusDisplayName = status_display_name
)

/**
 * A null list of region codes becomes an empty list. The POI stays nullable, and region_full_name
 * is stored as regionAddress.
 */
fun NowHereLocationDto.toModel(): RegionLocation = RegionLocation(
    allRegionCodes = all_region_codes ?: emptyList(),
    lat = lat,
    lng = lng,
    poi = poi?.toModel(),
    regionCode = region_code,
    regionName = region_name,
    regionAddress = region_full_name
)

/**
 * Takes the road address as the POI's address, the same field the PoiDetail mapper uses.
 */
fun NowHerePoiDto.toModel(): Poi2 = Poi2(
    code = this.code,
    name = this.name,
    address = this.address_road,
)

/**
 * Missing bookmarked, flagged, liked and viewed flags default to false. shared gets no default and
 * passes through as received.
 */
fun NowHereReactionDto.toModel(): NowHereReaction = NowHereReaction(
    bookmarked = bookmarked ?: false,
    feedId = feed_id,
    replyId = reply_id,
    parentReplyId = parent_reply_id,
    flagged = flagged ?: false,
    liked = liked ?: false,
    likedAt = liked_at,
    shared = shared,
    userId = user_id,
    viewed = viewed ?: false
)

/**
 * Each blocked user goes through its own toModel. Preference and profile are mapped directly and
 * get no null handling.
 */
fun NowHereUserMeDto.toModel(): UserMe = UserMe(
    blockedUsers = blocked_users.map { it.toModel() },
    createdAt = created_at,
    preference = preference.toModel(),
    profile = profile.toModel(),
    restrictedStatusType = restricted_status_type,
    restrictedUntil = restricted_until,
    userId = user_id,
    updatedAt = updated_at,
)

fun NowHereUserDto.toModel(): User = User(
    profile = profile.toModel(),
    userId = user_id,
    deregistered = deregistered
)

fun NowHereUserFeedCountDto.toModel(): UserFeedCount = UserFeedCount(
    bookmarkedCount = bookmarked_count,
    feedsCount = feeds_count,
    repliesCount = replies_count
)

fun NowHerePreferenceDto.toModel(): UserPreference = UserPreference(
    notificationSettings = notification_settings.toModel(),
    regionLookupLevel = region_lookup_level
)

/**
 * Copies the three notification toggles with no defaults.
 */
fun NowHereNotificationSettingsDto.toModel(): NotificationSettings = NotificationSettings(
    activity = activity,
    flag = flag,
    like = like
)

fun NowHereUserProfileDto.toModel(): UserProfile = UserProfile(
    name = name,
    pictureBackgroundColor = picture_background_color,
    pictureThumbnailUrl = picture_thumbnail_url,
    pictureUrl = picture_url
)

/**
 * mapNotNull drops null entries in shape, so a region with no usable rings gets an empty shape
 * list. restriction is exposed as isRestrictedArea.
 */
fun NowHereHCodeDetailDto.toModel(): HereCodeDetail = HereCodeDetail(
    code = code,
    code1 = code1,
    code2 = code2,
    code3 = code3,
    depth = depth,
    fullName = full_name,
    shortName1 = short_name1,
    shortName2 = short_name2,
    lat = lat,
    lng = lng,
    name = name,
    name0 = name0,
    name1 = name1,
    name2 = name2,
    name3 = name3,
    shape = shape.mapNotNull { it?.toModel() },
    isRestrictedArea = restriction,
    inUseCount = in_use_count
)

/**
 * A null interior becomes an empty list. Each interior ring is mapped point by point, so ring
 * order and point order are kept.
 */
fun NowHereRegionShapeDto.toModel(): NowHereRegionShape = NowHereRegionShape(
    exterior = exterior.map { it.toModel() },
    interior = interior?.map { ring -> ring.map { it.toModel() } } ?: emptyList()
)

/**
 * The DTO's x is the longitude and its y is the latitude. For example, x = 127.0 and y = 37.5 give
 * lng 127.0 and lat 37.5.
 */
fun NowHerePointDto.toModel(): GeoPoint = GeoPoint(
    lng = x,
    lat = y
)

fun NowHereTrendingRegionDto.toModel(): TrendingRegion = TrendingRegion(
    id = id,
    name = name,
    count = count,
    detail = detail?.toModel()
)

fun NowHereHCodeDto.toModel(): NowHereHCode = NowHereHCode(
    code = code,
    depth = depth,
    name = name
)

/**
 * lat and lng are passed to Location by position, lat first, and the road address becomes the
 * address.
 */
fun NowHerePoiDetailDto.toModel(): PoiDetail = PoiDetail(
    address = address_road,
    code = code,
    location = Location(lat, lng),
    name = name,
    region = region.toModel(),
    poiCodeChanged = poi_code_changed
)

/**
 * Builds a Location from lat and lng in the same positional order as the POI detail mapper.
 */
fun NowHerePoiRegionDto.toModel(): PoiRegion = PoiRegion(
    code = code,
    location = Location(lat, lng),
    name = name
)

/**
 * The DTO only carries the hcode, so the caller supplies the already-mapped region detail as the
 * location.
 */
fun NowHereRestrictAreaOpenRequestDto.toModel(location: HereCodeDetail): RestrictAreaOpenRequest = RestrictAreaOpenRequest(
    createdAt = created_at,
    hCode = hcode,
    id = id,
    userId = user_id,
    location = location
)

fun NowHereSafeKeywordDto.toModel(): SafeKeyword = SafeKeyword(
    matched = matched,
    maskText = mask_text
)
/**
 * The region fields are flattened onto the recommendation. The short name is used when present and
 * the full name otherwise. Feeds go through the private mapper below.
 */
fun NowHereFeedRecommendationDto.toModel(): NowHereFeedRecommendation = NowHereFeedRecommendation(
    regionDepth = this.region.depth,
    regionCode = this.region.code,
    regionName = this.region.short_name ?: this.region.name,
    regionLat = this.region.lat,
    regionLng = this.region.lng,
    feeds = feeds.map { it.toModel() },
)
/**
 * A trimmed feed mapping that uses the same fallbacks as NowHereFeedDto.toModel: an unknown or
 * null type becomes FEED and an unknown or null status becomes UNAVAILABLE. It is private because
 * only the recommendation mapper calls it.
 */
private fun NowHereRecommendedFeedDto.toModel(): NowHereRecommendedFeed = NowHereRecommendedFeed(
    id = id,
    type = this.type?.let { type -> try { ContentType.valueOf(type) } catch (e: IllegalArgumentException) { ContentType.FEED } } ?: ContentType.FEED,
    movingStatus = activity.toModel(),
    categoryId = this.category_id,
    likeCount = like_count,
    pictureThumbnailUrls = picture_thumbnail_urls ?: emptyList(),
    replyCount = reply_count,
    text = text,
    user = user.toModel(),
    userId = user_id,
    status = this.status?.let { try { PostStatus.valueOf(it) } catch (e: IllegalArgumentException) { PostStatus.UNAVAILABLE } } ?: PostStatus.UNAVAILABLE,
)
