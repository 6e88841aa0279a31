package app.order.conv

/**
 * 편의점 택배 주문을 위한 액션
 */
interface ConvOrderActions {
    /**
     * 발송 편의점 찾기 버튼 클릭 시 실행할 액션
     */
    val onFindDepartureConvClick: () -> Unit

    /**
     * 도착 편의점 찾기 버튼 클릭 시 실행할 액션
     */
    val onFindDestinationConvClick: () -> Unit

    /**
     * 반송지 변경 버튼 클릭 시 실행할 액션
     */
    val onChangeReturnAddressClick: () -> Unit

    /**
     * 도착지 변경 버튼 클릭 시 실행할 액션
     */
    val onChangeDestinationClick: () -> Unit

    /**
     * 도착 편의점 이름 변경 시 실행할 액션
     */
    val onDestinationConvNameChange: (String) -> Unit

    /**
     * 도착 편의점 전화번호 변경 시 실행할 액션
     */
    val onDestinationConvPhoneChange: (String) -> Unit
}
