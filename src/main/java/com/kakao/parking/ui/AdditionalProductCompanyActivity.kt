/*
 * Shows one AdditionalProduct passed in by intent: getIntent stores it as a serializable extra
 * under a private key, onCreate reads it back into the view model, and the data-bound layout
 * renders from that view model. The screen closes when the extra is missing or the view model
 * emits a back-click event.
 */
package com.kakao.parking.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.kakao.parking.api.model.AdditionalProduct
import com.kakao.parking.presentation.additionalproduct.AdditionalProductViewModel
import com.kakao.parking.databinding.AdditionalProductCompanyBinding
import analytics2.ScreenTrackable

class AdditionalProductCompanyActivity : ParkingBaseActivity(), ScreenTrackable {
    private lateinit var binding: AdditionalProductCompanyBinding
    private val viewModel: AdditionalProductViewModel by viewModels()

    override val screenName = "주차_세차업체"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadBinding()

        // The safe cast gives null both when the extra is absent and when it holds another type,
        // and either case finishes the activity.
        val product = intent.getSerializableExtra(EXTRA_NAME) as? AdditionalProduct
        if (product != null) {
            viewModel.setAdditionalItem(product)
        } else {
            finish()
        }

        viewModel.clickBackEvent.observe(this, Observer {
            finish()
        })
    }

    private fun loadBinding() {
        binding = AdditionalProductCompanyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.run {
            viewModel = this@AdditionalProductCompanyActivity.viewModel
            // Without a lifecycle owner, LiveData bound in the layout would not update the views.
            lifecycleOwner = this@AdditionalProductCompanyActivity
        }
    }

    companion object {
        private const val EXTRA_NAME = "ADDITIONAL_PRODUCT"

        fun getIntent(
            context: Context,
            additionalProduct: AdditionalProduct
        ): Intent = Intent(context, AdditionalProductCompanyActivity::class.java).apply {
            putExtra(EXTRA_NAME, additionalProduct)
        }
    }
}
