package app.productrequest.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LeaveCommentItem(
    private val state: CompositeProductRequestState,
    private val onChange: (String) -> Unit,
) {

    @Composable
    fun LazyItemScope.invoke() {
        // The text comes from state.opinion, and each edit goes out through onChange.
        LeaveCommentLayout(state.opinion, { onChange(it) })
    }
}
