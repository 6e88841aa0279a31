package com.kakao.rentcar.presentation.core

import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment

/**
 * Base of the older rent-a-car fragments (rentcar.presentation): the rent-a-car base fragment,
 * with the loading calls under the names those fragments use.
 */
abstract class BaseFragment : RentcarBaseFragment() {

    fun showLoading() = showProgressDialog()

    fun hideLoading() = dismissProgressDialog()
}
