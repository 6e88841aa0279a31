/*
 * Embeds a FragmentContainerView in Compose through AndroidView so fragments can be shown inside a
 * composable. The factory gives the view a saveable generated id, runs the caller's transaction
 * lambda with that id, commits it, then stores the view in state. A disposable effect keyed on the
 * hosting view, context and that state hands cleanup to FragmentRemovalEffect.
 */
package app.composable

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

@Composable
fun FragmentContainer(
    fragmentManager: FragmentManager,
    commit: FragmentTransaction.(containerId: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val view = LocalView.current
    // rememberSaveable keeps the same id across recreation, so restored fragments still match the
    // new container's id.
    val containerId = rememberSaveable { mutableStateOf(View.generateViewId()) }
    val fragmentState =
        remember { mutableStateOf<FragmentContainerView?>(null) }

    AndroidView(
        modifier = modifier,
        // The factory is recreated only when the hosting view changes.
        factory = remember(view) {
            { context: Context ->
                FragmentContainerView(context).apply {
                    id = containerId.value
                    with(fragmentManager.beginTransaction()) {
                        // Calls the caller's lambda with the container id; the next line is the
                        // transaction's own commit.
                        commit(id)
                        commit()
                    }
                    // Published so the removal effect can look up the fragment by this view's id.
                    fragmentState.value = this
                }
            }
        },
        update = {}
    )

    DisposableEffect(view, LocalContext.current, fragmentState) {
        FragmentRemovalEffect(fragmentManager, fragmentState)
    }
}
