/*
 * Lays out a parking discount policy as a full-width column with 20dp side padding. Each essential
 * entry comes first, as a one-line ellipsized title and a full description, each shown only if it
 * is non-empty. The policy's description lines follow in one grey rounded box. Spacing is placed
 * only between items, never after the last one.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.design.typography.bg2
import app.design.typography.neutral1
import app.design.typography.neutral2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens
import app.parking.ParkingPick.DiscountPolicy

@Composable
internal fun ParkingSaleInfoContent(discountPolicy: DiscountPolicy) {
    // Captured once outside the layout so the description loop can find its last index.
    val descSize = discountPolicy.description.size
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 6.dp, end = 20.dp)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Used to skip the 16dp gap after the final essential entry.
        val essentialSize = discountPolicy.essential.size
        discountPolicy.essential.forEachIndexed { index, discountPolicyEssential ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Empty titles or descriptions are left out, so an entry with both empty adds no
                // text, though the gap rules still count it.
                if (discountPolicyEssential.title.isNotEmpty()) {
                    Text(
                        text = discountPolicyEssential.title,
                        modifier = Modifier.fillMaxWidth(),
                        color = neutral1,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TypographyTokens.body1Regular
                    )
                }
                if (discountPolicyEssential.description.isNotEmpty()) {
                    // This 1dp gap appears only when a description exists, so a title with no
                    // description has no trailing space.
                    Spacer(modifier = Modifier.size(1.dp))
                    Text(
                        text = discountPolicyEssential.description,
                        color = neutral2,
                        style = TypographyTokens.body1Regular
                    )
                }
            }
            // With 3 entries, indices 0 and 1 get a gap and index 2 does not. With 1 entry, 0 < 0
            // fails, so there is no gap.
            if (index < essentialSize - 1) {
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
        // With no description lines, the whole shaded box is skipped.
        if (discountPolicy.description.isNotEmpty()) {
            // The 16dp separator is added only when essential entries sit above it, so the box
            // never starts with a leading gap.
            if (discountPolicy.essential.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Clipping comes before the background so the bg2 fill follows the 2dp rounded
            // corners. The padding after it insets the text inside the fill.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(2.dp))
                    .background(bg2)
                    .padding(
                        start = 12.dp,
                        top = 10.dp,
                        end = 12.dp,
                        bottom = 10.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                discountPolicy.description.forEachIndexed { index, description ->
                    Text(
                        text = description,
                        color = neutral2,
                        style = TypographyTokens.body2Regular
                    )
                    // For 2 lines, descSize is 2: index 0 gets a 10dp gap and index 1 does not.
                    if (index != descSize - 1) {
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }
            }
        }
    }
}
