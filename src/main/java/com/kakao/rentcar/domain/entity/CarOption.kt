/*
 * Lists the car features a rental car can offer, each paired with the Korean label kept in
 * displayName, while the constant name identifies the option in code.
 */
package com.kakao.rentcar.domain.entity

/**
 * The order of the constants sets their ordinal and the order that values() returns.
 */
enum class CarOption(val displayName: String) {
    AUTO_GEAR("자동기어"),
    MANUAL_GEAR("수동기어"),
    NAVIGATION("내비게이션"),
    BLUETOOTH("블루투스"),
    REAR_SENSOR("후방 센서"),
    HEATED_HANDLE("핸들 열선"),
    REAR_CAMERA("후방 카메라"),
    SMART_KEY("스마트키"),
    COOLED_SEAT("쿨링 시트"),
    HEATED_SEAT("열선 시트"),
    DRIVER_AIRBAG("운전석 에어백"),
    PASSENGER_AIRBAG("조수석 에어백"),
    DASH_CAM("블랙박스"),
    SUNROOF("썬루프"),
    PET_FRIENDLY("반려동물 가능"),
    FOUR_WHEEL_DRIVE("4륜 구동"),
    NON_SMOKING("금연 차량"),
    AROUND_VIEW("어라운드뷰"),
    LANE_DEPARTURE_WARNING_SYSTEM("차선 이탈 경보"),
    FORWARD_COLLISION_AVOIDANCE_ASSIST("전방 충돌 방지"),
    APPLE_CARPLAY("애플 카플레이"),
    ANDROID_AUTO("안드로이드오토"),
    FISHING_GEAR("낚시용품 가능"),
    AUTO_SLIDING_DOOR("자동 슬라이드 도어"),
    CLEANING("스팀소독"),
    FREE_EV_CHARGE("전기충전무료")
}
