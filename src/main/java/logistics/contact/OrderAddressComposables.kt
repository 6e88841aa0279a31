/*
 * Holds reusable composable lambdas for order address entry: four label lambdas each render one
 * string resource through RenbezaText, and one lambda draws the detail address input section with
 * fixed sample arguments. The departure next label has a RowScope receiver, so it can only be
 * invoked inside a row scope.
 */
package logistics.contact

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.address.form.AddressSearchAction
import app.logistics.strings.LogisticsStringIds
import app.ui.common3.ValidationResult
import compose.widget.text.RenbezaText

/**
 * Each lambda is stored once as a value and resolves its string at composition, so it follows the
 * current locale. The preview passes arguments by position, so reordering the section's same-typed
 * parameters, such as the two booleans, would silently change what it shows.
 */
internal object OrderAddressComposables {
  // 출발지 입력 "다음" 버튼 label
  internal val departureNextLabel: @Composable RowScope.() -> Unit = {
    RenbezaText(text = stringResource(id = LogisticsStringIds.logistics_address_departure_input_next))
  }

  // 도착지 상세 주소 안내 label
  internal val destinationDetailAddressGuideLabel: @Composable () -> Unit = {
    RenbezaText(text = stringResource(id = LogisticsStringIds.logistics_address_destination_input_guide_detail_address))
  }

  // 출발지 이름 안내 label
  internal val departureNameGuideLabel: @Composable () -> Unit = {
    RenbezaText(text = stringResource(id = LogisticsStringIds.logistics_address_departure_input_guide_pure_name))
  }

  // 전화번호 label
  internal val phoneGuideLabel: @Composable () -> Unit = {
    RenbezaText(text = stringResource(id = LogisticsStringIds.logistics_address_input_guide_phone))
  }

  // 기본 검색 기록으로 그리는 출발지 주소 입력 섹션
  internal val orderAddressDetailInputPreview: @Composable () -> Unit = {
    OrderAddressDetailInputSection(
      "출발지 주소",
      DefaultSearchHistory(),
      null,
      ValidationResult.Success,
      ValidationResult.Success,
      ValidationResult.Success,
      true,
      false,
      10,
      AddressSearchAction(),
      Modifier,
    )
  }
}
