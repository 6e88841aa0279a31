package com.kakao.rentcar.presentation.core

import android.os.Bundle
import androidx.annotation.LayoutRes
import com.kakao.rentcar.common.presentation.core.RentcarBaseActivity

/**
 * Base of the older rent-a-car activities (rentcar.presentation). An activity that passes a
 * layout gets it as its content view; one that passes none sets its own.
 */
abstract class BaseActivity(@LayoutRes private val contentLayoutId: Int = 0) : RentcarBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (contentLayoutId != 0) setContentView(contentLayoutId)
    }
}
