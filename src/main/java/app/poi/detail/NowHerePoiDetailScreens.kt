/*
 * Draws a place detail sheet in Compose from one ParentScreenMode: a header row with the place's
 * name and an enter button, and a body that shows the place's web page. The header only reports
 * the tap, handing back the same screen mode. The body builds its address from the configured
 * service domain and the place's id.
 */
package app.poi.detail

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.endpoint.UrlConfig
import com.kakao.t.now.here.presentation.main.ScreenMode
import compose.widget.text.RenbezaText
import app.koin.KoinManager
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * 장소 상세 시트의 머리: 장소 이름과 그 장소의 이야기로 들어가는 버튼.
 */
@Composable
fun NowHerePoiDetailHeaderScreen(
    screenMode: ScreenMode.ParentScreenMode,
    onPoiLinkClick: (ScreenMode.ParentScreenMode) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.primary2)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the name take the width left beside the button and cut off with an
        // ellipsis on one line; a null name shows as empty.
        RenbezaText(
            text = screenMode.name.orEmpty(),
            modifier = Modifier.weight(1f),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        RenbezaButtons.Primary2H36(onClick = { onPoiLinkClick(screenMode) }) {
            RenbezaText(text = "입장하기")
        }
    }
}

/**
 * 장소 상세 시트의 본문: 지금여기 서비스의 장소 페이지 (장소 코드로 연다).
 */
@Composable
fun NowHerePoiDetailWebScreen(
    screenMode: ScreenMode.ParentScreenMode,
    modifier: Modifier = Modifier,
) {
    // The URL is rebuilt on each recomposition, with the domain fetched from Koin each time.
    val url = "${KoinManager.getKoin().get<UrlConfig>().nowHereServiceDomainUrl}/poi/${screenMode.id}"
    AndroidView(
        modifier = modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply { webViewClient = WebViewClient() }
        },
        update = { webView -> if (webView.url != url) webView.loadUrl(url) },
    )
}
