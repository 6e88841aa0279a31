/*
 * Renders a consent list: a master checkbox for all agreements, a divider, then one checkbox row
 * per agreement showing its title and a tappable view text that opens the agreement's URL. The
 * composable keeps no state of its own. Checked values arrive as parameters and every toggle or
 * tap is reported through the callbacks, so the caller must update allChecked and agreementChecked
 * for the boxes to change. A preview renders it inside the theme with default data.
 */
package app.pin.settingguide

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import checkbox.RenbezaCheckboxs
import com.kakao.t.library.user.data.model.remote.Agreement
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * agreementChecked is read with the same index as agreements, so it must hold an entry for every
 * agreement; three agreements need at least three values.
 */
@Composable
fun AgreementsSection(
    onAgreementsClick: (String) -> Unit,
    onAllAgreementCheckChanged: (Boolean) -> Unit,
    onAgreementCheckChanged: (Int, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    agreements: List<Agreement> = emptyList(),
    allChecked: Boolean = false,
    agreementChecked: List<Boolean> = emptyList(),
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaCheckboxs.Blue(
            checked = allChecked,
            onCheckedChange = { onAllAgreementCheckChanged(it) },
            contentPadding = PaddingValues(end = 8.dp),
            content = {
                RenbezaText(
                    text = "전체 약관 동의"
                )
            }
        )
        Spacer(Modifier.height(16.dp))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.neutral6,
            thickness = 1.dp
        )
        Spacer(Modifier.height(12.dp))
        // The index reported with each toggle identifies the row, so tapping the unchecked second
        // row calls onAgreementCheckChanged(1, true).
        agreements.forEachIndexed { index, agreement ->
            RenbezaCheckboxs.Blue(
                checked = agreementChecked[index],
                onCheckedChange = { onAgreementCheckChanged(index, it) },
                modifier = Modifier.padding(vertical = 4.dp),
                verticalAlignment = Alignment.Top,
                contentPadding = PaddingValues(end = 8.dp),
                content = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // weight(1f) gives the title whatever width the view text leaves, so long
                        // titles wrap instead of pushing the view text out of the row.
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 8.dp),
                            text = agreement.title,
                            color = if (agreementChecked[index])
                                RenbezaTheme.colors.neutral1
                            else
                                RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2
                        )

                        val view = stringResource(StringIds.base_show)
                        RenbezaText(
                            text = view,
                            modifier = Modifier
                                .clickable {
                                    // Agreements without a URL still show the view text, but
                                    // tapping it does nothing.
                                    agreement.url?.let {
                                        onAgreementsClick(it)
                                    }
                                }
                                .clearAndSetSemantics {
                                    contentDescription = view
                                    role = Role.Button
                                },
                            color = RenbezaTheme.colors.neutral2,
                            style = RenbezaTheme.typography.body2,
                        )
                    }
                }
            )
        }
    }
}

@Composable
private fun Preview() {
    RenbezaTheme() {
        // With the default empty lists, only the master checkbox, spacers and divider appear.
        AgreementsSection(
            onAgreementsClick = {},
            onAllAgreementCheckChanged = {},
            onAgreementCheckChanged = { _, _ -> }
        )
    }
}
