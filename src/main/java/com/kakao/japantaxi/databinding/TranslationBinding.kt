package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding its mapper builds for japantaxi_activity_translation.
 */
class TranslationBinding(component: DataBindingComponent?, root: View) : JapantaxiActivityTranslationBinding(component, root)
