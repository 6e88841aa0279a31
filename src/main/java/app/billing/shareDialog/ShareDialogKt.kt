/*
 * Builds a share bottom sheet with two tappable rows and a close button. ShareDialog puts
 * ShareDialogLayout inside RenbezaBottomSheetDialog and passes the three click callbacks through
 * unchanged. The rows and the close button only invoke their own callbacks, and none of them calls
 * onDismissRequest, which goes only to the sheet.
 */
package app.billing.shareDialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * The caller's modifier styles the sheet, while the inner layout gets a plain Modifier, so sizing
 * or padding from the caller is not applied twice.
 */
@Composable
public fun ShareDialog(
  onNegativeClick: () -> Unit,
  onNorlaRioClick: () -> Unit,
  onCopyLinkClick: () -> Unit,
  onDismissRequest: () -> Unit,
  modifier: Modifier = Modifier,
): Unit = RenbezaBottomSheetDialog(
  onDismissRequest = onDismissRequest,
  modifier = modifier,
  content = {
    ShareDialogLayout(
      onNegativeClick = onNegativeClick,
      onNorlaRioClick = onNorlaRioClick,
      onCopyLinkClick = onCopyLinkClick,
      modifier = Modifier,
    )
  },
)

@Preview
@Composable
private fun Preview() {
  // The preview needs RenbezaTheme because the layout reads its colors and typography.
  RenbezaTheme {
    // Every callback is a no-op, so taps in the preview do nothing.
    ShareDialog(
      onNegativeClick = {},
      onNorlaRioClick = {},
      onCopyLinkClick = {},
      onDismissRequest = {},
    )
  }
}

/**
 * listContent adds the rows in a fixed order, first onNorlaRioClick and then copy link, and
 * actionEnd adds the close button.
 */
@Composable
internal fun ShareDialogLayout(
  onNegativeClick: () -> Unit,
  onNorlaRioClick: () -> Unit,
  onCopyLinkClick: () -> Unit,
  modifier: Modifier = Modifier,
): Unit = RenbezaCommonDialogLayout(
  modifier = modifier,
  listContent = {
    item {
      // Because clickable comes before padding, the whole full-width 56dp row is tappable,
      // including the 20dp side insets that only push the content inward.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .height(56.dp)
          .clickable { onNorlaRioClick() }
          .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // A null contentDescription makes screen readers skip the icon, so the Text below is the
        // row's only spoken label.
        Image(
          painter = painterResource(DrawableResources.ic_24_share_talk_yellow),
          contentDescription = null,
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) comes from the Row scope and lets the label fill the width left after the
        // icon and the 12dp spacer.
        Text(
          text = stringResource(StringIds.family_billing_kakaotalk),
          modifier = Modifier.weight(1f),
          color = RenbezaTheme.colors.neutral1,
          style = RenbezaTheme.typography.body1,
        )
      }
    }
    item {
      // This row mirrors the first one and differs only in its icon, label and callback.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .height(56.dp)
          .clickable { onCopyLinkClick() }
          .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Image(
          painter = painterResource(DrawableResources.ic_24_link),
          contentDescription = null,
        )
        Spacer(Modifier.width(12.dp))
        Text(
          text = stringResource(StringIds.family_billing_copy_link),
          modifier = Modifier.weight(1f),
          color = RenbezaTheme.colors.neutral1,
          style = RenbezaTheme.typography.body1,
        )
      }
    }
  },
  actionEnd = {
    RenbezaButtons.OutlinedH52(
      onClick = onNegativeClick,
      modifier = Modifier.weight(1f),
    ) {
      // This label is the button's only content, and a tap goes straight to onNegativeClick.
      Text(text = "닫기")
    }
  },
)
