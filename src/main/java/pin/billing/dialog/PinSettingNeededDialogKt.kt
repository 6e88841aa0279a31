/*
 * Shows a bottom-sheet dialog that asks the user to set up a PIN for automatic billing, with an
 * image, a title, a description and one checkbox per agreement. The public entry wraps a private
 * layout in the sheet and only forwards its arguments. The layout keeps a list of checked flags
 * that runs parallel to the agreements, and the effect in it rebuilds that list, all unchecked,
 * whenever the agreements value changes. The primary button reads those flags to decide whether it
 * is enabled, and each agreement's show link hands its URL to the caller.
 */
package pin.billing.dialog

import com.kakao.taxi.R

import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import checkbox.RenbezaCheckboxs
import com.kakao.t.library.user.data.model.remote.Agreement
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import app.agreement.res.AgreementDrawableIds
import app.resources8.StringIds
import androidx.compose.foundation.Image
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

/**
 * The sheet's dismiss request goes to an empty lambda, so the caller owns visibility and must hide
 * the dialog from onPositiveClick or onNegativeClick.
 */
@Composable
fun PinSettingNeededDialog(
    agreements: List<Agreement>?,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onAgreementsClick: (url: String) -> Unit,
    modifier: Modifier = Modifier
) {
    RenbezaBottomSheetDialog(
        onDismissRequest = {},
        modifier = modifier
    ) {
        // The caller's modifier is applied to the outer sheet, and the inner layout receives a
        // plain Modifier.
        PinSettingNeededDialogLayout(
            agreements = agreements,
            onPositiveClick = onPositiveClick,
            onNegativeClick = onNegativeClick,
            onAgreementsClick = onAgreementsClick,
            modifier = Modifier
        )
    }
}

/**
 * The agreements argument may be null, which leaves the button disabled and shows no checkboxes;
 * an empty list shows no checkboxes either.
 */
@Composable
private fun PinSettingNeededDialogLayout(
    agreements: List<Agreement>?,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onAgreementsClick: (url: String) -> Unit,
    modifier: Modifier = Modifier
) {

    // The flag at index i belongs to agreements[i]. remember keeps the checks across
    // recompositions, and only the effect below resets them, when the agreements key changes by
    // equality.
    val agreementCheckStates = remember { mutableStateListOf<Boolean>() }
    // One unchecked state per agreement
    LaunchedEffect(key1 = agreements) {
        // Clearing first stops a new agreements list from adding to the old flags; going from 2 to
        // 3 agreements leaves 3 false flags, not 5.
        agreementCheckStates.clear()
        // A null list leaves the flags empty.
        agreements?.let {
            agreementCheckStates.addAll(it.map { false })
        }
    }

    // all() on an empty flag list is true, so an empty but non-null agreements list enables the
    // primary button at once.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                modifier = Modifier.weight(1f),
                onClick = onPositiveClick,
                // Enabled only when agreements are present and every one is checked
                enabled = agreements != null && agreementCheckStates.all { it }
            ) {
                Text(text = stringResource(id = R.string.pin_auto_billing_set))
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                modifier = Modifier.weight(1f),
                onClick = onNegativeClick
            ) {
                Text(text = stringResource(id = StringIds.base_cancel))
            }
        },
        footer = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The image is decorative, so its null contentDescription keeps accessibility
                // services from announcing it. It is drawn at a fixed 280 by 120 dp and centered
                // in the otherwise start-aligned column.
                Image(
                    modifier = Modifier
                        .size(width = 280.dp, height = 120.dp)
                        .align(Alignment.CenterHorizontally),
                    painter = painterResource(id = AgreementDrawableIds.img_120_pin_dialog),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp),
                    text = stringResource(id = StringIds.billing_pin_setting_guide_title),
                    style = RenbezaTheme.typography.headlineB.copy(lineBreak = LineBreak.Heading),
                    color = RenbezaTheme.colors.neutral1,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp),
                    text = stringResource(id = StringIds.billing_pin_setting_guide_description),
                    style = RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral2,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(8.dp))

                // The size check keeps the index lookups below in range while the flags have not
                // yet been rebuilt, as in the first composition or just after a change. If
                // agreements grows from 2 to 3 while the flags still hold 2, the checkboxes are
                // hidden until the effect adds the third flag.
                if (!agreements.isNullOrEmpty() && agreementCheckStates.size == agreements.size) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = RenbezaTheme.colors.neutral6
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Each checkbox reads and writes the flag at its own index. Writing to the
                    // state list causes a recomposition, which evaluates the primary button's
                    // enabled condition again.
                    agreements.forEachIndexed { index, agreement ->
                        RenbezaCheckboxs.Blue(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                            verticalAlignment = Alignment.Top,
                            contentPadding = PaddingValues(end = 4.dp),
                            checked = agreementCheckStates[index],
                            onCheckedChange = {
                                agreementCheckStates[index] = it
                            },
                            content = {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Text(
                                        modifier = Modifier.weight(1f),
                                        text = agreement.title,
                                        style = RenbezaTheme.typography.body2,
                                        color = RenbezaTheme.colors.neutral2
                                    )
                                    // The label is wrapped in double-asterisk markers and passed
                                    // through toStyledText with the underline decorator, so it is
                                    // drawn as a styled link next to the title.
                                    Text(
                                        modifier = Modifier.clickable {
                                            // If an agreement has no url, tapping its link does
                                            // nothing.
                                            agreement.url?.let {
                                                onAgreementsClick(it)
                                            }
                                        },
                                        text = "**${stringResource(id = StringIds.base_show)}**".toStyledText(
                                            StyleDecorator.Underline
                                        ),
                                        style = RenbezaTheme.typography.body2,
                                        color = RenbezaTheme.colors.neutral2
                                    )
                                }
                            }
                        )
                        // The 12 dp gap goes only between checkbox rows, never after the last one.
                        if (index != agreements.lastIndex) {
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                    }
                }
            }
        }
    )
}


/**
 * The preview renders the theme with empty content and shows none of the dialog.
 */
@Composable
private fun Preview() {
    RenbezaTheme {}
}
