package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

/**
 * Trip record. The id, device, status, start time and start location can never be null, while the
 * end time, end location and every field after them may be. Data class equality compares all
 * fields, including track lists.
 */
data class TripVO(
    val id: String,
    val device: DeviceVO,
    val status: String,
    val start_dt: ZonedDateTime,
    val end_dt: ZonedDateTime?,
    val start_loc: List<Double>,
    val end_loc: List<Double>?,
    val distance: Int?,  // 이동 거리
    val bluetooth_mac_addr: String?,  // 블루투스 MAC 주소
    val bluetooth_pw: String?,  // 블루투스 비밀번호
    val penalty_at: ZonedDateTime?,
    val is_forced_end: Boolean?,  // 강제 종료 여부
    val current_fare: Int?,  // 현재 요금
    val current_duration: Int?,  // 현재 이용 시간
    val available: Boolean?,  // 이용 가능 여부
    val tracks: List<List<Double>>?,  // 트랙 정보
    val is_agree_insurance: Boolean?,  // 보험 동의 여부
    val pause_ready_dt: ZonedDateTime?,
    val pause_start_dt: ZonedDateTime?,
    val partner: String?,  // 파트너
    val pass_status: String?,  // 패스 상태
    val pass_benefit_sec: Int?,  // 패스 혜택 시간 (초)
    val is_transfer: Boolean?,  // 환승 여부
    val device_model_name: String?,  // 장비 모델명
    val agreed_end_area_type: String?,  // 종료 동의 구역 타입
    val end_agreed_at: ZonedDateTime?  // 종료 동의 일시
)
