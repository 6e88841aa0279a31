package com.kakao.t.library.home_noti.data.model.local

import kotlinx.serialization.Serializable

/**
 * All three fields lack defaults, so decoding fails if any key is missing.
 */
@Serializable
/**
 * 수신 메시지의 직렬화 가능한 메시지 모델
 *
 * @param id 메시지 ID
 * @param code 메시지 코드
 * @param payload 페이로드
 */
data class RemoteMessageData(val id: String, val code: String, val payload: String)
