package app.payment.setup

import payment.tpoint.TPointCalculator

/**
 * Inputs the payment setup dialog needs, with no member given a default value.
 */
interface PaymentSetupDependencies {
    /**
     * 쿠폰을 가져오는 코루틴 함수
     */
    val couponProvider: CouponProvider

    /**
     * 결제 설정 화면을 처음 시작할 때 보여줄 모드
     */
    val initialMode: InitialMode

    /**
     * 버튼 문구를 커스텀하기 위한 class
     */
    val buttonConfig: PaymentSetupDialogButtonConfig

    /**
     * T Point 계산기
     */
    val calculator: TPointCalculator
}
