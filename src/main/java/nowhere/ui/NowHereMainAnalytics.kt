package nowhere.ui

import analytics2.AnalyticsEvent
import app.nowhere.model.CategoryItem

// 지금여기 화면에 들어온 경로: 앱(지역), 장소 상세, 목적지 상세
enum class NowhereVisitPath(val value: String) {
    APP("app"),
    POI_DETAIL("poi_detail"),
    DESTINATION_DETAIL("destination_detail"),
}

// 지금여기 메인 화면의 분석 이벤트
internal object NowHereMainAnalytics {
    // 카테고리 탭 클릭: 들어온 경로와 누른 카테고리
    fun TabCategory(visitPath: NowhereVisitPath, category: CategoryItem): AnalyticsEvent =
        AnalyticsEvent.NewTiaraEvent(
            "지금여기_메인_카테고리_클릭",
            eventMetas = mapOf("path" to visitPath.value, "id" to category.categoryId, "name" to category.label)
        )
}
