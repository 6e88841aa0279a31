package app.wheel.call

/**
 * Adding a value requires a matching branch in trackDispatchStatus.
 */
enum class DispatchStatus2 {
    DispatchDelayed,       // 배차지연  push
    DispatchDelayed2,      // 최종 push
    DriverRatingNotify,    // 드라이버 평가
    SafeNumberNoti,         //안심 통화 유도
    DispatchComplete       //배차완료

}
