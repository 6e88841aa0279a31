package com.kakao.t.library.home_noti.data.model.local

import kotlinx.serialization.Serializable

/**
 * key : Remote Message 시 사용하는 payload key 값을 정의
 *
 * message: 알림 메시지 본문
 * title: 알림 제목
 * uri: 앱 이동 URI
 * screen_title : 화면 제목
 * screen_message : 화면 메시지 본문
 * screen_buttons: 화면 버튼 정보
 * image_url : 이미지 Url
 * bg_color: 배경 색상
 * icon_image_code: 아이콘 이미지 코드
 * icon_image_url : 아이콘 이미지 URL
 * off_icon_image_url : 아이콘 이미지 OFF URL
 * is_silent: silent 메시지 여부 (default false)
 */
@Serializable
data class RemoteMessagePayload(
    val message: String? = null,
    val uri: String,
    val title: String? = null,
    val screen_title: String? = null,
    val screen_message: String? = null,
    val screen_buttons: List<RemoteMessageButton>? = null,
    val image_url: String? = null,
    val bg_color: String? = null,
    val icon_image_code: String? = null,
    val icon_image_url: String? = null,
    val off_icon_image_url: String? = null,
    val is_silent: Boolean? = false,
)
