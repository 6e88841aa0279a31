/*
 * Adds two clickable text rows to a lazy list: "사진첩" at index 0 and "촬영" at index 1. A click sends
 * the row's index to onClick and then sets the shared state to false.
 */
package com.kakao.t.now.here.presentation.main.write

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import compose.widget.text.RenbezaText

class LazyListContent(
    private val onClick: (Int) -> Unit,
    private val state: MutableState<Boolean>
) : ((LazyListScope) -> Unit) {
    override fun invoke(lazyColumn: LazyListScope) {
        val list = listOf("사진첩", "촬영")
        // The item index is both the label's position in list and the value onClick receives.
        lazyColumn.items(list.size) {
            // onClick runs before state is cleared, so it still sees the value true.
            RenbezaText(
                list[it],
                Modifier
                    .padding(horizontal = 20.dp, vertical = 12.dp)
                    .throttledClickable(
                        onClick = { ->
                            onClick(it)
                            state.value = false
                        })
            )
        }
    }
}
