/*
 * Supplies small building blocks for a payment and password-entry screen. Most are fixed-height
 * vertical spacers of 8, 12, 15, 48 and 20 dp, and one is a left-aligned title column. Their
 * LazyItemScope receiver means they are called from inside lazy list item blocks, in whatever
 * order the screen lists them. RowSetPasscode instead extends RowScope, so it lays out
 * horizontally inside a Row-based container.
 */
package paymentmethod.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
fun LazyItemScope.PaymentSectionTopSpacer() {
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
fun LazyItemScope.PaymentSectionBottomSpacer() {
    Spacer(modifier = Modifier.height(12.dp))
}

@Composable
fun LazyItemScope.PasswordInputSectionTopSpacer() {
    Spacer(modifier = Modifier.height(15.dp))
}

@Composable
fun LazyItemScope.PasswordInputSectionTitle() {
    // Full width with start alignment keeps the caption flush left, whatever the width of the
    // list.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            "유의사항",
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2B,
        )
        // This gap belongs to the same lazy item, so the title always keeps its spacing from
        // whatever item follows it.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun LazyItemScope.PasswordInputSectionRow() {
    Spacer(modifier = Modifier.height(48.dp))
}

@Composable
fun LazyItemScope.PasswordInputSectionSetPassword() {
    Spacer(modifier = Modifier.height(20.dp))
}

/** Content of the outlined passcode setup button: lock icon followed by the label. */
@Composable
fun RowScope.RowSetPasscode() {
    Image(
        painter = painterResource(DrawableResources.ic_24_lock_big_line),
        contentDescription = null
    )
    // The 4 dp horizontal gap keeps the icon and the label from touching inside the row.
    Spacer(modifier = Modifier.width(4.dp))
    Text(stringResource(StringIds.base_passcode_setup_passcode))
}
