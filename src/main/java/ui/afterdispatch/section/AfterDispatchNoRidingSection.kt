/*
 * Shows a tappable card asking about a taxi that has not been boarded, only for reservation calls
 * whose status is DISPATCHED or PASSENGER_WAITING. A tap sends AfterDispatchEvent.NoRidingTaxi
 * carrying the same taxiCall to onEvent, and the caller decides what happens next. One string
 * resource is both the visible label and the accessibility description, and the clickable column
 * appears to screen readers as a single button.
 */
package ui.afterdispatch.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
fun AfterDispatchNoRidingSection(
    taxiCall: TaxiCall,
    onEvent: (event: AfterDispatchEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both guards return before anything is composed, so any other call or status makes the
    // section emit nothing and take no space.
    if (taxiCall.isReservationCall().not()) return
    if (taxiCall.status != TaxiCall.Status.PASSENGER_WAITING && taxiCall.status != TaxiCall.Status.DISPATCHED) return

    // Read once and used for both the Text and contentDescription, so the spoken label always
    // matches the visible one.
    val desc = stringResource(id = StringIds.taxi_after_dispatch_no_riding_taxi)
    Column(
        modifier = Modifier.background(RenbezaTheme.colors.bg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 32.dp)
                .clickable(true) { onEvent.invoke(AfterDispatchEvent.NoRidingTaxi(taxiCall)) }
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics { role = Role.Button; contentDescription = desc },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = 36.dp),
                shape = RoundedCornerShape(4.dp),
                backgroundColor = RenbezaTheme.colors.neutral6,
                elevation = 0.dp
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = desc,
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body2
                    )
                }
            }
        }
    }
}
