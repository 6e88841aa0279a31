/*
 * Shows a driver minimum age picker with two choices, TWENTY_ONE and TWENTY_SIX.
 * AgeFilteringDialogScreen holds the current choice and passes it to AgeFilteringSection. That
 * section draws the header, the divider and one AgeFilteringItemSection row per choice. A tapped
 * row reports its enum value back up, and the screen updates its state and calls onAgeSelected
 * only when the value differs.
 */
package age.filter.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import app.resources8.DrawableResources
import app.compose2.throttledClickable
import app.resources6.StringIds
import unnamed.RenbezaTheme

/**
 * The screen owns the selection, so the caller learns of changes only through onAgeSelected and
 * never passes the new value back in.
 */
@Composable
fun AgeFilteringDialogScreen(
    initialDriverMinAge: DriverMinAge,
    onAgeSelected: (DriverMinAge) -> Unit = {}
) {
    // remember has no key, so initialDriverMinAge seeds the state on first composition only and
    // later changes to it are ignored.
    var selectedAge by remember { mutableStateOf(initialDriverMinAge) }

    AgeFilteringSection(
        age = selectedAge,
        onAgeSelected = { age ->
            if (selectedAge != age) {
                // The local state is set before the callback, so the check mark moves even if the
                // caller does nothing with the event.
                selectedAge = age
                onAgeSelected(age)
            }
        }
    )
}

@Preview
@Composable
private fun AgeFilteringDialogScreenPreview() {
    RenbezaTheme {
        AgeFilteringDialogScreen(
            initialDriverMinAge = DriverMinAge.TWENTY_ONE
        )
    }
}

/**
 * The whole row receives clicks, and the padding inside the click modifier keeps the horizontal
 * margin part of the tap target.
 */
@Composable
private fun AgeFilteringItemSection(
    title: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .throttledClickable(onClick = onClick)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            color = if (selected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral1,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .weight(1f),
            style = RenbezaTheme.typography.body1
        )

        if (selected) {
            // The icon is decorative, so a null content description leaves the selected colour as
            // the only change screen readers can't see.
            Image(
                painter = painterResource(DrawableResources.ic_24_check_on),
                contentDescription = null
            )
        }
    }
}

@Composable
private fun AgeFilteringSection(
    age: DriverMinAge,
    modifier: Modifier = Modifier,
    onAgeSelected: (DriverMinAge) -> Unit = {}
) {
    Column(
        modifier
            .fillMaxWidth()
            .padding(top = 32.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(StringIds.rentcar_driver_age),
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.title2B
        )
        Text(
            text = stringResource(StringIds.rentcar_set_driver_age_title),
            modifier = Modifier
                .padding(top = 8.dp)
                .padding(horizontal = 40.dp),
            color = RenbezaTheme.colors.neutral2,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.body1
        )

        Divider(
            modifier = Modifier.padding(top = 24.dp),
            color = RenbezaTheme.colors.neutral6
        )
        // Each row's selected flag compares age with its own constant, so a DriverMinAge other
        // than these two highlights neither row.
        AgeFilteringItemSection(
            title = stringResource(StringIds.rentcar_select_age_under),
            selected = age == DriverMinAge.TWENTY_ONE,
            onClick = { onAgeSelected(DriverMinAge.TWENTY_ONE) }
        )
        AgeFilteringItemSection(
            title = stringResource(StringIds.rentcar_select_age_over),
            selected = age == DriverMinAge.TWENTY_SIX,
            onClick = { onAgeSelected(DriverMinAge.TWENTY_SIX) }
        )
    }
}
