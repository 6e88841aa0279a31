/*
 * Holds reusable composable lambdas for the temp-order screen: two labels that read string
 * resources inside a RowScope, and a preview that renders TempOrderContent with fixed sample data.
 */
package app.temporder

import androidx.compose.runtime.Composable
import app.logistics.strings.LogisticsStringIds
import com.airbnb.mvrx.Success
import androidx.compose.material.Text
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.temporder.TempOrder
import com.kakao.logistics.feature.temporder.TempOrderState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme

internal object TempOrderComposables {
  /**
   * Declared as a val so the same lambda instance is reused. The RowScope receiver lets it be
   * passed as a row-content slot, such as a button's content.
   */
  val nextButtonComposable: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(LogisticsStringIds.logistics_temp_order_detail_next),
    )
  }

  /**
   * Differs from the next-button label only by applying the theme's body2 typography.
   */
  val addCallTitleComposable: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = LogisticsStringIds.logistics_order_detail_addcall_title),
      style = RenbezaTheme.typography.body2,
    )
  }

  val tempOrderPreviewComposable: @Composable () -> Unit = {
    TempOrderContent(
      state = TempOrderState(
        order = Success(
          TempOrder(
            id = "id",
            status = TempOrder.TempOrderStatus.COMPLETED,
            expiredAt = "",
            steps = listOf(
              TempOrder.TempStep.RequestedTempStep(
                "gildong",
                null,
                "01000000000",
                TempOrder.TempStep.TempStepStatus.INIT,
                Order.OrderStepsAction.LOAD_PICK,
                "",
                "",
                "서울시 광진구 능동",
                null,
              ),
              TempOrder.TempStep.RequestedTempStep(
                "gildong",
                "스미스",
                "01000000000",
                TempOrder.TempStep.TempStepStatus.DONE,
                Order.OrderStepsAction.LOAD_DROP,
                "",
                "",
                "서울시 광진구 능동",
                TempOrder.TempStep.TempStepDetail(
                  addressType = null,
                  name3 = "역삼1동",
                  fullName = null,
                ),
              ),
            ),
            isBiz = false,
            bizGroupId = null,
            bizUseReason = null,
            subInfos = listOf(
              "내일 16:00까지 주소 입력 및 결제가 가능합니다.",
              "3월 29일 00시 ~ 3월 30일 00시 까지 택배 이용이 불가합니다.",
            ),
          ),
        ),
      ),
    )
  }
}
