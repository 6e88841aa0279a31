/*
 * Draws a full-size tappable entry for reporting that the rider did not board the taxi. It shows a
 * divider, an info icon, a label and a right arrow. A tap first sends an analytics event tagged
 * with the call id, then passes an AfterDispatchEvent.NoRidingTaxi carrying the same taxiCall to
 * onEvent. Screen readers see the whole entry as a single button named by the label.
 */
package ui.afterdispatch.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.taxi.tiara.addNewTiaraEvent
import analytics2.AnalyticsEvent
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import kotlin.collections.mapOf
import unnamed.RenbezaTheme

@Composable
fun AfterDispatchNoRiding2Section(
    tiaraSectionName: String,
    taxiCall: TaxiCall,
    onEvent: (AfterDispatchEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The string is read once and used as both the visible label and the button's accessibility
    // description, so the two always match.
    val noRidingTaxi = stringResource(StringIds.taxi_after_dispatch_no_riding_taxi)
    // Clickable comes before padding, so the tap area covers the 20dp side padding as well. On
    // click the analytics event is logged before onEvent runs. Its action name is tiaraSectionName
    // plus a fixed suffix, and its section name is tiaraSectionName itself.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                enabled = true,
                onClick = {
                    //미탑승신고 클릭
                    val tiaraName = "${tiaraSectionName}_탑승중_미탑승신고"
                    addNewTiaraEvent(
                        event = AnalyticsEvent.NewTiaraEvent(
                            actionName = tiaraName,
                            customProps = mapOf("id" to taxiCall.id),
                            sectionName = tiaraSectionName
                        )
                    )
                    onEvent.invoke(AfterDispatchEvent.NoRidingTaxi(taxiCall))
                }
            )
            .padding(start = 20.dp, end = 20.dp)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                // Clearing the descendants' semantics leaves one node with this description and
                // the Button role, instead of separate nodes for each icon and text.
                contentDescription = noRidingTaxi
                this.role = Role.Button
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // A 1dp full-width line in neutral6 marks the top edge of the entry.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral6
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                    // The row's child semantics are replaced by an empty description, so its icons
                    // and text add no nodes of their own.
                    contentDescription = ""
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // SpaceBetween on the parent row puts this icon-and-label group at the start and the
            // arrow image at the end.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The null description is fine here because the column's semantics already name
                // the control.
                Image(
                    painter = painterResource(DrawableResources.ic_24_circle_info),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = noRidingTaxi,
                    color = RenbezaTheme.colors.neutral1,
                    fontSize = 14.sp
                )
            }
            Image(
                painter = painterResource(DrawableResources.ic_16_arrow_right_big),
                contentDescription = null
            )
        }
        // This 16dp spacer matches the one under the divider, so the row sits evenly between the
        // divider and the bottom edge.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
