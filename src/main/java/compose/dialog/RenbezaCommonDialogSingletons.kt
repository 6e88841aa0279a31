/*
 * Builds reusable composable lambdas that assemble variants of RenbezaCommonDialogLayout: two list
 * dialogs made of RenbezaCommonDialogDefaultItem rows, two warning dialogs with one or two H52
 * buttons, and one dialog with a text field. Icons, button labels and buttons are stored as their
 * own properties and passed by reference into the slots of the larger dialog lambdas. The only
 * state lives inside individual dialogs and is held with remember, so it survives recomposition.
 */
package compose.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import renbeza.button.RenbezaButtons
import androidx.compose.foundation.layout.AlignmentLineProvider
import textfield.RenbezaTextField

/**
 * Being properties of a singleton, each lambda is created once, and the same instance is passed
 * into every composition that uses it.
 */
object RenbezaCommonDialogSingletons {
    // Empty default for the dialog's expand slot
    internal val lambda_1: @Composable AlignmentLineProvider.() -> Unit = { }

    /**
     * The 36.dp minimum width makes icons of different sizes, such as ic_24_add here and ic_16_add
     * below, take at least the same width in a row.
     */
    internal val lambda_2: @Composable () -> Unit = { Image(painterResource(DrawableResources.ic_24_add), null, modifier=Modifier.defaultMinSize(minWidth= 36.dp)) }

    internal val lambda_3: @Composable () -> Unit = { Image(painterResource(DrawableResources.ic_16_add), null, modifier=Modifier.defaultMinSize(minWidth= 36.dp)) }

    /**
     * Passes no checked or onClick argument, so this row uses whatever defaults
     * RenbezaCommonDialogDefaultItem declares.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
      RenbezaCommonDialogDefaultItem(stringResource(StringIds.base_passcode_enter_again), icon = lambda_3) }

    internal val lambda_5: @Composable () -> Unit = { Image(painterResource(DrawableResources.ic_08_arrow), null, modifier=Modifier.defaultMinSize(minWidth= 36.dp)) }

    internal val lambda_6: @Composable LazyItemScope.() -> Unit = {
      RenbezaCommonDialogDefaultItem(stringResource(StringIds.base_app_rating_dialog_btn_not_now), icon = lambda_5) }

    /**
     * Checkable list dialog: clicking the first row flips checked, and because that row reads
     * checked while composing, it recomposes with the new value; the other two rows are fixed. The
     * string held in confirmButtonText is passed as the subtitle.
     */
    internal val lambda_7: @Composable () -> Unit = {
      var checked:Boolean by remember{mutableStateOf(false)}
      var titleText:String = stringResource(StringIds.base_another_phone_confirm_far_region)
      var confirmButtonText:String? = stringResource(StringIds.base_report)
      RenbezaCommonDialogLayout(
          title = titleText,
          subtitle = confirmButtonText,
          content = {
            this.item(content = {
              var text:String = stringResource(StringIds.base_another_phone_confirm_far_region)

              RenbezaCommonDialogDefaultItem(text, icon = lambda_2, onClick = {
                  checked = !checked
              }, checked = checked) })
            this.item(content = lambda_4)
            this.item(content = lambda_6)
          }
      )
    }

    /**
     * Text-only rows with no icon, used as the three entries of lambda_11.
     */
    internal val lambda_8: @Composable LazyItemScope.() -> Unit = {
      RenbezaCommonDialogDefaultItem(stringResource(StringIds.base_close)) }

    internal val lambda_9: @Composable LazyItemScope.() -> Unit = {
      RenbezaCommonDialogDefaultItem(stringResource(StringIds.base_another_phone_confirm)) }

    internal val lambda_10: @Composable LazyItemScope.() -> Unit = {
      RenbezaCommonDialogDefaultItem(stringResource(StringIds.base_boarding)) }

