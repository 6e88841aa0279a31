package paymentmethod

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.analytics4.AnalyticsComponent
import androidx.compose.runtime.Composable
import payment4.PaymentProviders
import tiara.data.TiaraPage

/**
 * Every event goes through the inherited analyticsAdapter. Action names are literal strings, so
 * editing one sends a different event name.
 */
object PaymentMethodManageTiara : AnalyticsComponent() {

//    결제수단관리 페이지 노출
    @Composable
    fun PageTiara(paymentProviders: List<PaymentProviders.PaymentProvider> ) {
        // Reports how many providers the screen received, as text: three providers send "3", and
        // an empty list sends "0".
        LogTiara(
            analyticsAdapter = analyticsAdapter,
            page = TiaraPage(
                screenName = "N_결제수단관리",
                pageViewCustomProperties = mapOf("payment_method" to paymentProviders.size.toString())
            )
        )
    }

    //    결제 수단 관리 페이지 - 결제수단 등록 및 추가 버튼 클릭
    fun onAddPaymentClick(providerType: PaymentProviders.PaymentMethodType2) {
        // The "type" value comes from providerType.value, the same key the other typed events
        // below use.
        analyticsAdapter.logTiara(AnalyticsEvent.Action(
                eventName = "N_결제수단관리_결제수단등록및추가",
                parameters = mapOf("type" to providerType.value)
            )
        )
    }

    //    결제 수단 관리 페이지 - 사용안내 버튼 클릭
    fun onPaymentInfoClick(providerType: PaymentProviders.PaymentMethodType2) {
        analyticsAdapter.logTiara(AnalyticsEvent.Action(
                eventName = "결제수단관리_사용안내_클릭",
                parameters = mapOf("type" to providerType.value)
            )
        )
    }

    //   결제 수단 관리 페이지 - 사용안내 다이얼로그 노출
    fun initPaymentMethodInfoDialog(providerType: PaymentProviders.PaymentMethodType2) {
        // This is the only action here that sets its own section, so it is tagged with the
        // dialog's page name.
        analyticsAdapter.logTiara(AnalyticsEvent.Action(
                eventName = "결제수단관리_사용안내",
                parameters = mapOf("type" to providerType.value),
                section = "결제수단관리_사용안내_다이얼로그"
            )
        )
    }

//    결제 수단 관리 페이지 - 결제수단 삭제 버튼 클릭
    fun onDisconnectPaymentMethodClick(providerType: PaymentProviders.PaymentMethodType2) {
        analyticsAdapter.logTiara(AnalyticsEvent.Action(
                eventName = "결제수단관리_결제수단삭제_클릭",
                parameters = mapOf("type" to providerType.value)
            )
        )
    }

//    결제 수단 관리 페이지 - 결제수단 삭제 다이얼로그 취소 버튼 클릭
    fun onDeletePaymentDialogCancelClick() {
        // Sent without a type, so cancel counts cannot be split by payment method the way the
        // delete confirmation can.
        analyticsAdapter.logTiara("결제수단관리_결제수단삭제_취소")
    }

    //    결제 수단 관리 페이지 - 결제수단 삭제 팝업 삭제 클릭
    fun onDeletePaymentDialogDeleteClick(providerType: PaymentProviders.PaymentMethodType2) {
        analyticsAdapter.logTiara(AnalyticsEvent.Action(
                eventName = "결제수단관리_결제수단삭제_삭제",
                parameters = mapOf("type" to providerType.value)
            )
        )
    }

    //    결제 수단 관리 페이지 - 결제 수단 삭제 팝업 노출
    fun onDeletePaymentDialogImpression(providerType: PaymentProviders.PaymentMethodType2) {
        // Logged as an Action even though it records the dialog being shown.
        analyticsAdapter.logTiara(AnalyticsEvent.Action(
                eventName = "결제수단관리_결제수단삭제",
                parameters = mapOf("type" to providerType.value)
            )
        )
    }

    //    결제 수단 관리 페이지 - 카카오페이 관리 버튼 클릭
    fun onDisconnectKakaoPayClick() {
        analyticsAdapter.logTiara("결제수단관리_카카오페이_관리")
    }

    //    결제 수단 관리 페이지 - 비밀번호 재설정 클릭
    fun onPinLockedGuideClick() {
        analyticsAdapter.logTiara("N_결제수단관리_비밀번호재설정")
    }

    //    결제 수단 관리 페이지 - 결제 비밀번호 설정 클릭
    fun onPinSettingClick() {
        analyticsAdapter.logTiara("결제수단관리_결제비밀번호설정",
        )
    }

    //    결제 수단 관리 페이지 - 신용체크카드 더보기 클릭
    fun onTCardMoreClick() {
        analyticsAdapter.logTiara("결제수단관리_신용_체크카드_더보기_클릭")
    }

    //    결제 수단 관리 - 신용체크카드 더보기 다이얼로그 노출
    fun onTCardSettingDialogImpression() {
        analyticsAdapter.logTiara("결제수단관리_신용_체크카드_더보기")
    }

    //    결제 수단 관리 페이지 - 카드 삭제 버튼 클릭
    fun onTCardSettingDialogDeleteClick() {
        analyticsAdapter.logTiara("결제수단관리_신용_체크카드_카드삭제_클릭")
    }

    //    결제 수단 관리 페이지 - 카드별명 버튼 클릭
    fun onTCardSettingDialogNicknameUpdateClick() {
        analyticsAdapter.logTiara("결제수단관리_신용_체크카드_카드별명_클릭")
    }

    //    결제 수단 관리 페이지 - 카드 별명 다이얼로그 노출
    fun onTCardNicknameDialogImpression() {
        analyticsAdapter.logTiara("결제수단관리_신용_체크카드_카드별명")
    }

    //    결제 수단 관리 페이지 - 카드 별명 다이얼로그 취소 버튼 클릭
    fun onTCardNicknameDialogCancelClick() {
        analyticsAdapter.logTiara("결제수단관리_신용_체크카드_카드별명_취소")
    }

    //    결제 수단 관리 페이지 - 카드 별명 다이얼로그 변경 버튼 클릭
    fun onTCardNicknameDialogUpdateClick() {
        analyticsAdapter.logTiara("결제수단관리_신용_체크카드_카드별명_저장")
    }

    //    결제 수단 관리 페이지 - 결제수단삭제 실패, 실패 다이얼로그 노출
    fun onDeletePaymentFailDialogImpression() {
        analyticsAdapter.logTiara("결제수단관리_결제수단삭제_실패")
    }

    //    결제 수단 관리 페이지 - 포인트 등록 유도배너 클릭
    fun onTPointBannerClick(
        limitedPointRate: Double
    ) {
        // The rate goes into the "type" property via Double.toString, so 1.5 sends "1.5" and 2.0
        // sends "2.0", not "2".
        analyticsAdapter.logTiara(AnalyticsEvent.Action(
                eventName = "N_결제수단관리_포인트_등록유도배너",
                parameters = mapOf("type" to limitedPointRate.toString())
            )
        )
    }

    //    결제 수단 관리 페이지 - 뒤로가기 버튼 클릭
    fun onBackClick() {
        analyticsAdapter.logTiara("N_결제수단관리_뒤로가기")
    }

}
