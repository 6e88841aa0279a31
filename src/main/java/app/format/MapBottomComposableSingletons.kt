/*
 * Holds ready-made composable lambdas for the map's bottom area: a close label, an empty-station
 * message section and three message dialogs that differ only in the DriverStateHolder type they
 * pass. Keeping each lambda in an object field lets callers reuse one instance instead of building
 * a new one on each composition.
 */
package app.format

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources6.DrawableResourceIds
import app.resources8.StringIds
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

object MapBottomComposableSingletons {
  /**
   * Takes RowScope as receiver so it can fill a row-based slot such as a button's content, showing
   * the localized close string.
   */
  internal val closeIconContent: @Composable (RowScope.() -> Unit) =
      @Composable {
        RenbezaText(
            text = stringResource(StringIds.base_close),
            modifier = Modifier,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
      }

  internal val emptySectionMessageContent: @Composable (() -> Unit) =
      @Composable {
        // Title and message are fixed strings, not string resources, and the padding puts 14dp
        // above and 30dp below the section.
        MessageInfoSection(
            title = "주변에 스테이션이 없습니다",
            message =
                "스테이션이 확대 될 예정입니다.\n다른 스테이션의 차량을 확인해보세요.",
            imageRes = DrawableResourceIds.img_area_empty,
            padding = PaddingValues(
                top = 14.dp,
                bottom = 30.dp,
            ),
        )
      }

  internal val emptyStationDialogContent: @Composable (() -> Unit) =
      @Composable {
        // The close callback is empty, so closing this dialog or the two below runs no action from
        // here.
        MapMessageDialog(
            messageType = DriverStateHolder.EmptyStation,
            onClickClose = {},
        )
      }

  internal val emptyCarsDialogContent: @Composable (() -> Unit) =
      @Composable {
        MapMessageDialog(
            messageType = DriverStateHolder.EmptyCars,
            onClickClose = {},
        )
      }

  internal val outOfServiceAreaDialogContent: @Composable (() -> Unit) =
      @Composable {
        MapMessageDialog(
            messageType = DriverStateHolder.OutOfServiceArea,
            onClickClose = {},
        )
      }
}
