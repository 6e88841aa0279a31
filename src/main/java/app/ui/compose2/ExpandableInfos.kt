/*
 * Shows a tappable title row with an optional info icon and a down arrow, and below it the given
 * lines as bullets that animate in and out. The only state is the saveable expanded flag: each tap
 * flips it, turns the arrow and reports the new value to onExpandedChange.
 */
package app.ui.compose2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens
import app.design.typography.neutral1
import app.design.typography.neutral3
import app.resource2.DrawableIds
import app.resources7.DrawableRes

/**
 * A folded list of notices under a title: tapping the title shows or hides the lines, each as a
 * bullet. Nothing shows without lines. Each tap reports the new state to onExpandedChange.
 */
@Composable
fun ExpandableInfos(
    title: String,
    infos: List<String>,
    isShowInfoIcon: Boolean,
    modifier: Modifier = Modifier,
    onExpandedChange: (Boolean) -> Unit = {},
) {
    // With an empty list nothing is composed, so the fold state only exists once there are lines,
    // and it starts folded.
    if (infos.isEmpty()) return
    // rememberSaveable keeps the fold open or shut across recreation, such as a rotation.
    var expanded by rememberSaveable { mutableStateOf(false) }
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        // The flag flips before the callback runs, so onExpandedChange gets the new value, true
        // right after opening; clickable sits outside the vertical padding, so the padded strip is
        // tappable too.
        Row(
            modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded; onExpandedChange(expanded) }.padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isShowInfoIcon) {
                Image(painterResource(DrawableRes.navi_ic_16_info_primary1), null, Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
            }
            // weight(1f) gives the title whatever width is left, so the arrow stays at the end and
            // a long title wraps.
            Text(title, modifier = Modifier.weight(1f), color = neutral1, style = TypographyTokens.body2Bold)
            // Points down while folded and is turned 180 degrees while open.
            Image(
                painterResource(DrawableIds.navi_ic_16_arrow_down),
                null,
                Modifier.size(16.dp).rotate(if (expanded) 180f else 0f),
            )
        }
        AnimatedVisibility(visible = expanded) {
            Column {
                // The bullet is its own Text, so a wrapped line lines up under the text, not under
                // the bullet.
                infos.forEach { info ->
                    Row(modifier = Modifier.padding(bottom = 6.dp)) {
                        Text("• ", color = neutral3, style = TypographyTokens.body2Regular)
                        Text(info, color = neutral3, style = TypographyTokens.body2Regular)
                    }
                }
            }
        }
    }
}
