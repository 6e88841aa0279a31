/*
 * Provides three Compose previews: an active PaymentMethodGroup holding a point item with an
 * earn-percentage badge, an inactive group with a summary line, and a PaymentNotice. Every
 * callback is an empty lambda, so clicks do nothing.
 */
package paymentdialog.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import java.time.ZonedDateTime
import app.res.ids.PaymentMethodCatalog
import payment4.Notice
import paymentmethod2.TPointItem

@Preview
@Composable
private fun PaymentMethodGroupPreview() {
  // The same 0.3 rate is passed to both TPointItem and the badge, so they show the same rate.
  PaymentMethodGroup(
    title = "예시페이 포인트",
    onClick = { },
    isActive = true,
    contentForActive = {
      TPointItem(
        tPointVo = PaymentMethodCatalog.tPointVOV2,
        tPointEarnPercentage = 0.3,
        usedPoints = 3000,
        balanceTPoints = 1000,
        onAmountChange = { }
      )
    },
    badge = {
      TPointEarnPercentageBadge(
        0.3
      )
    }
  )
}

@Preview
@Composable
private fun OtherPaymentMethodPreview() {
  // Unlike the active preview, this passes no badge and an empty contentForActive, and supplies a
  // summary string instead.
  PaymentMethodGroup(
    isActive = false,
    title = "다른 결제수단",
    onClick = { },
    contentForActive =  {},
    summary = "해외발급카드, 휴대폰, Paypal"
  )
}

@Preview
@Composable
private fun PaymentNoticePreview() {
  // expireDate is read from the current time on each render.
  PaymentNotice(
    notice = Notice(
      null,
      null,
      text = "reqsdfkljlsdjfklsdklfjdlskjfklsdjfkl sdlfklsdjfl sue",
      link = Notice.NoticeLink(url = "", target = "WEB"),
      expireDate = ZonedDateTime.now()
    ),
    onNoticeClick = {}
  )
}
