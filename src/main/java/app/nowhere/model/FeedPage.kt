package app.nowhere.model

import app.feed2.FeedType

/**
 * 내 포스팅 목록 페이지
 *  */
data class FeedPage(
    val items: List<NowHereFeedItem> = listOf(), // 포스팅 목록
    val nextCursor: String, // 다음 페이지 요청시 cursor값
    val remainingTotal: Long, // 현재까지 API로 응답된 데이터를 제외한 잔여 데이터 값
    val total: Long, // 전체 데이터 값
    val postingType: FeedType // 피드 타입
) {
    /**
     * Replaces the generated toString, so logs show the label NowHereMyFeeds, and every item in
     * the list is printed.
     */
    override fun toString(): String {
        return "NowHereMyFeeds(items=$items, nextCursor=$nextCursor, remainingTotal=$remainingTotal, total=$total, postingType=$postingType)"
    }
}
