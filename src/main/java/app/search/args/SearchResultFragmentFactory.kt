/*
 * Creates SearchResultContainerFragment with the given SearchArgs attached as its Mavericks
 * arguments whenever the fragment manager asks for that class; any other class name is handled by
 * the default FragmentFactory.
 */
package app.search.args

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment

class SearchResultFragmentFactory(private val args: SearchArgs) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return if (className == SearchResultContainerFragment::class.java.name) {
            SearchResultContainerFragment().apply {
                arguments = args.asMavericksArgs()
            }
        } else {
            super.instantiate(classLoader, className)
        }
    }
}
