/*
 * Renders a full-width translucent section with a rounded banner that shows the
 * incorrect-information report message. A tap first logs an analytics event and then passes a
 * WrongInfoReport event wrapping the taxi call to onEvent. For accessibility, the section is
 * exposed as one button whose description is the same message string.
 */
package ui.afterdispatch.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import app.resources3.StringResourceIds
import app.taxi.tiara.addNewTiaraEvent
import analytics2.AnalyticsEvent
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import unnamed.RenbezaTheme

/**
 * 잘못된 정보 제보 GROUP 콘텐츠
 */
@Composable
fun AfterDispatchWrongInfoReportSection(
    tiaraSectionName: String,
    taxiCall: TaxiCall,
    onEvent: (AfterDispatchEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The string is read once, in composable scope, because it is used both as the visible label
    // and as the spoken description, and the semantics lambda cannot call stringResource.
    val talkBackWrongInfoReport = stringResource(StringResourceIds.taxi_riding_report_driver_dialog_message_incorrect_info)

    // Modifier order matters: the background comes before padding, so the tint covers the
    // 20dp/32dp padding, while the click target is the area inside it. For example, a section name
    // of "home" gives the action name "home_탑승중_잘못된정보제보", with the call id as its only metadata.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = RenbezaTheme.colors.bg.copy(alpha = 0.7f))
            .padding(
                horizontal = 20.dp,
                vertical = 32.dp,
            )
            .clickable(enabled = true, onClick = {
                val metaName = "${tiaraSectionName}_탑승중_잘못된정보제보"
                val meta = mapOf("id" to taxiCall.id)
                addNewTiaraEvent(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = metaName,
                        eventMetas = meta,
                        sectionName = tiaraSectionName,
                    )
                )
                onEvent(AfterDispatchEvent.WrongInfoReport(taxiCall))
            })
            // 접근성
            .semantics(mergeDescendants = true) { }
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the inner Text's own semantics, so TalkBack reads the
                // message once instead of twice.
                contentDescription = talkBackWrongInfoReport
                // Announces the section as actionable, matching the clickable modifier above.
                role = Role.Button
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The banner has a fixed height of 36dp and zero elevation, so it shows only a translucent
        // neutral fill with no shadow.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            shape = RoundedCornerShape(4.dp),
            backgroundColor = RenbezaTheme.colors.neutral6.copy(alpha = 0.7f),
            elevation = 0.dp,
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = talkBackWrongInfoReport,
                    color = RenbezaTheme.colors.neutral2.copy(alpha = 0.7f),
                    style = RenbezaTheme.typography.body2,
                )
            }
        }
    }
}
