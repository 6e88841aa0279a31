/*
 * Supplies a view model class's JVM name as a string.
 */
package com.kakao.t.library.biz.dialog

import app.groupselect.BizGroupSelectorViewModel
import kotlin.reflect.KClass

class ViewModelClassNameProvider(
    private val viewModelClass: KClass<BizGroupSelectorViewModel>
) : () -> String {

    /**
     * ViewModelDelegateProvider passes this as the key supplier, so it must match the key
     * StateViewModelFactory builds from the same class.
     */
    override fun invoke(): String {
        return viewModelClass.java.name
    }
}
