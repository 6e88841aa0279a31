/*
 * Builds composable content for the home favorite row: a column filling its space on the theme's
 * bg2 background, holding one padded row that shows the place name and a right-arrow icon. The
 * returned lambda keeps the state object it was built with and reads homeFavoritePlaceDetail each
 * time it composes. With no detail or no name, the row shows empty text but still keeps its
 * padding and arrow.
 */
package ui.compose.safeplus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import com.kakao.taxi.presentation.viewmodel.SafeReturnSearchEditState
import unnamed.RenbezaTheme

internal fun HomeFavoriteRowContent(
    state: SafeReturnSearchEditState
): @Composable () -> Unit {
    return {
        // The column fills the space it is given and centres its single row vertically. The
        // background sits on the column, so it also covers the inner row's padding.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(RenbezaTheme.colors.bg2)
        ) {
            // Padding is 16dp at the start and end and 17dp at the top and bottom. Top alignment
            // lines up the name and the arrow by their top edges.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(
                        start = 16.dp,
                        top = 17.dp,
                        end = 16.dp,
                        bottom = 17.dp
                    )
            ) {
                // weight(1f) gives the name all the width that the spacer and icon leave over, so
                // a long name takes the leftover space and the arrow keeps its own size.
                Text(
                    text = state.homeFavoritePlaceDetail?.name.orEmpty(),
                    style = RenbezaTheme.typography.body1,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight((1f))
                )
                // Keeps a fixed 12dp gap between the name and the arrow.
                Spacer(modifier = Modifier.width(12.dp))
                // A null contentDescription marks the arrow as decorative, so screen readers skip
                // it.
                RenbezaImage(
                    resId = DrawableResources.ic_16_arrow_right_big,
                    contentDescription = null,
                )
            }
        }
    }
}
