/*
 * Builds a fixed, hard-coded NotificationState with two recommendation calls, one loyalty message
 * and an empty paid-items list, all wrapped in Success so consumers see a loaded state. Each
 * invoke() creates new objects, and every receivedAt uses the current time, so two results differ
 * in those timestamps.
 */
package app.home.notification

import app.call2.CallState2
import app.call2.CachedCall
import app.call2.CachedCall.CallType
import app.mavericks.Success
import app.nowhere3.NowHereSupportBanner
import app.nowhere3.NowHereSupportBannerInfo
import app.nowhere3.NowHereSupportLinkInfo
import app.home.promo.RecommendationCall
import app.notice.Message2
import com.kakao.t.presentation.home.notification.NotificationState
import recommend.SuggestionGroup.BadgeType
import recommend.SuggestionGroup.Suggestion
import java.time.ZonedDateTime

object SampleNotificationState : () -> NotificationState {
	override fun invoke(): NotificationState {
		val call1 = CachedCall(
			tel = "",
			imageUrl = "",
			name = "택시",
			type = CallType.ON_DEMAND,
			state = CallState2.Ready("예약 완료"),
			cab = "예시운수",
			infoList1 = listOf("경유지 1", "경유지 2"),
			infoMainText = "서현역 1번 출구",
			infoList2 = listOf("예약일시" to listOf("2월 30일 (목) 15:00", "12,000원")),
			driver = null,
			hasCoupon = false,
			receivedAt = ZonedDateTime.now(),
			area = null,
			calling = true,
			fixedBadges = listOf(
				"태그1",
				"태그2",
			),
			openChatLinkInfo = null,
		)
		// Only this call carries suggestions and a banner: five suggestions covering four badge
		// types plus one with a null badge, and only the navigation entry has a non-empty second
		// field.
		val recommendationCall1 = RecommendationCall(
			cachedCall = call1,
			suggestions = listOf(
				Suggestion("제주 렌터카", "", "", "", 1, BadgeType.COUPON),
				Suggestion("주차패스", "", "", "", 1, BadgeType.HOTDEAL),
				Suggestion("바이크 원데이패스", "", "", "", 1, null),
				Suggestion("내비로 김포공항 길안내", "samplenavi://", "", "", 1, BadgeType.NEW),
				Suggestion("대리 호출", "", "", "", 1, BadgeType.EVENT),
			),
			nowHereBanner = NowHereSupportBanner(
				bannerInfo = NowHereSupportBannerInfo(
					feeds = listOf(),
					null,
					null,
					title = "green bowl 포케&샐러드",
					label = "실시간 이야기",
					null,
					null,
				),
				linkInfoList = NowHereSupportLinkInfo(null, null, null, null),
			),
		)

		// Reservation-type sample with an empty infoList1 and a single detail pair under
		// infoList2.
		val call2 = CachedCall(
			tel = "",
			imageUrl = "",
			name = "항공",
			type = CallType.RESERVATION,
			state = CallState2.Ready("예약 접수"),
			cab = "김포 GMP",
			infoList1 = listOf(),
			infoMainText = "제주 CJU",
			infoList2 = listOf("상세정보" to listOf("2023.03.16", "대한항공")),
			driver = null,
			hasCoupon = false,
			receivedAt = ZonedDateTime.now(),
			area = null,
			calling = true,
			fixedBadges = listOf("태그1","태그2"),
			openChatLinkInfo = null,
		)
		// Built from the cached call alone, so every other parameter takes RecommendationCall's
		// default arguments.
		val recommendationCall2 = RecommendationCall(
			call2,
		)

		val recommendationCalls = listOf(
			recommendationCall1,
			recommendationCall2,
		)
		// A single LoyaltyModel message; its deeplinks list is empty, so it offers no link
		// targets.
		val messages = listOf(
			Message2.LoyaltyModel(
				remainingCount = 4000L,
				isEventApplied = false,
				id = 6588L,
				iconUrl = "",
				title = "2,000원 바이크 쿠폰 증정 ",
				description = "바이크 잘 이용하셨나요? 지금 설문조사 참여하고 쿠폰 받아가세요!",
				"",
				deeplinks = listOf(),
			),
		)
		// paidItems is an empty Success rather than a loading or failed value, so the sample shows
		// a loaded state with nothing paid.
		return NotificationState(
			paidItems = Success(emptyList()),
			recommendationCalls = Success(recommendationCalls),
			messages = Success(messages)
		)
	}
}
