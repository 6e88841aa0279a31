/*
 * Extension functions that set a bean definition's qualifier, extra bound types, eager creation
 * and close callback, plus an options wrapper that runs such settings and then asks the owning
 * module to re-index the factory. The module calls come after the options run, since they read the
 * fields the options just changed.
 */
package app.di.dsl

import definition.BeanDefinition
import definition.Callbacks
import definition.KoinDefinition
import instance.SingleInstanceFactory
import koin.StringQualifier
import koin.TypeQualifier
import kotlin.reflect.KClass

inline fun <reified T : Any> BeanDefinition<*>.named() {
    qualifier = TypeQualifier(T::class)
}

fun BeanDefinition<*>.named(name: String) {
    qualifier = StringQualifier(name)
}

inline fun <reified T : Any> BeanDefinition<out T>.bind() {
    secondaryTypes += T::class
}

fun BeanDefinition<*>.binds(classes: List<KClass<*>>) {
    secondaryTypes += classes
}

fun BeanDefinition<*>.createdAtStart() {
    _createdAtStart = true
}

fun <T> BeanDefinition<T>.onClose(onClose: (T) -> Unit) {
    // Assigns a new Callbacks, so a later call replaces the earlier close callback.
    callbacks = Callbacks(onClose)
}

/**
 * Applies [options] to the bean definition and re-indexes it in its module
 * when the qualifier, the secondary types or eager creation were set.
 */
fun <T> KoinDefinition<T>.withOptions(
    options: BeanDefinition<T>.() -> Unit
): KoinDefinition<T> {
    val beanDefinition = factory.beanDefinition
    // Taken before the options run so a change can be detected; e.g. named("a") on an unqualified
    // definition makes the two differ and the primary type is indexed again.
    val qualifier = beanDefinition.qualifier
    options(beanDefinition)
    if (beanDefinition.qualifier != qualifier) {
        module.indexPrimaryType(factory)
    }

    if (beanDefinition.secondaryTypes.isNotEmpty()) {
        module.indexSecondaryTypes(factory)
    }

    // Other factory kinds keep the flag but are not prepared for creation at start.
    if (beanDefinition._createdAtStart && factory is SingleInstanceFactory<*>) {
        module.prepareForCreationAtStart(factory as SingleInstanceFactory<*>)
    }

    return this
}

inline fun <T> KoinDefinition<T>.onOptions(
    options: (BeanDefinition<T>.() -> Unit)? = null
): KoinDefinition<T> = apply {
    // With null options the definition is returned untouched.
    options?.also { withOptions(it) }
}
