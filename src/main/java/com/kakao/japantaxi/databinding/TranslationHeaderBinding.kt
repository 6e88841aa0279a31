package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding of japantaxi_item_translation_header, the title over the quick phrases.
 */
class TranslationHeaderBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
