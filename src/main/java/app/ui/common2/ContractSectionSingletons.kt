/*
 * Holds two composable lambdas as singleton values: one shows a themed download label, and the
 * other renders DetailContractSection with a fixed Contract.
 */
package app.ui.common2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds
import unnamed.RenbezaTheme
import com.kakao.rentcar.sharing.domain.entity.Contract
import compose.widget.text.RenbezaText

internal object ContractSectionSingletons {
  /**
   * The RowScope receiver means this lambda can only be supplied where row-style content is
   * expected.
   */
  internal val lambda1: @Composable RowScope.() -> Unit = {
    RenbezaText(stringResource(StringIds.sharing_use_contract_download), color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body1)
  }

  /**
   * The Contract is built inside the lambda body, so every invocation creates a new instance.
   */
  internal val lambda2: @Composable () -> Unit = {
    DetailContractSection(Contract(Contract.Insurance(300000L),
        Contract.Payment("카드 1234", "쿠폰명"), "https://files.example/rentcar/contract.pdf"))
  }
}
