/*
 * Adapts category item clicks to a one-argument function bound to a HomeTabBaseFragment, so the
 * fragment's click handling can be passed where a DisplayCategory callback is expected.
 */
package com.kakao.t.presentation.home.tabs

import app.displaycategory.DisplayCategory
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to HomeTabBaseFragment.onCategoryItemClicked.
internal class CategoryItemClickRef(
    receiver: Any
) : FunctionReferenceImpl(1, receiver, HomeTabBaseFragment::class.java, "onCategoryItemClicked", "onCategoryItemClicked(Lcom/kakao/t/library/catalog/domain/model/DisplayCategory;)V", 0), Function1<DisplayCategory, Any?> {

    /**
     * The receiver is cast on every call, so a receiver that is not a HomeTabBaseFragment fails
     * here with ClassCastException, not at construction.
     */
    override fun invoke(category: DisplayCategory) {
        (receiver as HomeTabBaseFragment).onCategoryClicked(category)
    }
}
