/*
 * Shows the comment field as a lazy-list item, filled from the shared request state's opinion.
 */
package app.productrequest.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import compositeproduct.CompositeProductRequestState

class LeaveCommentItem(
    private val state: CompositeProductRequestState,
    private val onChange: (String) -> Unit,
) {

    @Composable
    fun LazyItemScope.invoke() {
        // Each edit is passed on unchanged; the field displays only what state.opinion holds.
        LeaveCommentLayout(opinion = state.opinion, onValueChange = { onChange(it) })
    }
}
