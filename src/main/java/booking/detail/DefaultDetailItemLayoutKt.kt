/*
 * Lays out booking detail rows in Compose, with a title label at the start in neutral2 and a value
 * at the end in neutral1 that is end-aligned and fills the rest of the width. The String variants
 * merge their texts into one accessibility node whose description joins the parts with commas. The
 * AnnotatedString variant leaves each text to be read on its own. The date variant adds an
 * optional, smaller duration line under the row, and the preview functions feed the layouts values
 * from CompositeBookingStateDefaults.
 */
package booking.detail

import app.design.typography.neutral1
import app.design.typography.neutral2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.booking4.CompositeBookingStateDefaults
import app.design.typography.TypographyTokens
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.noRippleSingleClickable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.Alignment

/**
 * Reads as one node described as "title, desc", so a title "Product" and desc "Room A" give
 * "Product, Room A". Passing a TextDecoration styles only the value text.
 */
@Composable
fun VerticalDetailContentDescLayout(
    title: String,
    desc: String,
    textDecoration: TextDecoration = TextDecoration.None,
    onClick: (() -> Unit)? = null
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        // The row is read as one node; the texts below hide their own semantics
        modifier = Modifier.semantics(mergeDescendants = true) {
            contentDescription = "$title, $desc"
        },
    ) {
        Text(
            text = title,
            color = neutral2,
            style = TypographyTokens.body1Regular,
            modifier = Modifier.clearAndSetSemantics { },
        )

        // Only the value text is made clickable, and only when onClick is given. Both branches
        // keep weight(1f), so the title keeps its natural width and the value takes all remaining
        // space.
        val modifierDesc = if (onClick != null) {
            Modifier
                .weight(1f)
                .noRippleSingleClickable { onClick() }
        } else {
            Modifier.weight(1f)
        }

        Text(
            text = desc,
            modifier = modifierDesc.clearAndSetSemantics { },
            color = neutral1,
            textDecoration = textDecoration,
            style = TypographyTokens.body1Regular,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Unlike the String overload, this sets no merged semantics and no click handling, so each Text
 * keeps its own semantics and styled spans in desc are kept.
 */
@Composable
fun VerticalDetailContentDescLayout(title: String, desc: AnnotatedString) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = title,
            color = neutral2,
            style = TypographyTokens.body1Regular,
        )
        Text(
            text = desc,
            color = neutral1,
            style = TypographyTokens.body1Regular,
            textAlign = TextAlign.End,
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
fun VerticalDetailDescAndDateLayout(title: String, desc: String, duration: String?) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        // The column is read as one node; its children hide their own semantics
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                // A null duration still leaves the trailing separator, so "Product", "Room A" and
                // null give "Product, Room A, ".
                contentDescription = "$title, $desc, ${duration ?: ""}"
            },
    ) {
        // Clearing semantics here hides both texts in the row, so only the column's combined
        // description is announced.
        Row(
            Modifier.clearAndSetSemantics { },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = title,
                color = neutral2,
                style = TypographyTokens.body1Regular,
            )
            Text(
                modifier = Modifier
                    .weight(1f)
                    .noRippleSingleClickable { },
                text = desc,
                color = neutral1,
                textDecoration = TextDecoration.None,
                textAlign = TextAlign.End,
                style = TypographyTokens.body1Regular,
            )
        }
        // The duration line is composed only for a non-null value. It is pinned to the end edge in
        // the smaller body2 style, under the value text.
        if(duration != null) {
            Text(
                modifier = Modifier
                    .align(Alignment.End)
                    .clearAndSetSemantics { },
                text = duration,
                color = neutral2,
                style = TypographyTokens.body2Regular,
            )
        }
    }
}

@Composable
fun PreviewVerticalDetailDefaultContentDescLayout() {
    // The with receiver supplies name, and in the last preview duration, from the shared default
    // product item.
    with(CompositeBookingStateDefaults.verticalDetailItemCommonProduct) {
        VerticalDetailContentDescLayout(
            title = stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_common_product),
            desc = name,
        )
    }
}

@Composable
fun PreviewVerticalDetailDefaultContentDescLayout2() {
    with(CompositeBookingStateDefaults.verticalDetailItemCommonProduct) {
        VerticalDetailContentDescLayout(
            title = stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_common_product),
            desc = "as asdasd asdsad ㅁㅏㅓ누아머추 ㅊ머ㅜ너ㅏ추 ㅁ차ㅓ무차ㅓㅊㅊ ㅁ차ㅓㅜ마처ㅜ마ㅓ추"
        )
    }
}

@Composable
fun PreviewVerticalDetailDescAndDateLayout() {
    // Because duration ?: "" never passes null, the duration Text is always composed here, even
    // when it is empty.
    with(CompositeBookingStateDefaults.verticalDetailItemCommonProduct) {
        VerticalDetailDescAndDateLayout(
            title = stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_common_product),
            desc = name,
            duration = duration ?: ""
        )
    }
}
