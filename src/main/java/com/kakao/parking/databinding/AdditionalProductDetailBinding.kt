package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import coil.load
import com.kakao.parking.presentation.additionalproduct.AdditionalProductViewModel2
import com.kakao.taxi.R

/**
 * Binds parking_additional_product_detail_activity: the toolbar with its back button and title, the
 * product's photo, name, price, company and details, and the pay button. Setting [viewModel]
 * (with [lifecycleOwner]) shows the product and wires the clicks and the title's visibility.
 */
class AdditionalProductDetailBinding private constructor(
    private val rootView: View,
    val toolbar: View,
    val back: ImageButton,
    val title: TextView,
    val scroll: ScrollView,
    val photo: ImageView,
    val name: TextView,
    val price: TextView,
    val companyName: TextView,
    val productDetail: TextView,
    val pay: Button,
) : ViewBinding {

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            observeViewModel()
        }

    var viewModel: AdditionalProductViewModel2? = null
        set(value) {
            field = value
            value ?: return
            back.setOnClickListener { value.clickBack() }
            companyName.setOnClickListener { value.clickCompanyName() }
            pay.setOnClickListener { value.clickPay() }
            // The toolbar title shows once the product's name has scrolled out of sight.
            scroll.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                value.setVisibleTitle(scrollY >= name.bottom)
            }
            observeViewModel()
        }

    /** Observes the view model once both it and the lifecycle owner are set, in either order. */
    private fun observeViewModel() {
        val value = viewModel ?: return
        lifecycleOwner?.let { owner ->
            value.additionalProduct.observe(owner) { product ->
                title.text = product.displayName
                name.text = product.displayName
                price.text = product.price.toString()
                companyName.text = product.companyName
                productDetail.text = product.productDetail
                product.useagePhoto?.let { photo.load(it) }
            }
        }
    }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): AdditionalProductDetailBinding {
            val root = inflater.inflate(R.layout.parking_additional_product_detail_activity, null, false)
            return AdditionalProductDetailBinding(
                root,
                root.findViewById<View>(R.id.additionalDetailToolbar)!!,
                root.findViewById<ImageButton>(R.id.additionalDetailBack)!!,
                root.findViewById<TextView>(R.id.additionalDetailTitle)!!,
                root.findViewById<ScrollView>(R.id.additionalDetailScroll)!!,
                root.findViewById<ImageView>(R.id.additionalDetailPhoto)!!,
                root.findViewById<TextView>(R.id.additionalDetailName)!!,
                root.findViewById<TextView>(R.id.additionalDetailPrice)!!,
                root.findViewById<TextView>(R.id.additionalDetailCompany)!!,
                root.findViewById<TextView>(R.id.additionalDetailProduct)!!,
                root.findViewById<Button>(R.id.additionalDetailPay)!!,
            )
        }
    }
}
