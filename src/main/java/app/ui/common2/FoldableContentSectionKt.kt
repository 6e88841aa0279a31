/*
 * Draws a full-width section that switches between a single clickable header row and a header row
 * followed by caller-supplied column content. The stateless overload picks the layout from
 * isExpanded and passes onClick to whichever header is shown. The stateful overload keeps that
 * flag in remembered state and flips it on each click. When isExpanded is true, only the foldText
 * header with the fold icon appears; when false, the unFoldText header, the unfold icon and
 * unfoldContent appear.
 */
package app.ui.common2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun FoldableContentSection(
    foldText: String,
    unFoldText: String,
    modifier: Modifier = Modifier,
    unfoldContent: @Composable ColumnScope.() -> Unit
) {
    // remember keeps the flag across recompositions only while this call stays in composition;
    // starting at true means the first frame shows just the foldText header and none of
    // unfoldContent.
    var isExpanded by remember { mutableStateOf(true) }
    FoldableContentSection(
        foldText = foldText,
        unFoldText = unFoldText,
        isExpanded = isExpanded,
        onClick = { isExpanded = !isExpanded },
        modifier = modifier,
        unfoldContent = unfoldContent
    )
}

/**
 * The caller owns isExpanded and must change it inside onClick, otherwise tapping a header leaves
 * the layout as it is.
 */
@Composable
fun FoldableContentSection(
    foldText: String,
    unFoldText: String,
    isExpanded: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    unfoldContent: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier applies only to this Box; each header builds its own Modifier chain.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        if (isExpanded) {
            // unfoldContent is never invoked on this branch, so nothing inside it is composed
            // while isExpanded is true.
            FoldContentSection(text = foldText, modifier = Modifier, onClick = onClick)
        } else {
            UnfoldContentSection(
                text = unFoldText,
                onClick = onClick,
                unfoldContent = unfoldContent
            )
        }
    }
}

@Composable
private fun FoldContentSection(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {

    // clickable comes before padding, so the tap target covers the padded area as well as the text
    // and icon.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all width the icon does not use, pushing the icon to the end
        // edge.
        RenbezaText(
            text = text,
            modifier = Modifier.weight(1f),
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.neutral1
        )
        // A null contentDescription leaves the icon out of accessibility output, so only the text
        // is announced.
        Image(
            painter = painterResource(id = DrawableResources.ic_16_fold),
            contentDescription = null
        )
    }
}

@Composable
private fun UnfoldContentSection(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    unfoldContent: @Composable ColumnScope.() -> Unit
) {

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RenbezaText(
                text = text,
                modifier = Modifier.weight(1f),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2
            )
            Image(
                painter = painterResource(id = DrawableResources.ic_16_unfold),
                contentDescription = null
            )
        }
        // The content runs in this Column's scope, so it stacks under the header in the order the
        // caller emits it.
        unfoldContent()
    }
}

// ----------------------------- Preview ----------------------------------------------------------
@Preview(name = "접힘 펼침 섹션")
@Composable
private fun FoldableContentSectionPreview() {
    RenbezaTheme {
        // This uses the stateful overload, so a static render shows only the folded header; the
        // 88dp and 52dp boxes appear only after a click in interactive mode.
        FoldableContentSection(
            foldText = "접기",
            unFoldText = "펼치기",
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(88.dp)
                    .background(RenbezaTheme.colors.primary1_1)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .background(RenbezaTheme.colors.white1)
            )
        }

        // The Spacer sits inside the theme block after the section and adds 20dp of height below
        // it.
        Spacer(modifier = Modifier.height(20.dp))
    }
}
