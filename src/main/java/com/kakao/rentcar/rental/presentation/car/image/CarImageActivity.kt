/*
 * Hosts the car image screen. getIntent packs a title and image URLs into Mavericks arguments on
 * the intent, and onCreate reads them back through ArgsDelegate and hands them to a
 * CarImageFragment in the single fragment container.
 */
package com.kakao.rentcar.rental.presentation.car.image

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.carimage.CarImageArgs
import app.databinding.OnlyFragmentBinding
import app.resources6.ViewIds
import app.util.putMavericksArgs
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity

class CarImageActivity : RentcarBaseActivity() {
    private val args: CarImageArgs by ArgsDelegate()

    private val binding by lazy { OnlyFragmentBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        supportFragmentManager.beginTransaction().apply {
            // This runs on every onCreate, including recreation, so the container always ends up
            // holding a new fragment built from the intent's args.
            replace(ViewIds.fragment_container_view, CarImageFragment.newInstance(args))
            commit()
        }
    }

    companion object {
        fun getIntent(
            context: Context,
            title: String,
            images: List<String>,
        ): Intent {
            return Intent(context, CarImageActivity::class.java).putMavericksArgs(CarImageArgs(title, images))
        }
    }
}
