/*
 * Renders the header and body of a dialog: Title draws an optional 48 dp icon above an optional
 * bold, centered heading, and Message draws optional body text that scrolls. Title emits its
 * pieces without a wrapping layout, so callers stack them in a Column, as the previews do. Each
 * null input drops its element. The preview functions build that column and run it under
 * TDesignTheme in light and dark mode.
 */
package app.buttons

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.design.typography.TDesignTheme
import app.design.typography.tDesignTypography
import app.resource2.DimenIds
import app.resource2.DrawableIds
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import ui.dialog.ComposeUtil
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
@Preview
fun DialogPreview() {
    // The column paints MaterialTheme.colors.background, so the preview shows whichever palette
    // the surrounding theme supplies.
    Column(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
        ) {
        Title(resId = DrawableIds.navi_ic_48_info,
            text = "네트워크가 원할하지 않아 제대로 동작하지 않습니다.")

        // A null messageColorRes makes Message fall back to MaterialTheme.colors.onPrimary.
        Message("내 장소에 저장하시겠습니까?", null)
    }
}

@Composable
@Preview
fun CustomMsgDialogPreview() {
    Column(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
        ) {
        Title(resId = DrawableIds.navi_ic_48_info,
            text = "여기가 title")

        Message ("내 장소에 저장하시겠습니까?", null)

    }
}

@Preview
@Composable
fun LightModeDialogPreview() {
    // DialogPreview reads its colors from the active theme, so only the darkTheme flag separates
    // these wrapper previews.
    TDesignTheme(darkTheme = false) {
        DialogPreview()
    }
}

@Preview
@Composable
fun DarkModeDialogPreview() {
    TDesignTheme(darkTheme = true) {
        DialogPreview()
    }
}

@Preview
@Composable
fun LightModeCustomMsgDialogPreview() {
    TDesignTheme(darkTheme = false) {
        CustomMsgDialogPreview()
    }
}

@Preview
@Composable
fun DarkModeCustomMsgDialogPreview() {
    TDesignTheme(darkTheme = true) {
        CustomMsgDialogPreview()
    }
}

/**
 * Emits up to two sibling nodes, the icon first and then the text, and nothing at all when both
 * resId and text are null.
 */
@Composable
fun Title(
    resId: Int? = null,
    text: String? = null,
    titleSizeRes: Int = DimenIds.navi_ui_title2,
) {
    // The icon box is fixed at 48 by 48 dp with ContentScale.Fit, so a non-square drawable is
    // scaled to fit inside it rather than cropped. The 4 dp top and 12 dp bottom padding sit
    // outside that box.
    resId?.let {
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    top = 4.dp,
                    bottom = 12.dp,
                )
                .width(48.dp)
                .height(48.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
        )
    }

    text?.let {
        // The font size comes from ComposeUtil.getSpDimension(titleSizeRes), while the line height
        // stays fixed at 26 sp whatever size is chosen.
        Text(
            text = text,
            modifier = Modifier.padding(
                start = 40.dp,
                end = 40.dp,
                bottom = 8.dp,
            ),
            color = MaterialTheme.colors.onBackground,
            fontSize = ComposeUtil.getSpDimension(titleSizeRes),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 26.sp,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
fun Message(
    contentText: String?,
    messageColorRes: Int? = null,
    messageAlign: TextAlign = TextAlign.Center
) {
    contentText?.let {
        // The column fills the width and scrolls vertically, so long text scrolls within whatever
        // height the parent allows.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(
                state = rememberScrollState(),
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center) {

            // When messageColorRes is given it is resolved through colorResource, otherwise
            // onPrimary is used. messageAlign sets only the text's own alignment.
            Text(
                    text = contentText,
                    modifier = Modifier.padding(
                    start = 40.dp,
                    end = 40.dp,
                    bottom = 8.dp,
                ),
                color = messageColorRes?.let { colorResource(id = it) }
                    ?: MaterialTheme.colors.onPrimary,
                textAlign = messageAlign,
                style = tDesignTypography.body1,
            )
        }

    }
}
