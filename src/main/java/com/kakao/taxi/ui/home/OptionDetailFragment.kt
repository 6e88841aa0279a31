package com.kakao.taxi.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.taxi.binding.TaxiFragmentOptionDetailBinding
import com.kakao.taxi.ui.base.BaseFragment

/**
 * 옵션 상세 화면 (RideState.OptionDetail). The home activity builds it with its map controller.
 */
class OptionDetailFragment(private val mapController: MapController) : BaseFragment() {

    private var _binding: TaxiFragmentOptionDetailBinding? = null

    /**
     * Throws IllegalArgumentException when used before onCreateView.
     */
    val viewBinding: TaxiFragmentOptionDetailBinding
        get() = requireNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TaxiFragmentOptionDetailBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
