/*
 * Shows one brand as a title and an image inflated into this layout. Every constructor inflates
 * the same binding attached to this view, and setBrand fills both parts.
 */
package com.brisavik.newbike.presentation.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.brisavik.newbike.domain.model.Brand
import com.squareup.picasso.Picasso
import databinding.ReportSelectBrandBinding

class EnterCodeSelectBrandView : ConstraintLayout {

    private val binding: ReportSelectBrandBinding

    constructor(context: Context) : super(context) {
        binding = ReportSelectBrandBinding.inflate(LayoutInflater.from(context), this, true)

    }

    fun setBrand(brand: Brand) {
        binding.title.text = brand.name

        // Picasso loads the image from brand.imageUrl in the background, so it may appear after
        // the title is set.
        Picasso.get().load(brand.imageUrl).into(binding.image)
    }

    constructor(context: Context, attrs: AttributeSet) :
            super(context, attrs) {
        binding = ReportSelectBrandBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        binding = ReportSelectBrandBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        binding = ReportSelectBrandBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
