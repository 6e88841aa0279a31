/*
 * Inflates the additional product's company screen and, once both a view model and a lifecycle
 * owner are assigned, copies each emitted product's company name, details and photo into the
 * views. Both setters call observeViewModel, which does nothing until both are present, so either
 * assignment order registers the observer once.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import coil.load
import com.kakao.parking.presentation.additionalproduct.AdditionalProductViewModel
import com.kakao.taxi.R

/**
 * Binds parking_additional_product_company_activity: the back button, the company's photo, name
 * and the product's details. Setting [viewModel] (after [lifecycleOwner]) shows the product's
 * company and wires the back button.
 */
class AdditionalProductCompanyBinding private constructor(
    private val rootView: View,
    val back: ImageButton,
    val companyPhoto: ImageView,
    val companyName: TextView,
    val productDetail: TextView,
) : ViewBinding {

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            observeViewModel()
        }

    var viewModel: AdditionalProductViewModel? = null
        set(value) {
            field = value
            // A null view model is stored and nothing is wired or observed.
            value ?: return
            back.setOnClickListener { value.clickBack() }
            observeViewModel()
        }

    /** Observes the view model once both it and the lifecycle owner are set, in either order. */
    private fun observeViewModel() {
        // Each call that finds both set adds another observer, so assigning either property again
        // after both are set registers a second one.
        val value = viewModel ?: return
        lifecycleOwner?.let { owner ->
            value.additionalProduct.observe(owner) { product ->
                companyName.text = product.companyName
                productDetail.text = product.productDetail
                // The photo is loaded through Coil only when non-null; a null photo leaves
                // whatever the image view already shows.
                product.companyPhoto?.let { companyPhoto.load(it) }
            }
        }
    }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): AdditionalProductCompanyBinding {
            val root = inflater.inflate(R.layout.parking_additional_product_company_activity, null, false)
            return AdditionalProductCompanyBinding(
                root,
                root.findViewById<ImageButton>(R.id.additionalCompanyBack)!!,
                root.findViewById<ImageView>(R.id.additionalCompanyPhoto)!!,
                root.findViewById<TextView>(R.id.additionalCompanyName)!!,
                root.findViewById<TextView>(R.id.additionalCompanyDetail)!!,
            )
        }
    }
}
