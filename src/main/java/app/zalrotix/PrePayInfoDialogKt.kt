/*
 * Shows a bottom-sheet dialog with prepayment warnings, general information, clause lines with
 * optional detail links and a consent checkbox, then reports what the user chose. PrePayInfoDialog
 * places PrePayInfoDialogLayout inside a sheet that dragging and outside taps cannot close. The
 * layout keeps the checkbox value as local state and hands it to onPositiveButtonClick only when
 * confirm is pressed. The content runs top to bottom: a warnings box (only when warnings exist),
 * an info box, the clause list and the checkbox. Tapping a clause's link text, or using its
 * accessibility action, calls onPrepayClauseDetailClick with that link's url.
 */
package app.zalrotix

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.model.PayGuideContent
import app.model.PrepayClause
import checkbox.RenbezaCheckboxs
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import renbeza.button.RenbezaButtons
import resources.StringResources
import unnamed.RenbezaTheme
import app.resources8.StringIds
import app.resources8.DrawableResources

/**
 * Entry point that callers compose to show the dialog. onDismissRequest goes only to the sheet and
 * never to the layout, so the cancel button reports through onNegativeButtonClick instead. Nothing
 * in this file hides the sheet when a button is pressed; each button only calls its callback.
 */
@Composable
fun PrePayInfoDialog(
    prepayWarnings : List<PayGuideContent>,
    prepayInfos : List<PayGuideContent>,
    prepayClauses : List<PrepayClause>,
    onDismissRequest : () -> Unit,
    onNegativeButtonClick : () -> Unit,
    onPositiveButtonClick : (Boolean) -> Unit,
    onPrepayClauseDetailClick : (String) -> Unit,
    modifier : Modifier = Modifier
) {
    // Drag and outside-tap dismissal are both off, so the user answers through the buttons.
    // shouldShowFullContentHeight is set so the sheet is laid out for its whole content height.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnDrag = false,
            dismissOnClickOutside = false,
            shouldShowFullContentHeight = true
        )
    ) {
        PrePayInfoDialogLayout(
            prepayWarnings = prepayWarnings,
            prepayInfos = prepayInfos,
            prepayClauses = prepayClauses,
            onNegativeButtonClick = onNegativeButtonClick,
            onPositiveButtonClick = onPositiveButtonClick,
            onPrepayClauseDetailClick = onPrepayClauseDetailClick
        )
    }
}

/**
 * layout
 */
