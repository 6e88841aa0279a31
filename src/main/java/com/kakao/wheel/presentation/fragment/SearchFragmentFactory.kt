package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import config.FareTypeDefaults
import recommend.RecommendPlaceOption
import searchargs.CarType
import searchargs.KakaoMapView

class SearchFragmentFactory internal constructor() : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Only this class gets preset arguments; any other name uses the default FragmentFactory
        // instantiation.
        if (className == WheelSearchResultContainerFragment::class.java.name) {
            val wheelSearchResultContainerFragment = WheelSearchResultContainerFragment()
            // Arguments are attached before returning, so the fragment always starts with the
            // default service id and no recommended places.
            wheelSearchResultContainerFragment.setArguments(e8.l_2.asMavericksArgs(CarType(FareTypeDefaults.SERVICE_ID, true, null, null, KakaoMapView.SearchResultState(RecommendPlaceOption.none))));
            return wheelSearchResultContainerFragment;
        }
        return super.instantiate(classLoader, className);
    }
}
