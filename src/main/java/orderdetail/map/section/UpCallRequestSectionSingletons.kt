/*
 * Holds composable blocks for the up-call request section: a row caption, a block meant for an
 * animated visibility scope, and a preview. The first two draw localized text with the theme's
 * body typography. The preview builds an active up-call and draws the section with an edit
 * callback that does nothing.
 */
package orderdetail.map.section

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import com.kakao.logistics.domain.model.order.Order
import unnamed.RenbezaTheme

object UpCallRequestSectionSingletons {
  /**
   * Has a row scope as receiver, so this muted neutral caption sits beside whatever else the
   * caller places in that row.
   */
  internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(
        id =
        LogisticsStringIds.logistics_order_detail_upcall_custom_message
      ),
      color = RenbezaTheme.colors.neutral3, style = RenbezaTheme.typography.body2
    )
  }

  /**
   * The 12dp top spacer puts space between this description and the content above it whenever the
   * animated block is shown.
   */
  internal val lambda2: @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(
      verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
      Spacer(modifier = Modifier.height(12.dp))
      Row(
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
      ) {
        // A dash and an 8dp gap act as a bullet before the description, and both use the primary
        // color.
        Text(
          text = "-", color = RenbezaTheme.colors.primary1, style =
          RenbezaTheme.typography.body2
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
          text = stringResource(
            id =
            LogisticsStringIds.logistics_order_detail_upcall_description
          ),
          color = RenbezaTheme.colors.primary1, style =
          RenbezaTheme.typography.body2
        )
      }
    }
  }

  // Sample content previewing the up-call request section with an active up-call.
  internal val lambda3: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      val upCallRequest =
          Order.UpCall(
              1000,
              40000,
              1000,
              1000,
              Order.UpCallStatus.ACTIVE
          )

      // Both arguments are ignored, so edits made in the preview change nothing.
      val onUpCallTipEdit = { _: Order.UpCall, _: Boolean -> }
      UpCallRequestSection(
          upCallRequest,
          false,
          "",
          onUpCallTipEdit
      )
      Spacer(Modifier.height(50.dp))
    }
  }
}
