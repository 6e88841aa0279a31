package com.kakao.t.library.integrated_search.presentation.result

import kotlin.reflect.KClass

/** Uses the view model's class name as its key. */
class ViewModelClassNameProvider(private val viewModelClass: KClass<*>): () -> String {
    override fun invoke(): String {
        // Yields the fully qualified JVM name; a nested class gives a name like "Outer$Inner".
        return viewModelClass.java.name
    }
}
