/*
 * Renders one agreement row: a blue checkbox labelled with the agreement title, followed by a
 * tappable "show" text that opens the agreement URL in a webview. The checked state is hoisted, so
 * the caller passes checked in and receives changes through onCheckedChange; the row keeps no
 * selection state of its own.
 */
package app.card2

import androidx.compose.ui.Alignment
import androidx.compose.material.Text
import androidx.compose.material.ripple
import checkbox.RenbezaCheckboxs
import com.kakao.t.library.user.data.model.remote.Agreement
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.identity.DismissAction
import app.identity.IntentFactory
import app.resources8.StringIds
import unnamed.RenbezaTheme

/**
 * With the default checked value of false and the no-op callback, a caller that passes neither
 * gets an unchecked row that never changes.
 */
@Composable
fun AgreementSection(
    agreement: Agreement, modifier: Modifier = Modifier, checked: Boolean = false, onCheckedChange: (Boolean) -> Unit = {}
) {
    // The context is read here, during composition, because the click lambda below runs outside
    // composition and cannot read LocalContext.
    val context = LocalContext.current

    Box(
        modifier = modifier, contentAlignment = Alignment.TopStart
    ) {
        RenbezaCheckboxs.Blue(
            checked = checked, onCheckedChange = onCheckedChange, modifier = Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.Top, contentPadding = PaddingValues(end = 8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) gives a long title the leftover width so it wraps, while the show
                // text keeps its natural width on the right.
                Text(
                    text = agreement.title, style = RenbezaTheme.typography.body2, color = RenbezaTheme.colors.neutral2, modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp)
                )

                // Remembered so the same interaction source is kept across recompositions instead
                // of a new one being made each time.
                val noClickInteractionSource = remember {
                    MutableInteractionSource()
                }

                // This text has its own clickable inside the checkbox content, with an unbounded
                // ripple as its press indication.
                Text(
                    text = stringResource(StringIds.base_show),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral2,
                    modifier = Modifier
                        .clickable(
                            interactionSource = noClickInteractionSource,
                            indication = ripple(bounded = false),
                            onClick = {
                                agreement.url?.let {
                                    // This runs only when the url is non-null, so with a null url
                                    // the tap does nothing. The webview opens with a back-button
                                    // toolbar.
                                    context.startActivity(
                                        IntentFactory.userawareWebview(
                                            context, url = it, toolbarStatus = DismissAction.BACK_BUTTON
                                        )
                                    )
                                }
                            })
                )
            }
        }
    }
}
