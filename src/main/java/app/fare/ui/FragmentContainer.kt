package app.fare.ui

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * FragmentContainer는 Jetpack Compose 환경에서 Fragment를 재사용 가능하도록 사용하기 위한 컴포저블입니다.
 *
 * @param fragmentManager 사용할 [FragmentManager]를 지정합니다.
 * @param commit transaction을 ID와 함께 선언하여, 원하는 Fragment를 선택할 수 있습니다.
 * @param modifier [Modifier]를 지정합니다.
 */
@Composable
fun FragmentContainer(
    fragmentManager: FragmentManager,
    commit: (FragmentTransaction, containerId: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The id is saved so that after recreation the new container view keeps the id the restored
    // fragments were attached to.
    val containerId = rememberSaveable { mutableIntStateOf(View.generateViewId()) }
    // Saved so the caller's transaction is committed once and is not repeated after recreation,
    // which would add duplicate fragments.
    val committed = rememberSaveable { mutableStateOf(false) }

    val factory =
        remember(containerId) {
            { context: Context ->
                FragmentContainerView(context).apply {
                    id = containerId.intValue
                }
            }
        }

    AndroidView(
        modifier = modifier,
        factory = factory,
        update = { view ->
            if (!committed.value) {
                val transaction = fragmentManager.beginTransaction()
                // The view's id equals containerId because the factory assigns it.
                commit(transaction, view.id)
                transaction.commit()
                // Set after commit so every later update call takes the reflective branch instead.
                committed.value = true
            } else {
                // Already committed: hand the new container view to the fragment manager through its internal method.
                FragmentManager::class.java.getDeclaredMethod("Q0", FragmentContainerView::class.java).apply {
                    // getDeclaredMethod finds the method regardless of its visibility, so access
                    // must be opened before invoke.
                    isAccessible = true
                    invoke(
                        fragmentManager,
                        view,
                    )
                }
            }
        },
    )
}