    /**
     * Rows appear in the order they are added: lambda_8, lambda_9, then lambda_10.
     */
    internal val lambda_11: @Composable () -> Unit = {
      var text:String = stringResource(StringIds.base_another_phone_confirm_far_region)

      RenbezaCommonDialogLayout(
          title = text,
          content = {
            this.item(content = lambda_8)
            this.item(content = lambda_9)
            this.item(content = lambda_10)
          }
      )
    }

    /**
     * Drawn at the painter's own size, without the 36.dp minimum used for list icons.
     */
    internal val lambda_12: @Composable () -> Unit = { Image(painterResource(DrawableResources.ic_48_warning), null) }

    internal val lambda_13: @Composable RowScope.() -> Unit = {
      Text("닫기") }

    /**
     * Modifier.weight needs the RowScope receiver, so the button is typed as a RowScope extension;
     * with weight it fills the row's free width, or an equal share when another weighted button
     * sits beside it.
     */
    internal val lambda_14: @Composable RowScope.() -> Unit = {
      RenbezaButtons.PrimaryH52(
          onClick = {
          },
          modifier = Modifier.weight(1.0f),
          content = lambda_13
      )
    }

    /**
     * Single-button warning dialog: header, title and confirm, with no cancel slot passed.
     */
    internal val lambda_15: @Composable () -> Unit = { RenbezaCommonDialogLayout(
        header = lambda_12,
        title = stringResource(StringIds.base_another_phone_confirm_far_region),
        onConfirm = lambda_14
    ) }

    internal val lambda_16: @Composable () -> Unit = { Image(painterResource(DrawableResources.ic_48_warning), null) }

    internal val lambda_17: @Composable RowScope.() -> Unit = {
      Text("확인") }

    internal val lambda_18: @Composable RowScope.() -> Unit = {
      RenbezaButtons.PrimaryH52(
          onClick = {
          },
          modifier = Modifier.weight(1.0f),
          content = lambda_17
      )
    }

    internal val lambda_19: @Composable RowScope.() -> Unit = {
      Text("닫기") }

    /**
     * Outlined cancel button whose equal weight splits the row evenly with the primary button in
     * lambda_21.
     */
    internal val lambda_20: @Composable RowScope.() -> Unit = {
      RenbezaButtons.OutlinedH52(
          onClick = {
          },
          modifier = Modifier.weight(1.0f),
          content = lambda_19
      )
    }

    /**
     * Differs from lambda_15 only by adding the cancel button.
     */
    internal val lambda_21: @Composable () -> Unit = { RenbezaCommonDialogLayout(
        header = lambda_16,
        title = stringResource(StringIds.base_another_phone_confirm_far_region),
        onConfirm = lambda_18,
        onCancelButton = lambda_20
    ) }

    internal val lambda_22: @Composable RowScope.() -> Unit = {
      Text("확인") }

    internal val lambda_23: @Composable RowScope.() -> Unit = {
      RenbezaButtons.PrimaryH52(
          onClick = {
          },
          modifier = Modifier.weight(1.0f),
          content = lambda_22
      )
    }

    internal val lambda_24: @Composable RowScope.() -> Unit = {
      Text("닫기") }

    internal val lambda_25: @Composable RowScope.() -> Unit = {
      RenbezaButtons.OutlinedH52(
          onClick = {
          },
          modifier = Modifier.weight(1.0f),
          content = lambda_24
      )
    }

    /**
     * text starts empty; RenbezaTextField shows text and reports edits through onTextChanged,
     * which writes them back into this state, so without that write-back typing would not change
     * the shown value.
     */
    internal val lambda_26: @Composable () -> Unit = { var text:String by remember{mutableStateOf("")}

      RenbezaCommonDialogLayout(
          title = stringResource(StringIds.base_another_phone_confirm_far_region),
          onConfirm = lambda_23,
          onCancelButton = lambda_25,
          expand = {
            RenbezaTextField(
                text= text,
                onTextChanged= { it: String ->
                    text = it
                },
                modifier= Modifier.padding(horizontal = 20.dp)
            )
          }
      )
    }
}
