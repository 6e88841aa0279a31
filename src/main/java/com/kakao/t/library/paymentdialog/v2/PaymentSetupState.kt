/*
 * Holds the payment setup dialog's state as an immutable data class and derives the screen to show
 * from mode and info. Because screen is initialised in the class body, it is recomputed for every
 * new instance, including each copy().
 */
package com.kakao.t.library.paymentdialog.v2

import com.kakao.t.library.payment.KakaoPayIntentResult
import e00.SetupMode
import e8.a1_2
import e8.b1_2
import e8.b_2
import e8.s_2
import nj0.EpochTime

data class PaymentSetupState(
    val mode: SetupMode = SetupMode.MAIN,
    val notice: b_2<String> = b1_2,
    val info: b_2<OptionDetailBinding> = b1_2,
    val registerPaymentMethod: b_2<Pair<KakaoPayIntentResult, EpochTime>> = b1_2, // 간편 결제 등록
    val registerPhoneWebviewUri: b_2<Pair<String, EpochTime>> = b1_2,
    val resultEvent: PinScene? = null,
    val showProgress: Boolean = false,
    val couponRegister: b_2<String> = b1_2, // 쿠폰 등록
    val viewUuid: String
): s_2 {
    // Coupons count as empty only when the loaded info has a non-null, empty coupon list
    val screen = when (mode) {
        // In MAIN and COUPON modes, any info that is not an a1_2 leads to a loading screen.
        SetupMode.MAIN -> if (info is a1_2) Screen.MAIN else Screen.LOADING
        SetupMode.COUPON -> if (info is a1_2)  {
            // Both a null coupon list and a null invoke() result give COUPON_NORMAL, because null
            // == true is false.
            if (info.invoke()?.coupons?.isEmpty() == true) Screen.COUPON_EMPTY else Screen.COUPON_NORMAL
        } else {
            Screen.COUPON_LOADING
        }
        // PAYMENT_METHOD never looks at info, so it is shown even while info is still loading.
        SetupMode.PAYMENT_METHOD -> Screen.PAYMENT_METHOD
    }

    enum class Screen {
        LOADING,
        MAIN,
        COUPON_EMPTY,
        COUPON_NORMAL,
        COUPON_LOADING,
        PAYMENT_METHOD
    }
}
