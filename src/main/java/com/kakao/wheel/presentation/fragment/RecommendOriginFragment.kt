package com.kakao.wheel.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.wheel.call.CallCreateViewModel
import app.wheel.call.MapViewModel
import app.wheel.call.RecommendPlaceViewModel
import app.wheel.databinding.WheelFragmentRecommendOriginBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The origin the home recommends when it opens (the home shows it in its recommended status): yes
 * takes it, no keeps the current position, the location button shows it on the map. The answers go
 * to RecommendPlaceViewModel, whose commands the home follows.
 */
class RecommendOriginFragment : WheelBaseFragment() {

    private val callStatusViewModel: CallCreateViewModel by activityViewModel()
    private val recommendViewModel: RecommendPlaceViewModel by activityViewModel()
    private val mapViewModel: MapViewModel by activityViewModel()

    private val binding: WheelFragmentRecommendOriginBinding by lazy {
        WheelFragmentRecommendOriginBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.apply {
            lifecycleOwner = this@RecommendOriginFragment
            statusViewModel = callStatusViewModel
            recommendViewModel = this@RecommendOriginFragment.recommendViewModel
            mapViewModel = this@RecommendOriginFragment.mapViewModel
            recommendedOriginYes.setOnClickListener { this@RecommendOriginFragment.recommendViewModel.clickYes() }
            recommendedOriginNo.setOnClickListener { this@RecommendOriginFragment.recommendViewModel.clickNo() }
            recommendedCurrentLocation.setOnClickListener { this@RecommendOriginFragment.recommendViewModel.clickCurrent() }
            up.setOnClickListener { callStatusViewModel.onClickBack() }
        }
        return binding.root
    }
}
