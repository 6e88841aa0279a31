/*
 * Defines composable content for a top app bar: two button-like rows, two tooltip texts, and a
 * preview that stacks three TopAppBarSection instances in one column. The button rows merge the
 * semantics of their children and set Role.Button, so accessibility services announce each row as
 * a single button. They have no click handling of their own. The tooltip lambdas take a RowScope
 * receiver, so they can fill row-based slots. The preview builds one MapScene per case, keeps a
 * remembered location state for each, and passes empty lambdas for every callback.
 */
package app.call.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.model.Place2
import app.model.PlaceType
import app.model.Stop
import app.place.LocationTarget2
import app.place.PredefinedLocation
import app.scene.MapScene
import compose.widget.text.RenbezaText
import java.time.LocalDateTime
import com.kakao.taxi.R
import unnamed.RenbezaTheme

internal val tooltipShowButton: @Composable () -> Unit = {
    Row(
        Modifier.padding(start = 16.dp, end = 16.dp)
            .semantics(mergeDescendants = true) {
                // Because mergeDescendants is true, the role applies to the whole row, so its text
                // is announced as part of one button.
                this.role = Role.Button
            },
        Arrangement.Center,
        Alignment.CenterVertically,
    ) {
        RenbezaText(
            text = stringResource(
                R.string.splyt_tooltip_popup_show_button,
            ),
            color = RenbezaTheme.colors.neutral1,
            style = (RenbezaTheme.typography
                .body2),
        )
    }
}

/**
 * Unlike the button rows, the tooltip text uses the default Text styling with no theme color or
 * typography.
 */
internal val tooltipShowButtonTooltip: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(
            R.string.splyt_tip_popup_show_button_tooltip,
        ),
    )
}

internal val searchUsageGuideButton: @Composable () -> Unit = {
    Row(
        Modifier.padding(start = 8.dp, end = 16.dp)
            .semantics(mergeDescendants = true) {
                this.role = Role.Button
            },
        Arrangement.Center,
        Alignment.CenterVertically,
    ) {
        // The description is null because the merged label text already names the button.
        // ContentScale.None draws the icon at its intrinsic size without scaling.
        Image(
            painter = painterResource(
                R.drawable.ic_24_doc,
            ),
            contentDescription = null,
            contentScale = ContentScale.None,
        )
        Spacer(
            modifier = Modifier.width(4.dp),
        )
        // This row uses material Text with the same theme color and body2 style that
        // tooltipShowButton passes to RenbezaText.
        Text(
            text = stringResource(
                R.string.splyt_search_usage_guide_btn,
            ),
            color = RenbezaTheme.colors.neutral1,
            style = (RenbezaTheme.typography
                .body2),
        )
    }
}

internal val searchBarTooltip: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(
            R.string.splyt_pl_search_bar_tooltip_msg,
        ),
    )
}

// Shows TopAppBarSection for the place selection, search and panning scenes.
internal val topAppBarSectionPreview: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "CallScene.PL",
        )
        val placeType = PlaceType.PL_SPLYT
        val placeSource = Place2.PlaceSource.CURRENT_MANUAL
        // The timestamp is not wrapped in remember, so it is taken again on every recomposition of
        // this preview.
        val createdAt = LocalDateTime.now()
        val place =
            PredefinedLocation(
                name = "Alex Sample",
                address = "eloquentiam",
                title = "mea",
                latitude = 4.5,
                longitude = 6.7,
                placeType = placeType,
                placeId = "lacinia",
                source = placeSource,
                createdAt = createdAt,
            )
        // The PL scene is built positionally: the pickup stop, the fixed place above, true, and
        // null or empty values for the other arguments.
        val placeSelectionScene = MapScene.PL(
            null,
            place,
            Stop.PickUp,
            true,
            null,
            null,
            emptyList(),
            emptyList(),
        )
        // remember keeps one MutableState across recompositions, so TopAppBarSection reads the
        // same state object each time. This location leaves out createdAt, so that parameter's
        // default value applies.
        val placeSelectionLocationState = remember {
            mutableStateOf<PredefinedLocation?>(
                PredefinedLocation(
                    name = "Sam Example",
                    address = "deterruisset",
                    title = "eros",
                    latitude = 16.17,
                    longitude = 18.19,
                    placeType = placeType,
                    placeId = "unum",
                    source = placeSource,
                )
            )
        }
        // The five positional lambdas do nothing, so any interaction in this preview has no
        // effect.
        TopAppBarSection(
            scene = placeSelectionScene,
            selectedPLState = placeSelectionLocationState,
            showZalroTix = false,
            showZalroTixTooltip = false,
            {},
            {},
            {},
            {},
            {},
        )
        // A 50 dp gap separates the three labelled cases.
        Spacer(
            modifier = Modifier.height(50.dp),
        )
        Text(
            text = "CallScene.Search",
        )
        // The search scene has an empty recommendation list and no pickup place.
        val searchScene = MapScene.Search(
            recommendationList = emptyList<Place2>(),
            pickUpPlace = null,
        )
        // The state starts as null, so this case has no selected location.
        val searchLocationState = remember {
            mutableStateOf<PredefinedLocation?>(null)
        }
        // This is the only case that sets showZalroTix to true. Its tooltip flag stays false.
        TopAppBarSection(
            scene = searchScene,
            selectedPLState = searchLocationState,
            showZalroTix = true,
            showZalroTixTooltip = false,
            {},
            {},
            {},
            {},
            {},
        )
        Spacer(
            modifier = Modifier.height(50.dp),
        )
        Text(
            text = "CallScene.Panning",
        )
        // The panning scene starts from MapScene.None with LocationTarget2.None as its start and
        // cameraMoved set to true.
        val panningScene = MapScene.Panning(
            prevScene = MapScene.None,
            locationType = Stop.PickUp,
            null,
            null,
            panningStart = LocationTarget2.None,
            cameraMoved = true,
        )
        // As in the search case, the remembered state starts as null.
        val panningLocationState = remember {
            mutableStateOf<PredefinedLocation?>(null)
        }
        // This case uses the same false flags as the PL case, so it differs from it only in the
        // scene and location state passed.
        TopAppBarSection(
            scene = panningScene,
            selectedPLState = panningLocationState,
            showZalroTix = false,
            showZalroTixTooltip = false,
            {},
            {},
            {},
            {},
            {},
        )
    }
}
