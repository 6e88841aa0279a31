/*
 * Creates a `PagerState` starting at `initialPage`, using a saver so the current page survives
 * recomposition and restored instance state.
 */
package app.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import com.google.accompanist.pager.PagerState

@Deprecated(
    message = "\naccompanist/pager is deprecated.\nThe androidx.compose equivalent of rememberPagerState is androidx.compose.foundation.pager.rememberPagerState().\nFor more migration information, please visit https://google.github.io/accompanist/pager/#migration\n",
    replaceWith = ReplaceWith(
        expression = "androidx.compose.foundation.pager.rememberPagerState(initialPage = initialPage)",
        imports = ["androidx.compose.foundation.pager.rememberPagerState"],
    ),
)
@Composable
public fun rememberPagerState(initialPage: Int = 0): PagerState {
    // `initialPage` is used only when no state has been saved yet.
    return rememberSaveable(saver = PagerState.Saver) {
        PagerState(initialPage)
    }
}
