/*
 * Builds the fragments for the search result screen from one fixed SearchArgs value. The result
 * container fragment is created here with those args attached. Any other class falls through to
 * the default FragmentFactory behaviour.
 */
package app.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.search.args.SearchArgs
import com.airbnb.mvrx.asMavericksArgs
import com.kakao.t.library.integrated_search.presentation.fragment.BelveRoResultContainerFragment

class SearchResultFragmentFactory(private val args: SearchArgs) : FragmentFactory() {
    /**
     * Only BelveRoResultContainerFragment gets args, as Mavericks args. Every other class
     * uses the default instantiation.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            // The incoming className is the fully qualified name, so it is compared with
            // Class.name.
            BelveRoResultContainerFragment::class.java.name ->
                BelveRoResultContainerFragment().apply {
                    // Set before the fragment is returned, so the args are in place before it is
                    // attached.
                    arguments = args.asMavericksArgs()
                }
            else -> super.instantiate(classLoader, className)
        }
    }
}
