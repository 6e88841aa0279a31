package home.compose

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import app.renbeza.setRenbezaContent

/**
 * Renbeza 콘텐츠를 담은 [ComposeView] 를 [AndroidView] 로 감싸 전체 크기로 배치합니다.
 */
@Composable
fun AndroidViewContainer(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Keyed on content, so the factory lambda is rebuilt only when a different content lambda is
    // passed.
    val composeView = remember(content) {
        { context: Context ->
            ComposeView(context).apply { setRenbezaContent(content = content) }
        }
    }

    AndroidView(factory = composeView, modifier = modifier.fillMaxSize())
}

@SuppressLint("setContent를 직접 사용합니다")
fun Fragment.createAndroidViewContainedRenbezaComposeView(content: @Composable () -> Unit): ComposeView =
    ComposeView(requireContext()).apply {
        // Plain setContent is enough here because AndroidViewContainer applies setRenbezaContent
        // on the inner view.
        setContent {
            AndroidViewContainer(content = content)
        }
    }
