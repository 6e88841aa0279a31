/*
 * Shows a bottom-sheet dialog that asks the user to agree to a list of PIN terms before
 * confirming. The public composable runs a page call and hosts the private layout inside the
 * sheet, passing its callbacks and agreement list through unchanged. The layout keeps one Boolean
 * per agreement in a state list, seeded to false after composition. The confirm button is enabled
 * only when that list is all true. Each row's show link reports the agreement URL to the caller.
 */
package pin.billing.dialog

import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import app.agreement.res.AgreementDrawableIds
import app.resources8.StringIds
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import billing.BillingTiara
import checkbox.RenbezaCheckboxs
import com.kakao.t.library.user.data.model.remote.Agreement
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * PIN 약관 동의 필요 유도 모달
 */
@Composable
fun PinAgreeNeededDialog(
    onPositiveClick: () -> Unit,
    onAgreementsClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    agreements: List<Agreement>? = null,
) {
    // Runs on every composition of this dialog, before the sheet content is built.
    BillingTiara.PinAgreeNeededDialog.PageTiara()

    // The dismiss request gets an empty lambda, so no callback from this file runs when the sheet
    // is asked to dismiss; only onPositiveClick reaches the caller.
    RenbezaBottomSheetDialog(
        onDismissRequest = {},
        modifier = modifier,
    ) {
        PinAgreeNeededDialogLayout(
            onPositiveClick = onPositiveClick,
            onAgreementsClick = onAgreementsClick,
            agreements = agreements,
        )
    }
}

/**
 * checked is keyed on agreements, so a different list gives a fresh empty state list. The effect
 * below then refills it, keeping its indices aligned with the agreements.
 */
@Composable
private fun PinAgreeNeededDialogLayout(
    onPositiveClick: () -> Unit,
    onAgreementsClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    agreements: List<Agreement>? = null,
) {
    // 약관 별 체크 상태
    val checked = remember(agreements) { mutableStateListOf<Boolean>() }

    // The effect runs after the first composition, so for at least one frame checked is empty. For
    // example, two agreements become [false, false] once it runs. A null list leaves checked
    // empty.
    LaunchedEffect(agreements) {
        if (agreements != null) {
            checked.addAll(agreements.map { false })
        }
    }

    // checkCondition is false for a null list. For a non-null list it uses all, which returns true
    // on an empty list. So an empty agreement list enables the button at once. Two agreements
    // enable it only after both boxes are ticked.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        actionEnd = {
            val checkCondition = agreements != null && checked.all { it }

            RenbezaButtons.PrimaryH52(
                onClick = onPositiveClick,
                modifier = Modifier.weight(1f),
                enabled = checkCondition,
            ) {
                // The button only calls onPositiveClick; the checked states are never passed out
                // of this layout.
                Text(text = stringResource(StringIds.base_confirm))
            }
        },
        footer = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 일러스트
                Image(
                    painter = painterResource(AgreementDrawableIds.img_120_pin_dialog),
                    contentDescription = null,
                    modifier = Modifier
                        .size(width = 280.dp, height = 120.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillWidth,
                )
                // The spacers set the fixed vertical rhythm: 12dp under the illustration, and 8dp
                // under the title and under the description.
                Spacer(modifier = Modifier.height(12.dp))

                // Title
                Text(
                    text = stringResource(StringIds.billing_pin_integrated_guide_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp),
                    color = RenbezaTheme.colors.neutral1,
                    textAlign = TextAlign.Center,
                    style = RenbezaTheme.typography.headlineB.copy(lineBreak = LineBreak.Heading),
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Description
                Text(
                    text = (stringResource(StringIds.billing_pin_integrated_guide_description)).toStyledText(*arrayOf(StyleDecorator.ColorHighlight)),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp),
                    color = RenbezaTheme.colors.neutral2,
                    textAlign = TextAlign.Center,
                    style = RenbezaTheme.typography.body1,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // 약관
                if (!agreements.isNullOrEmpty() && checked.isNotEmpty()) {
                    // divider
                    Spacer(modifier = Modifier.height(16.dp))
                    // The divider gets 16dp of space on each side, separating the guide text from
                    // the checkbox rows.
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = RenbezaTheme.colors.neutral6,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The guard above requires checked to be non-empty, not just agreements.
                    // Without it, checked[index] would be read before the effect fills the list
                    // and would throw an index error.
                    agreements.forEachIndexed { index, agreement ->
                        RenbezaCheckboxs.Blue(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                            verticalAlignment = Alignment.Top,
                            contentPadding = PaddingValues(end = 4.dp),
                            checked = checked[index],
                            onCheckedChange = { checked[index] = it },
                        ) {
                            // Writing checked[index] in onCheckedChange changes the state list.
                            // That recomposes the rows and re-evaluates checkCondition for the
                            // confirm button.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                // The title takes all remaining width with weight 1f, so the show
                                // link stays at the row's end.
                                Text(
                                    text = agreement.title,
                                    modifier = Modifier.weight(1f),
                                    color = RenbezaTheme.colors.neutral2,
                                    style = RenbezaTheme.typography.body2,
                                )
                                // The label is wrapped in double asterisks and styled with
                                // Underline. A click passes the agreement's url to
                                // onAgreementsClick only when it is non-null. With a null url the
                                // click does nothing.
                                Text(
                                    text = ("**${stringResource(StringIds.base_show)}**").toStyledText(*arrayOf(StyleDecorator.Underline)),
                                    modifier = Modifier.clickable { agreement.url?.let(onAgreementsClick) },
                                    color = RenbezaTheme.colors.neutral2,
                                    style = RenbezaTheme.typography.body2,
                                )
                            }
                        }
                        // Adds a 12dp gap only between rows. With two agreements, one gap follows
                        // index 0 and none follows the last row.
                        if (index != agreements.lastIndex) {
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                    }
                }
            }
        },
    )
}

/**
 * Previews the layout alone, without the bottom sheet or the page call. Both sample agreements
 * have a null url, so their show links do nothing here.
 */
@Preview
@Composable
private fun Preview() = RenbezaTheme {
    PinAgreeNeededDialogLayout(
        onPositiveClick = {},
        onAgreementsClick = {},
        agreements = listOf(
            Agreement(code = "", title = "이용약관", url = null, required = true, agreed = false, agreed_at = null),
            Agreement(code = "", title = "개인정보 수집 이용 안내", url = null, required = true, agreed = false, agreed_at = null),
        ),
    )
}
