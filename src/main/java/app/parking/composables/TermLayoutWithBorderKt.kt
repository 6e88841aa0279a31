/*
 * Draws a bordered block of agreement terms inside a lazy list: an agree-to-all checkbox row, a
 * thin divider, then one row per term. Nothing is drawn when the term list is empty. All checked
 * state comes in as parameters (`checked` for the top row, `isChecked` on each term). Taps only
 * report back through callbacks, so the caller has to update that state and recompose before the
 * icons change. Each checkbox icon carries its own Checkbox role and spoken text, and the label
 * texts have their semantics cleared so a screen reader announces each row once.
 */
package app.parking.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignTheme
import app.design.typography.body1Bold
import app.design.typography.body2Regular
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral4
import app.design.typography.neutral6
import app.design.typography.tDesignShape
import com.kakao.taxi.R
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.singleClickable
import parking.content.model.TermContentItem

fun LazyListScope.TermLayoutWithBorder(
    modifier: Modifier = Modifier,
    terms: List<TermContentItem>,
    checked: Boolean,
    clickTermAllAction: () -> Unit,
    clickTermAction: (termCode: String) -> Unit,
    goToWebAction: (termCode: String) -> Unit,
) {

    // The whole block is a single lazy item, so every term row is composed together. The emptiness
    // check sits inside the item, so an empty list still adds an item with no content.
    item {
        if (terms.isNotEmpty()) {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .border(
                        1.dp,
                        color = MaterialTheme.colors.secondary,
                        shape = tDesignShape.small,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 24.dp,
                        end = 20.dp,
                        bottom = 17.dp
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The drawable follows `checked` only; clicking forwards to clickTermAllAction
                    // and does not flip the icon by itself.
                    Image(
                        painter = painterResource(
                            id = if (checked) {
                                DrawableRes.navi_ic_checkbox_on
                            } else {
                                DrawableRes.navi_ic_checkbox_off
                            }
                        ),
                        contentDescription = stringResource(R.string.parking_content_description_term_all_check),
                        modifier = Modifier
                            .singleClickable(
                                onClick = clickTermAllAction
                            )
                            .semantics {
                                role = Role.Checkbox
                                // The spoken text is a checked or unchecked state word chosen by
                                // `checked`, followed by a fixed agree-to-all phrase.
                                contentDescription =
                                    (if (checked) "선택됨" else "선택안됨") +
                                            ", 모두 확인 동의합니다, 약관 전체 동의"
                            },
                    )
                    Spacer(modifier = Modifier.width(width = 8.dp))
                    // Clearing semantics keeps the label from being read a second time after the
                    // checkbox description, which already covers it.
                    Text(
                        modifier = Modifier.clearAndSetSemantics { },
                        text = stringResource(
                            id = NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_agreement_all
                        ),
                        color = neutral1,
                        style = body1Bold,
                    )
                }
                // Padding comes before background, so the 1dp line is inset 20dp on each side and
                // leaves 8dp of space below it.
                Spacer(
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            end = 20.dp,
                            bottom = 8.dp
                        )
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(neutral6)
                )
                // Rows appear in list order, and every row shares the same two callbacks.
                terms.forEach {
                    TermItem(
                        term = it,
                        onClickTerm = clickTermAction,
                        onClickLink = goToWebAction
                    )
                }
            }
        }
    }
}

/**
 * Draws one term row: a check icon that toggles through onClickTerm, the title, and a trailing
 * show link that fires onClickLink. Both callbacks receive term.code.
 */
@Composable
private fun TermItem(
    term: TermContentItem,
    onClickTerm: (code: String) -> Unit,
    onClickLink: (code: String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                end = 20.dp,
                bottom = 11.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon uses the check drawables, not the checkbox ones used by the top row. Its on/off
        // state comes from term.isChecked.
        Image(
            painter = painterResource(
                id = if (term.isChecked) {
                    DrawableRes.navi_ic_check_on
                } else {
                    DrawableRes.navi_ic_check_off
                }
            ),
            contentDescription = stringResource(R.string.parking_content_description_term_check),
            modifier = Modifier
                .singleClickable(onClick = {
                    onClickTerm(term.code)
                })
                .semantics {
                    role = Role.Checkbox
                    // A term titled "Privacy" is announced as its state word followed by ",
                    // Privacy". The title text beside it is silenced, so this is the only spoken
                    // form of the row.
                    contentDescription =
                        (if (term.isChecked) "선택됨" else "선택안됨") +
                                ", " + term.title
                },
        )
        // weight(1f) gives the title all width left between the icon and the link. maxLines = 1
        // with an ellipsis keeps a long title from pushing the link off the row.
        Text(
            text = term.title,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp)
                .clearAndSetSemantics { },
            color = neutral2,
            style = body2Regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textAlign = TextAlign.Start,
        )
        // The link is clickable only when landingUrl is non-null, but it is still displayed when
        // it is not. The callback gets the term code rather than the URL, so the caller resolves
        // the page from the code.
        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_parking_season_ticket_purchase_agreement_show),
            modifier = Modifier
                .singleClickable(
                    enabled = term.landingUrl != null,
                    onClick = {
                        onClickLink(term.code)
                    }
                ),
            color = neutral4,
            style = body2Regular,
        )
    }
}

@Preview
@Composable
private fun TermLayoutPreview1() {
    TDesignTheme {
    }
}
