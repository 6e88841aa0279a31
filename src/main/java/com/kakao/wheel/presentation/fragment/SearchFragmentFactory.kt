/*
 * Builds WheelSearchResultContainerFragment with preset search arguments and hands every other
 * class name to the default FragmentFactory instantiation.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.constants.AppConstants
import app.search.args.FavoriteDisplayOption
import app.search.args.SearchArgs
import com.airbnb.mvrx.asMavericksArgs
import favorite.FavoriteDisplayPreference

class SearchFragmentFactory internal constructor() : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Matching on the class name means the container also gets these arguments when the
        // fragment manager recreates it.
        if (className == WheelSearchResultContainerFragment::class.java.name) {
            val wheelSearchResultContainerFragment = WheelSearchResultContainerFragment()
            // The arguments are the app's service id, true, and a favourite display option that
            // shows no preference, packed as Mavericks args.
            wheelSearchResultContainerFragment.setArguments(SearchArgs(AppConstants.SERVICE_ID, true, FavoriteDisplayOption.ShowOption(FavoriteDisplayPreference.none)).asMavericksArgs());
            return wheelSearchResultContainerFragment;
        }
        return super.instantiate(classLoader, className);
    }
}
