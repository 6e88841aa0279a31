package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.kakao.parking.LayoutIds
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.presentation.additionalproduct.AdditionalProductViewModel
import com.kakao.parking.databinding.AdditionalProductCompanyBinding
import com.kakao.t.library.analytics.AnalyticsPage
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class AdditionalProductCompanyActivity : ParkingBaseActivity(), AnalyticsPage, KoinScopeComponent {
    private lateinit var binding: AdditionalProductCompanyBinding
    private val viewModel: AdditionalProductViewModel by viewModel()

    override val screenName = "주차_세차업체"

    override val scope by lazy { activityScope() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadBinding()

        // A missing or wrongly typed extra becomes null through the safe cast and closes the
        // screen.
        val product = intent.getSerializableExtra(EXTRA_NAME) as? AdditionalProduct
        if (product != null) {
            viewModel.setAdditionalItem(product)
        } else {
            // finish does not end onCreate, so the back observer below is still registered.
            finish()
        }

        viewModel.clickBackEvent.observe(this, Observer {
            finish()
        })
    }

    private fun loadBinding() {
        binding =
                DataBindingUtil.setContentView(this, LayoutIds.parking_additional_product_company_activity)

        binding.run {
            // The layout observes viewModel LiveData only once lifecycleOwner is set.
            viewModel = this@AdditionalProductCompanyActivity.viewModel
            lifecycleOwner = this@AdditionalProductCompanyActivity
        }
    }

    companion object {
        /**
         * getIntent writes and onCreate reads this key, so both must stay in step.
         */
        private const val EXTRA_NAME = "ADDITIONAL_PRODUCT"

        fun getIntent(
            context: Context,
            additionalProduct: AdditionalProduct
        ): Intent = Intent(context, AdditionalProductCompanyActivity::class.java).apply {
            putExtra(EXTRA_NAME, additionalProduct)
        }
    }
}
