/*
 * Supplies the Java class name of the given class, which ViewModelDelegate uses as the view-model
 * key.
 */
package com.kakao.rentcar.common.presentation.home

import kotlin.reflect.KClass

class ViewModelNameLambda(private val viewModelClass: KClass<*>) : () -> String {
  override fun invoke() = viewModelClass.java.name
}
