/*
 * Stacks two full-width outlined buttons and a centred grey message in a column with 12dp between
 * items. Each button passes its own caller callback through a separate rememberThrottled wrapper,
 * so the two clicks are handled independently. Callbacks default to empty lambdas, which the
 * themed preview relies on.
 */
package app.ui.common2

import com.kakao.taxi.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import app.compose2.rememberThrottled
import unnamed.RenbezaTheme

/**
 * Renders UsingGuideSection with both callbacks left as no-ops inside the theme.
 */
@Preview
@Composable
private fun CarInfoSectionPreview() {
    RenbezaTheme {
        UsingGuideSection()
    }
}

@Composable
fun UsingGuideSection(
    modifier: Modifier = Modifier,
    onFirstClick: () -> Unit = {},
    onSecondClick: () -> Unit = {},
) {
    // spacedBy puts the same 12dp gap between all three children, so no Spacer is needed.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The first button reports through onFirstClick only.
        RenbezaButtons.OutlinedH52(
            rememberThrottled { onFirstClick() },
            Modifier.fillMaxWidth(),
            content = {
                RenbezaText(stringResource(R.string.sharing_use_guide_button))
            },
        )
        // The second button uses the customer service label and reports through onSecondClick
        // only.
        RenbezaButtons.OutlinedH52(
            rememberThrottled { onSecondClick() },
            Modifier.fillMaxWidth(),
            content = {
                RenbezaText(stringResource(R.string.sharing_use_costumer_service_button))
            },
        )
        // The message sits below both buttons, centred across the full width.
        RenbezaText(
            text = stringResource(StringIds.sharing_use_customer_service_message),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
    }
}
