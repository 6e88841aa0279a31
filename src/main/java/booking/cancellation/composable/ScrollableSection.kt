/*
 * Renders a vertically scrolling list for a cancellation screen: a warning-colored title,
 * caller-supplied content, then either one structured fare rule or a list of text rules, followed
 * by fixed trailing space. The caller may pass its own list state to observe or drive scrolling;
 * otherwise one is remembered for this composition.
 */
package booking.cancellation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.fare.ui.CancelFareRuleSection
import app.model.FareRule
import unnamed.RenbezaTheme
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText

@Composable
fun ScrollableSection(
    title: String,
    modifier: Modifier = Modifier,
    oneWayFareRules: FareRule? = null,
    fareRuleList: List<String> = emptyList(),
    listState: LazyListState = rememberLazyListState(),
    content: @Composable LazyItemScope.() -> Unit = {}
) {
    LazyColumn(
        modifier = modifier,
        state = listState
    ) {
        item {
            Text(
                modifier = Modifier
                    .padding(top = 20.dp),
                text = title.toStyledText(StyleDecorator.ColorWarning),
                style = RenbezaTheme.typography.title1B
            )
        }
        item {
            Spacer(modifier = Modifier.height(12.dp))
        }
        item {
            // All caller content sits in this one lazy item, so it is composed as a single unit
            // rather than item by item, and it is always followed by 20dp of space.
            content.invoke(this)
            Spacer(
                modifier = Modifier
                    .height(20.dp)
            )
        }
        // Text rules win whenever any are given, and the structured rule shows only when the list
        // is empty. With an empty list and a null rule, the else branch adds no rows.
        if (fareRuleList.isEmpty() && oneWayFareRules != null) {
            item {
                CancelFareRuleSection(
                    cancelFareRule = oneWayFareRules,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        } else {
            items(fareRuleList) { text ->
                InfoText(
                    info = text
                )
                // Each rule row carries its own 4dp gap below it, including the last row.
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
        // Fixed space at the end of the list, added after the rules in every case.
        item {
            Spacer(
                modifier = Modifier
                    .height(62.dp)
            )
        }
    }
}
