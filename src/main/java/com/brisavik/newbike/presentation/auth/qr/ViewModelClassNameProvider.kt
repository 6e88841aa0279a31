/*
 * Supplies the key class's JVM name, used as the view model key string.
 */
package com.brisavik.newbike.presentation.auth.qr

import kotlin.reflect.KClass

class ViewModelClassNameProvider(private val keyClass: KClass<*>) : Function0<String> {
  override fun invoke(): String = keyClass.java.getName()
}
