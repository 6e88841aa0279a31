/*
 * Semantics block that hides a node from accessibility services.
 */
package ixdador.content

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

/** clearAndSetSemantics 블록: 접근성 서비스에서 invisible-to-user 로 마킹. */
@OptIn(ExperimentalComposeUiApi::class)
internal object InvisibleSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    /**
     * invisibleToUser is an experimental Compose API, so the object opts in to
     * ExperimentalComposeUiApi.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) { semantics.invisibleToUser() }
}
