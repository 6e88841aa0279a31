/*
 * Shows fragments inside Compose by wrapping a FragmentContainerView in an AndroidView. A saved
 * view id and committed flag make the content transaction commit only once, even across
 * recreation, and later updates hand the view to the FragmentManager method Q0 by reflection.
 */
package app.fragment

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

@Composable
fun FragmentContainer(
    fragmentManager: FragmentManager,
    content: (FragmentTransaction, Int, ) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Saved so that after recreation the new view carries the id that restored fragments were
    // committed to.
    val commitHere = rememberSaveable {
        mutableIntStateOf(
            View.generateViewId()
        )
    }
    val isCommitted = rememberSaveable {
        mutableStateOf(false)
    }

    AndroidView(
        factory = {
            FragmentContainerView(it).apply {
                id = commitHere.intValue
            }
        },
        modifier = modifier,
        update = {
            if (!isCommitted.value) {
                fragmentManager.beginTransaction().apply {
                    // content gets the container's id to use as its target.
                    content(this, it.id)
                }.commit()
                // Without this flag, every update would commit the transaction again.
                isCommitted.value = true
            } else {
                // 이미 커밋된 경우 FragmentManager 의 내부 메서드를 리플렉션으로 호출해 컨테이너를 다시 연결
                FragmentManager::class.java.getDeclaredMethod("Q0", FragmentContainerView::class.java).apply {
                    isAccessible = true
                }.invoke(
                    fragmentManager,
                    it,
                )
            }
        },
    )
}
