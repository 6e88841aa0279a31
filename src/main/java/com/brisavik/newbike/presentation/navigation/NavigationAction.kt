package com.brisavik.newbike.presentation.navigation

sealed interface NavigationAction {
    /**
     * 랜딩 페이지 화면으로 화면 전환합니다.
     *
     * @property landingUrl 랜딩 페이지 주소
     */
    class OpenLanding(val landingUrl: String) : NavigationAction

    /**
     * Close is one shared instance, while OpenLanding, not a data class, compares by identity,
     * even with equal URLs.
     */
    object Close : NavigationAction

    /**
     * 예약 화면을 시작합니다.
     */
    data class NavigateToReservation(val tripId: String) : NavigationAction

    /**
     * 라이딩 액티비티를 시작합니다.
     */
    data class NavigateToRiding(val tripId: String) : NavigationAction
}
