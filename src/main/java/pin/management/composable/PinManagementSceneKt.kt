/*
 * Draws a stateless screen with a back-button top bar, a tappable passcode-reset row, a row with a
 * switch driven by easyPayEnabled, and two dotted notes beneath. It keeps no state of its own:
 * every user action is sent out through the caller's callbacks, and what the screen shows changes
 * only when the caller passes new arguments.
 */
package pin.management.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme
import app.ui.switchwidget.RenbezaSwitch
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ui.appbar.RenbezaAppBars

/**
 * The switch only reflects easyPayEnabled, so after onEasyPayToggle fires the caller must
 * recompose with the new value or the switch will not appear to change.
 */
@Composable
fun PinManagementScene(easyPayEnabled: Boolean, onResetClick: () -> Unit, onCanceled: () -> Unit, onEasyPayToggle: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    Image(
                        painter = painterResource(DrawableResources.ic_24_back_black),
                        contentDescription = "닫기",
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .clickable { onCanceled() },
                        contentScale = ContentScale.Inside,
                    )
                },
                content = {},
            )
        }
    )  { paddingValues ->
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The 8dp gap separates the first row from the top bar; the parent Column already
            // applies the scaffold padding.
            Spacer(Modifier.height(8.dp))
            // clickable comes before padding in the modifier chain, so the whole 56dp-high,
            // full-width row, including its 20dp side insets, responds to taps.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable { onResetClick() }
                .padding(horizontal = 20.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the label all the width left over, which pushes the arrow icon
                // against the row's end edge.
                Text(modifier = Modifier.weight(1f), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body1,
                    text = stringResource(StringIds.base_passcode_resetup_passcode))

                Spacer(Modifier.width(8.dp))

                Image(
                    painter = painterResource(DrawableResources.ic_16_arrow_right),
                    contentDescription = null,
                )
            }
            // Tapping the row sends the opposite of the current value, so when easyPayEnabled is
            // false, onEasyPayToggle(true) is called.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable { onEasyPayToggle(!easyPayEnabled) }
                .padding(horizontal = 20.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(modifier = Modifier.weight(1f), color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body1,
                    text = stringResource(StringIds.base_passcode_skip))

                // The switch reports the value it requests through the same callback as the row
                // tap, so both paths reach the caller in one way.
                RenbezaSwitch(checked = easyPayEnabled, onCheckedChange = { onEasyPayToggle(it) })
            }
            // The 20dp horizontal padding on this inner Column lines the notes up with the text of
            // the rows above.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                    // Because the Row aligns its children to the top, the 6dp vertical padding
                    // moves the dot down to sit beside the first line of text.
                    Image(
                        painter = painterResource(DrawableResources.ic_08_infodot),
                        contentDescription = null,
                        modifier = Modifier.padding(vertical = 6.dp),
                    )

                    Spacer(Modifier.width(8.dp))
                    // The fixed 256dp width makes the note wrap at that width whatever the screen
                    // size.
                    Text(modifier = Modifier.width(256.dp), color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2,
                        text = stringResource(StringIds.base_passcode_skip_description))
                }
                // The 4dp spacer separates the two notes, which share the same layout.
                Spacer(Modifier.height(4.dp))
                Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                    Image(
                        painter = painterResource(DrawableResources.ic_08_infodot),
                        contentDescription = null,
                        modifier = Modifier.padding(vertical = 6.dp),
                    )

                    Spacer(Modifier.width(8.dp))
                    Text(modifier = Modifier.width(256.dp), color = RenbezaTheme.colors.neutral2, style = RenbezaTheme.typography.body2,
                        text = stringResource(StringIds.base_passcode_skip_description_2))
                }
            }
        }
    }
}

/**
 * The preview draws only a white, full-size Box inside the light theme and does not render
 * PinManagementScene.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    RenbezaTheme(darkTheme = false) {
        Box(modifier = Modifier
            .background(RenbezaTheme.colors.white1)
            .fillMaxSize()) {
        }
    }
}
