/*
 * Shows the empty state for a search that returned nothing: a fixed-height gap at the top, then a
 * centered block with an image above a no-result message. The outer column only stacks the gap and
 * the block, while the inner column centers the image and text across the full width. A private
 * preview renders it inside the app theme.
 */
package app.map.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
fun SearchResultEmptySection(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 136dp gap is fixed, so the message sits at the same distance from the top whatever
        // the available height.
        Spacer(Modifier.height(136.dp))
        // Padding comes before fillMaxWidth, so the 30dp inset is taken inside the full width and
        // the centered content is narrowed by 60dp in total.
        Column(
            modifier = Modifier
                .padding(30.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image has a null content description, so accessibility services skip it and the
            // message text below is the only thing announced.
            Image(
                painter = painterResource(id = DrawableResources.img_48_result_none),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = StringIds.base_search_no_result),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body1
            )
        }

    }
}

@Preview(showBackground = true)
@Composable
private fun SearchResultEmptySectionPreview() {
    // Previewing needs the theme wrapper because the text color and style are read from
    // RenbezaTheme.
    RenbezaTheme {
        SearchResultEmptySection(

        )
    }
}
