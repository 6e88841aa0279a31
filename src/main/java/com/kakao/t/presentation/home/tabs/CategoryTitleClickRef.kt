/*
 * Adapts category title clicks to a two-string function bound to a HomeTabBaseFragment, forwarding
 * them to the fragment's openDeepLink.
 */
package com.kakao.t.presentation.home.tabs

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to HomeTabBaseFragment.onCategoryTitleClicked.
internal class CategoryTitleClickRef(
    receiver: Any
) : FunctionReferenceImpl(2, receiver, HomeTabBaseFragment::class.java, "onCategoryTitleClicked", "onCategoryTitleClicked(Ljava/lang/String;Ljava/lang/String;)V", 0), (String, String) -> Any? {

    /**
     * Both strings are passed through unchanged; the receiver is cast per call and must be a
     * HomeTabBaseFragment.
     */
    override fun invoke(title: String, deepLink: String) {
        (receiver as HomeTabBaseFragment).openDeepLink(deepLink, title)
    }
}
