/*
 * Renders a scrollable list of self-check items and tells the caller whether every item is
 * checked. Each item is a tappable row with a check icon and its text. SelfCheckListSection keeps
 * its own copy of the list in Compose state. Each tap replaces that copy with a new list in which
 * the tapped item is flipped. An effect keyed on the copy then passes the all-checked result to
 * onCheckChanged. SelfCheckListItemSection only draws one row and forwards its click.
 */
package confirm.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun SelfCheckListSection(
    selfCheckList: ImmutableList<SelfCheckItem>,
    onCheckChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on selfCheckList, so when the caller passes a list that is not equal to the previous
    // one, local toggles are dropped and the state starts again from that list's isChecked values.
    val selfCheckListState = remember(selfCheckList) { mutableStateOf(selfCheckList.toList()) }
    // Keeps the latest callback without restarting the effect
    val currentOnCheckChanged by rememberUpdatedState(onCheckChanged)

    val selfCheckListValue = selfCheckListState.value

    // Runs on first composition and again after each toggle, because every toggle stores a list
    // with different content. An empty list reports true, since all on no items is true. Example:
    // with two items and one checked it reports false; tapping the other makes it report true.
    LaunchedEffect(selfCheckListValue) {
        currentOnCheckChanged(selfCheckListState.value.all { it.isChecked })
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        selfCheckListValue.forEach { item ->
            val text = stringResource(item.textRes)
            SelfCheckListItemSection(
                text = text,
                checked = item.isChecked,
                onClick = {
                    selfCheckListState.value = selfCheckListState.value.map {
                        // Items are matched by equality, so any entry equal to the tapped item is
                        // flipped too.
                        if (it == item) {
                            item.copy(isChecked = !item.isChecked)
                        } else {
                            it
                        }
                    }
                },
            )
        }
    }
}

@Composable
private fun SelfCheckListItemSection(
    text: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RenbezaTheme.shapes.shape4)
            .background(color = RenbezaTheme.colors.bg)
            .clickable(onClick = { onClick() })
            .padding(all = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No content description is set, so the checked state is shown only by which drawable is
        // picked.
        Image(
            painter = painterResource(
                if (checked) DrawableResources.ic_24_check_circle_blue else DrawableResources.ic_24_check_circle_off,
            ),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(16.dp))
        // The weight lets the text take the width left after the icon and spacer.
        RenbezaText(
            text = text,
            modifier = Modifier
                .weight(weight = 1f),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
    }
}

/**
 * Preview of a single row in the unchecked state.
 */
@Preview
@Composable
private fun SelfCheckListItemSectionPreview() {
    RenbezaTheme {
        SelfCheckListItemSection("아니요, 타인의 명의를 도용하여 대출받는 것이 아닙니다 ", false)
    }
}

/**
 * Preview of the same row in the checked state.
 */
@Preview
@Composable
private fun CheckListItemSectionDisablePreview() {
    RenbezaTheme {
        SelfCheckListItemSection("아니요, 타인의 명의를 도용하여 대출받는 것이 아닙니다", true)
    }
}
