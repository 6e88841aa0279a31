/*
 * Shows the recent search keywords from the view model's state as checkable rows under a
 * select-all row, and hands the per-row checked flags to a delete callback. The screen keeps two
 * pieces of local state: a Boolean list that runs parallel to recentKeywords, so entry i belongs
 * to keyword i, and a select-all flag. Tapping select-all writes its value into every entry.
 * Tapping a row flips one entry and sets the select-all flag to whether every entry is now true.
 * KeywordHistoryRow holds no state of its own, so its caller supplies the checked value and
 * handles changes.
 */
package feed.modify.keyword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.compose2.fixedFontSize
import com.airbnb.mvrx.compose.collectAsState
import checkbox.RenbezaCheckboxs
import renbeza.button.RenbezaButtons
import compose.widget.text.RenbezaText
import app.compose.scaffold.RenbezaScaffold
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import app.resources8.StringIds
import nowhere.search.feed.NowHereSearchFeedViewModel
import unnamed.RenbezaTheme
import java.util.Collections

/**
 * The delete callback receives checkedList itself, typed as List<Boolean>. Its size and order
 * match state.recentKeywords at the moment of the click.
 */
@Composable
fun NowHereModifyKeywordScreen(
    viewModel: NowHereSearchFeedViewModel,
    onBackClick: () -> Unit,
    onDeleteClick: (List<Boolean>) -> Unit,
    modifier: Modifier = Modifier
) {
    // Recomposes whenever the view model publishes new state. A new recentKeywords instance makes
    // the remember block below build a fresh all-false list.
    val state by viewModel.collectAsState()
    // Drives the select-all checkbox. It is not keyed to the keywords, so it keeps its value
    // across keyword changes.
    var allChecked by remember { mutableStateOf(false) }
    // 개별 아이템 체크 상태 리스트. 초기값은 모두 false.
    val checkedList = remember(state.recentKeywords) { mutableStateListOf<Boolean>().apply { if(state.recentKeywords.isNotEmpty()) { addAll(List(state.recentKeywords.size) { false }) } } }

    // The delete button's enabled check uses any, so an empty or all-false list leaves the button
    // disabled.
    RenbezaScaffold(
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    RenbezaAppbarNavigation.Back(onClick = onBackClick)
                },
                title = stringResource(StringIds.base_search_edit_history),
                modifier = Modifier.statusBarsPadding()
            )
        },
        bottomBar = {
            RenbezaButtons.WarningH52(
                onClick = { onDeleteClick(checkedList) },
                enabled = checkedList.any { it },
                modifier = Modifier
                    .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 16.dp)
                    .fillMaxWidth()
            ) {
                RenbezaText(text = stringResource(com.kakao.taxi.R.string.base_button_delete))
            }
        }
    ) { paddingValues ->

        LazyColumn(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // "전체선택" 행
            item {
                // The whole select-all row is tappable through throttledClickable, in addition to
                // its checkbox.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .throttledClickable {
                            // The tap flips the flag first, and fill then copies the new value
                            // into every index without changing the list size. For example, [true,
                            // false, true] with the flag false becomes flag true and [true, true,
                            // true]. On an empty list, fill changes nothing, but the flag still
                            // flips.
                            allChecked = !allChecked
                            Collections.fill(checkedList, allChecked) // 모든 항목 체크 상태 변경
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(62.dp)
                            .padding(start = 20.dp, end = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The checkbox callback sets the flag to the value it is given instead of
                        // flipping it, then applies the same fill.
                        RenbezaCheckboxs.Red(
                            checked = allChecked,
                            onCheckedChange = { checked ->
                                allChecked = checked
                                Collections.fill(checkedList, allChecked) // 모든 항목 체크 상태 변경
                            }
                        )

                        Spacer(Modifier.width(16.dp))

                        RenbezaText(
                            text = stringResource(StringIds.base_search_select_all),
                            color = RenbezaTheme.colors.neutral1,
                            fontSize = fixedFontSize(16.dp),
                            style = RenbezaTheme.typography.body1,
                        )
                    }

                    // The divider is aligned to the bottom of the Box, so it sits on the row's
                    // lower edge.
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .align(Alignment.BottomCenter),
                        color = RenbezaTheme.colors.neutral6,
                    )
                }
            }

            // With no keywords, the list shows no keyword rows and only the select-all row
            // remains.
            state.recentKeywords.takeIf { it.isNotEmpty() }
                ?.let { keywords ->
                    itemsIndexed(keywords) { index, keyword ->
                        KeywordHistoryRow(
                            text = keyword,
                            checked = checkedList[index],
                            onCheckedChange = { checked ->
                                checkedList[index] = checked
                                allChecked = checkedList.all { it } // 전체선택 상태 갱신
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .throttledClickable {
                                    // Indexing is safe because checkedList and these items both
                                    // come from the same recentKeywords, so their sizes match. For
                                    // example, [true, false] becomes [true, true] when the second
                                    // row is tapped, and all then sets the select-all flag to
                                    // true.
                                    checkedList[index] = !checkedList[index]
                                    allChecked = checkedList.all { it } // 전체선택 상태 갱신
                                }
                        )
                    }
                }
        }

    }
}

/**
 * A single keyword row: checkbox, gap, then the text. The modifier is applied to the outer Box, so
 * a click handler passed by the caller covers the whole row.
 */
@Composable
internal fun KeywordHistoryRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RenbezaCheckboxs.Red(
                checked = checked,
                onCheckedChange = onCheckedChange
            )

            Spacer(Modifier.width(16.dp))

            // weight(1f) gives the text column whatever width the checkbox and spacer leave. That
            // bounded width is what lets a long keyword be cut off.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A keyword longer than the available width stays on one line and ends in an
                // ellipsis.
                Text(
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
            }
        }

        // Same bottom divider as the select-all row, so the rows stack with one line between each.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .align(Alignment.BottomCenter),
            color = RenbezaTheme.colors.neutral6,
        )
    }
}

/**
 * The preview keeps its own checked state, so toggling the checkbox works in interactive preview.
 */
@Preview
@Composable
private fun KeywordHistoryRowPreview() {
    RenbezaTheme {
        var checked by remember { mutableStateOf(false) }
        KeywordHistoryRow(
            text = "강남",
            checked = checked,
            onCheckedChange = { isChecked -> checked = isChecked },
        )
    }
}