@Composable
private fun PrePayInfoDialogLayout(
    prepayWarnings : List<PayGuideContent>,
    prepayInfos : List<PayGuideContent>,
    prepayClauses : List<PrepayClause>,
    onNegativeButtonClick : () -> Unit,
    onPositiveButtonClick : (Boolean) -> Unit,
    onPrepayClauseDetailClick : (String) -> Unit,
    modifier : Modifier = Modifier
) {
    // The checkbox value lives only in this composition. It starts false every time the layout
    // enters composition, so a reopened dialog starts with the box unticked. Only the confirm
    // button reads it.
    var isPrepayFlag by remember{ mutableStateOf(false) }

    // The two button slots use weight(1f), which needs a row-style scope. The buttons therefore
    // split the width evenly, with cancel at the start and confirm at the end. The footer holds
    // all of the scrollable body.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = stringResource(id = StringResources.splyt_catalog_prepay_dialog_title),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = { onPositiveButtonClick(isPrepayFlag) },
                content = { Text(text = stringResource(id = StringIds.base_confirm)) },
                modifier = Modifier
                    .weight(1f)
                    .semantics {
                        // Marks the button with the Button role for accessibility services. The
                        // cancel button below gets the same role.
                        this.role =  Role.Button
                    }
            )
        },

        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onNegativeButtonClick,
                content = { Text(text = stringResource(id = StringIds.base_cancel)) },
                modifier = Modifier
                    .weight(1f)
                    .semantics {
                        this.role = Role.Button
                    }
            )
        },

        footer = {
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .fillMaxWidth()
                    .verticalScroll(state = rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // weight(1f, fill = false) lets the column shrink to fit its content but never
                // grow past the space left beside the title and buttons. Past that size,
                // verticalScroll lets long warning, info or clause lists scroll instead of being
                // cut off.
                Spacer(modifier = Modifier.height(12.dp))
                // 경고글
                if (prepayWarnings.isNotEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .background(
                                color = RenbezaTheme.colors.primary5_1,
                                RoundedCornerShape(size = 4.dp)
                            )
                            .border(
                                1.dp,
                                RenbezaTheme.colors.primary5,
                                RoundedCornerShape(4.dp)
                            )
                            .padding(20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // For each warning: a title row, 8dp, then each sentence followed by 8dp,
                        // then 20dp before the next warning. For two warnings with one sentence
                        // each, that gives title, 8, sentence, 8, 20, title, 8, sentence, 8.
                        prepayWarnings.forEachIndexed { index, prepayWarning ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // The null contentDescription lets screen readers skip the icon,
                                // so only the title text is read.
                                Image(
                                    painter = painterResource(DrawableResources.ic_24_warning_fill_red),
                                    contentDescription = null
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = prepayWarning.title,
                                    style = RenbezaTheme.typography.body1B,
                                    color = RenbezaTheme.colors.primary5
                                )
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                            prepayWarning.sentences.forEach {
                                Row(
                                    verticalAlignment = Alignment.Top,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    // The 7dp vertical padding moves the small dot down from the
                                    // top of the row. Because the row uses Alignment.Top, the dot
                                    // stays beside the first line when a sentence wraps.
                                    Image(
                                        modifier = Modifier.padding(
                                            vertical = 7.dp
                                        ),
                                        painter = painterResource(DrawableResources.ic_08_infodot),
                                        contentDescription = null
                                    )
                                    Spacer(modifier = Modifier.width(6.dp))
                                    // Warning sentences go through toStyledText with a primary5
                                    // color decorator and a bold decorator on a neutral2 base.
                                    // Info sentences further down are drawn as plain strings.
                                    Text(
                                        text = it.toStyledText(
                                            StyleDecorator.Color(
                                                color = RenbezaTheme.colors.primary5
                                            ),
                                            StyleDecorator.Bold
                                        ),
                                        color = RenbezaTheme.colors.neutral2,
                                        style = RenbezaTheme.typography.body1
                                    )
                                }
                                // Unlike the info section, every warning sentence is followed by
                                // this spacer, including the last one.
                                Spacer(modifier = Modifier.height(8.dp))
                            }
                            if (index != prepayWarnings.lastIndex) Spacer(modifier = Modifier.height(20.dp))
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // 기본정보
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 20.dp
                        )
                        .background(
                            color = RenbezaTheme.colors.bg,
                            RoundedCornerShape(size = 4.dp)
                        )
                        .border(
                            1.dp,
                            RenbezaTheme.colors.neutral6,
                            RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 20.dp, vertical = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    prepayInfos.forEachIndexed { index, prepayInfo ->
                        Text(
                            text = prepayInfo.title,
                            style = RenbezaTheme.typography.body1B,
                            color = RenbezaTheme.colors.neutral1
                        )
                        // The 8dp gap after the title is added even when the entry has no
                        // sentences.
                        Spacer(modifier = Modifier.height(8.dp))
                        prepayInfo.sentences.forEachIndexed { i, sentence ->
                            Row(
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Image(
                                    modifier = Modifier.padding(
                                        vertical = 7.dp
                                    ),
                                    painter = painterResource(DrawableResources.ic_08_infodot),
                                    contentDescription = null
                                )
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(
                                    text = sentence,
                                    color = RenbezaTheme.colors.neutral2,
                                    style = RenbezaTheme.typography.body1
                                )
                            }
                            // Only gaps between sentences get 8dp, so the last sentence of an
                            // entry is followed only by the 20dp gap to the next entry. After the
                            // final entry, the box's own padding follows instead.
                            if (i != prepayInfo.sentences.lastIndex) Spacer(modifier = Modifier.height(8.dp))
                        }
                        if (index != prepayInfos.lastIndex) Spacer(modifier = Modifier.height(20.dp))
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // spacedBy(4dp) puts 4dp between consecutive clauses only. The 30dp side padding
                // indents the clauses more than the 20dp boxes above.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    prepayClauses.forEach {
                        // Each clause becomes its contents, two spaces, and then, if there is a
                        // link, the link text, underlined and annotated. For example, contents "A"
                        // with link text "B" gives "A  B", and only offset 3, the "B", carries the
                        // annotation.
                        val annotatedText = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = RenbezaTheme.colors.neutral2,
                                    textDecoration = null
                                )
                            ) {
                                append(it.contents)
                                append("  ")
                            }
                            // Inside this block `it` is the link, shadowing the clause's `it`, so
                            // it.txt is the link's text.
                            it.extLink?.let {
                                // The tag and value are both "clickable". pop() ends the
                                // annotation right after the link text, so its range covers
                                // exactly the underlined part.
                                pushStringAnnotation("clickable", "clickable")
                                withStyle(
                                    SpanStyle(
                                        color = RenbezaTheme.colors.neutral2,
                                        textDecoration = TextDecoration.Underline
                                    )
                                ) {
                                    append(it.txt)
                                }
                                pop()
                            }
                        }
                        ClickableText(
                            text = annotatedText,
                            style = RenbezaTheme.typography.body2,
                            modifier = Modifier.clearAndSetSemantics {
                                this.contentDescription = annotatedText.text
                                it.extLink?.let {
                                    this.role = Role.Button
                                    this.onClick {
                                        onPrepayClauseDetailClick(it.url)
                                        true
                                    }
                                }
                            },
                            onClick = { offset ->
                                val extLink = it.extLink
                                if (extLink != null &&
                                    annotatedText.getStringAnnotations("clickable", offset, offset).firstOrNull() != null
                                ) {
                                    onPrepayClauseDetailClick(extLink.url)
                                }
                            }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                // Ticking the box only updates isPrepayFlag. No callback runs until confirm is
                // pressed.
                RenbezaCheckboxs.Blue(
                    modifier = Modifier.padding(
                        horizontal = 12.dp,
                    ),
                    checked = isPrepayFlag,
                    onCheckedChange = { isPrepayFlag = it },
                    verticalAlignment = Alignment.CenterVertically,
                    contentPadding = PaddingValues(end = 4.dp),
                    content = {
                        Text(text = stringResource(id = StringResources.splyt_catalog_prepay_dialog_checkbox_title))
                    }
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
        },
    )
}

/**
 * The theme body is empty, so this preview renders none of the dialog's content.
 */
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {

    }
}

/**
 * Same as the preview above, but with the locale set to "it". The body is again empty.
 */
@Preview(locale = "it")
@Composable
private fun ItalyPreview() {
    RenbezaTheme {

    }
}
