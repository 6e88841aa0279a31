/*
 * Draws one settings-style list row: a leading icon, a label, an optional new-item dot and badge,
 * optional trailing value text and a right arrow, with optional 1dp dividers above and below. The
 * resource-id overload resolves the label string and hands everything to the String overload,
 * which builds the whole layout. Three private composables at the end call it with different
 * divider and value settings.
 */
package app.home.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
fun MyInfoItem(
    iconRes: Int,
    textRes: Int,
    modifier: Modifier = Modifier,
    value: String? = null,
    topBorder: Boolean = false,
    bottomBorder: Boolean = false,
    newDot: Boolean = false,
    badgeRes: Int? = null,
    onClick: (() -> Unit)? = {},
) {
    // This overload takes no color argument, so any value text it shows always gets the theme's
    // neutral2 default.
    MyInfoItem(
        iconRes = iconRes,
        text = stringResource(id = textRes),
        modifier = modifier,
        value = value,
        topBorder = topBorder,
        bottomBorder = bottomBorder,
        newDot = newDot,
        badgeRes = badgeRes,
        onClick = onClick
    )
}

/**
 * onClick defaults to an empty lambda, so a row is tappable even when the caller passes no
 * handler.
 */
@Composable
fun MyInfoItem(
    iconRes: Int,
    text: String,
    modifier: Modifier = Modifier,
    value: String? = null,
    color: Color? = null,
    topBorder: Boolean = false,
    bottomBorder: Boolean = false,
    newDot: Boolean = false,
    badgeRes: Int? = null,
    onClick: (() -> Unit)? = {},
) {
    // Read once here so that the top and bottom dividers always share the same color.
    val borderColor = RenbezaTheme.colors.neutral6
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (topBorder) {
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth(),
                color = borderColor
            )
        }

        // Modifier order matters: the click modifier comes before background and padding, so the
        // tap area spans the full width, including the 20dp side padding. The row is at least 56dp
        // tall and merges its children into one node with the Button role.
        Row(
            Modifier
                .fillMaxWidth()
                .throttledClickable(onClick = onClick ?: {})
                .background(RenbezaTheme.colors.primary2)
                .heightIn(min = 56.dp)
                .padding(
                    start = 20.dp,
                    end = 20.dp
                )
                .semantics(mergeDescendants = true, properties = {
                    role = Role.Button
                }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no description because the merged row is announced by its text.
            Icon(
                painter = painterResource(id = iconRes),
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(16.dp))
            // A filled weight takes all leftover width, which pushes the value and arrow to the
            // end edge.
            Row(
                modifier = Modifier
                    .weight(1f, true)
                    .padding(
                        top = 16.dp,
                        bottom = 16.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // An unfilled weight lets a long label shrink, so the dot and badge stay visible,
                // while a short label does not stretch, so they sit right after the text.
                Text(
                    text = text,
                    modifier = Modifier
                        .weight(1f, false),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1
                )
                if (newDot) {
                    // Unlike the other images, the dot has a content description, so it is read
                    // aloud as part of the merged row.
                    Image(
                        painter = painterResource(id = DrawableResources.ic_08_newdot),
                        contentDescription = "새로운 항목",
                        modifier = Modifier.align(Alignment.Top),
                        alignment = Alignment.TopStart,
                    )
                }
                if (badgeRes != null) {
                    Image(
                        painter = painterResource(id = badgeRes),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                }
            }
            // The 8dp gap is added only with the value, so a row without a value has no extra
            // space before the arrow.
            if (value != null) {
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = value,
                    color = color ?: RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                )
            }
            // The arrow is decorative and always shown, whether or not onClick is null.
            Icon(
                painter = painterResource(id = DrawableResources.ic_16_arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .width(8.dp)
                    .height(16.dp)
            )
        }

        // The bottom divider sits outside the clickable row, so it is not part of the tap area.
        if (bottomBorder) {
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth(),
                color = borderColor
            )
        }
    }
}

@Composable
private fun BottomBorderPreferenceItem() {
    // Shows a bottom divider together with the new-item dot.
    MyInfoItem(
        iconRes = DrawableResources.ic_24_terms,
        textRes = StringIds.home_deregister_attention,
        modifier = Modifier.padding(20.dp),
        bottomBorder = true,
        newDot = true
    )
}

@Composable
private fun TopBorderPreferenceItem() {
    // Shows a top divider together with the new-item dot.
    MyInfoItem(
        iconRes = DrawableResources.ic_24_terms,
        textRes = StringIds.home_deregister_not_save_information,
        modifier = Modifier.padding(20.dp),
        topBorder = true,
        newDot = true
    )
}

@Composable
private fun WithValuePreferenceItem() {
    // Shows a literal value string with no dividers, so the value text takes the default color.
    MyInfoItem(
        iconRes = DrawableResources.ic_24_terms,
        textRes = StringIds.home_deregister_not_save_information,
        modifier = Modifier.padding(20.dp),
        newDot = true,
        value = "4.1.11"
    )
}
