/*
 * Shows a screen that renders caller-supplied HTML inside a scaffold with a flat top bar and a
 * back button. One scroll state is shared by the bar and the HTML section: the section scrolls
 * with it, and the bar reads it to decide whether to show the title. The bar also receives that
 * same state directly. The back button only forwards clicks to the caller's callback.
 */
package app.velvotix.args

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import app.compose.scaffold.RenbezaScaffold
import app.compose.webview.SimpleHtmlDataWebViewSection
import app.ui.navigation.NavigationButtons
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * The title may be null, in which case the bar shows no title even after scrolling. The htmlData
 * is handed to the section unchanged.
 */
@Composable
fun CarUserManualScreen(
    title: String?,
    htmlData: String,
    onClickNavigationBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the scroll position survives recomposition. canScrollBackward is false at the
    // top and becomes true after scrolling down by any amount.
    val scrollState = rememberScrollState()

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            RenbezaAppBars.Flat(
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = {
                    NavigationButtons.Back(
                        onClick = { onClickNavigationBack() },
                    )
                },
                // The title only shows once the content has been scrolled down
                title = if (scrollState.canScrollBackward) title else null,
                scrollState = scrollState,
            )
        },
    ) {
        // In preview or inspection mode the HTML section is skipped, so this screen puts nothing
        // in the scaffold body there.
        if (LocalInspectionMode.current.not()) {
            // Applying verticalScroll(scrollState) here is what ties the content's scrolling to
            // the top bar. Without it, canScrollBackward stays false and the title never appears.
            SimpleHtmlDataWebViewSection(
                htmlData = htmlData,
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        // Sample HTML with two image figures gives the preview realistic markup, though inspection
        // mode never renders it.
        CarUserManualScreen(
            title = "title",
            htmlData = "<p><figure class='imageblock alignCenter' data-origin-width='900' data-origin-height='900' data-ke-mobilestyle='alignCenter'><span data-url='https://cdn.example/dn/o8mDs/btr6tWDzsJ6/N4HefxfwZnvXKJNsVB40zK/img.png' data-lightbox='lightbox' data-alt=''><img src='https://cdn.example/dn/o8mDs/btr6tWDzsJ6/N4HefxfwZnvXKJNsVB40zK/img.png' srcset='https://thumbs.example/thumb/R1280x0/?scode=mtistory2&fname=https%3A%2F%2Fcdn.example%2Fdn%2Fo8mDs%2Fbtr6tWDzsJ6%2FN4HefxfwZnvXKJNsVB40zK%2Fimg.png' data-filename='차량이용방법_LF쏘나타(1).png' data-ke-mobilestyle='alignCenter'/></span></figure><figure class='imageblock alignCenter' data-origin-width='900' data-origin-height='7575' data-ke-mobilestyle='alignCenter'><span data-url='https://cdn.example/dn/bo58L8/btr7Xc0a9Xk/4aroTGv5cGm91cLkmYijPK/img.png' data-lightbox='lightbox' data-alt=''><img src='https://cdn.example/dn/bo58L8/btr7Xc0a9Xk/4aroTGv5cGm91cLkmYijPK/img.png' srcset='https://thumbs.example/thumb/R1280x0/?scode=mtistory2&fname=https%3A%2F%2Fcdn.example%2Fdn%2Fbo58L8%2Fbtr7Xc0a9Xk%2F4aroTGv5cGm91cLkmYijPK%2Fimg.png' data-filename='차량이용방법_LF쏘나타(2).png' data-ke-mobilestyle='alignCenter'/></span></figure></p>",
            onClickNavigationBack = {},
        )
    }
}
