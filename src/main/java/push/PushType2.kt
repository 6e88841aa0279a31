package push

/**
 * Handlers compare model.type against these constants and pass them to the notification and sound
 * helpers.
 */
enum class PushType2 {
    DISPATCH,// 호출 배차 성공
    DISPATCH_FAIL, // 호출 배차 실패
    MESSAGE, // 호출 custom Message
    APPROACH, // 호출 곧 접근
    ARRIVAL, // 호출 도착
    DESTINATION_APPROACH, // 목적지에 가까움
    DRIVE, // 운행 시작
    REJECTED,
    DISPATCH_REPORTED, // 배차 완료 리포트
    DRIVE_COMPLETE, // 운행 종료
    LOCATION,
    CALL_PROGRESS,
    CALL_SUSPENSION,
    CREATED, // 호출 접수
    DISPATCH_STOP, // 이 호출에 대한 배차가 중지됨
    ALTERNATIVE_CALL,
    ALTERNATIVE_RIDE_ITEM,
    FARE,
    RATING,
    RESERVED, // 예약 배차 성공
    FAILED_RESERVATION, // 예약이 실패함
    FAILED_RESERVATION_PRE_PAY,
    RESERVATION_ALARM,
    PASS_BY,
    CANCEL_CONFIRM, // 호출 취소 확인
    SAFE_RETURN_FAIL, // 안심 귀가 실패
}
