/*
 * Emits the category list held in a shared reference into the fragment's categories flow when
 * invoked.
 */
package com.kakao.t.presentation.home.tabs

import app.displaycategory.DisplayCategory
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class CategoryEmitter(
    private val fragment: HomeTabBaseFragment,
    private val categories: Ref.ObjectRef<List<DisplayCategory>>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The reference is read at call time, so the list most recently assigned to it is the one
        // emitted.
        fragment.categoriesFlow.emit(categories.element)
    }
}
