package com.brisavik.newbike.domain.model

data class DeviceFilter(
    val id: String?,
    val iconImageUrl: String?,
    val title: String,                  // 필터명
    val containTypes: List<Device.Type>,// 포함된 Type 목록
    val brandCode: String?,                // 브랜드 코드
    val priority: Int?,             // 우선순위
    val parent: DeviceFilter?,           // 상위 필터
    val child: List<DeviceFilter>   // 하위 필터
) {
    /**
     * A filter is main only if it has no brand and at least one child. Any branded filter is never
     * main.
     */
    val isMainFilter: Boolean
        get() = brandCode == null && child.isNotEmpty()
}
