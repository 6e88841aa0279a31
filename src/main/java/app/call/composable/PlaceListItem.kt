/*
 * Renders one row of a lazy list of predefined places, showing the place name and, when it matches
 * the selected place, a check icon and highlighted colour. A tap bumps a shared click counter if
 * the place differs from the held selection, reports the counter, then hands a copy of the place
 * marked as a map-point source to onSelect. Two selection states are read: selectedState decides
 * whether a tap counts, while selectedPlace decides how the row looks and is announced.
 */
package app.call.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.model.Place2
import app.place.PredefinedLocation
import app.resources8.DrawableResources
import com.kakao.splyt.presentation.call.TelveLin
import unnamed.RenbezaTheme

/** Row for one predefined place in the list; tapping it selects that place. */
class PlaceListItem(
  private val places: List<PredefinedLocation>,
  private val onSelect: (PredefinedLocation) -> Unit,
  private val selectedState: MutableState<PredefinedLocation?>,
  private val clickCountState: MutableIntState,
  private val selectedPlace: State<PredefinedLocation?>,
) {
  @Composable
  fun LazyItemScope.invoke(index: Int) {
    // The index must be within places, or the list lookup throws.
    val place = places[index]

    Row(
      modifier = Modifier
        .fillMaxWidth()
        .clickable(
          onClick = {
            if (place.placeId != selectedState.value?.placeId) {
              // Re-tapping the place already held leaves the counter unchanged (for example 2
              // stays 2), but the report and onSelect below still run.
              clickCountState.intValue = clickCountState.intValue + 1
            }
            TelveLin.PlaceTiara.onPredefinedLocationClick(clickCountState.intValue)
            onSelect(place.copy(source = Place2.PlaceSource.MAP_POINT))
          },
        )
        .padding(horizontal = 20.dp, vertical = 16.dp)
        .semantics(mergeDescendants = true) {
          // Descendants merge into one accessibility node, and a selected row is announced with a
          // fixed prefix before its name.
          contentDescription =
            if (place.placeId == selectedPlace.value?.placeId) {
              "선택됨, ${place.name}"
            } else {
              place.name
            }
          role = Role.Button
        },
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // weight(1f) gives the name all width left after the 8.dp spacer and the trailing icon or
      // gap.
      Text(
        text = place.name,
        modifier = Modifier.weight(1f),
        style = RenbezaTheme.typography.body1,
        color =
          if (place.placeId == selectedPlace.value?.placeId) {
            RenbezaTheme.colors.primary1
          } else {
            RenbezaTheme.colors.neutral1
          },
        textAlign = TextAlign.Start,
      )

      Spacer(Modifier.width(8.dp))

      // Selected rows show the check, and other rows reserve a 24.dp gap in its place.
      if (place.placeId == selectedPlace.value?.placeId) {
        Image(
          painter = painterResource(DrawableResources.ic_24_check_on),
          contentDescription = null,
        )
      } else {
        Spacer(Modifier.width(24.dp))
      }
    }
  }
}
