package com.kakao.galnemex.presentation.operation

import kotlin.reflect.KClass

/**
 * Supplies the view model class name, used as the view model key.
 */
public class ViewModelClassNameProvider(
  private val viewModelClass: KClass<*>,
) : Function0<String> {
  public override fun invoke(): String {
    // Uses the fully qualified Java name, so same-named classes in different packages get
    // different keys.
    val result = viewModelClass.java.name
    return result
  }
}
