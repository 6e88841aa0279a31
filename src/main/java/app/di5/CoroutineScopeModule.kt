package app.di5

import kotlinx.coroutines.CoroutineScope
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry
import kotlin.reflect.KClass

/**
 * Registers a single CoroutineScope under the bare type. Every caller shares it, so cancelling it
 * cancels everyone's work and leaves the scope unusable for all of them.
 */
object CoroutineScopeModule : Function1<Module, Unit> {
    public override fun invoke(koinModule: Module) {
        val ioScopeFactory = IoScopeFactory
        val rootScopeQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
        val k: Kind = Kind.Singleton
        val list: List<KClass<*>> = emptyList()
        val beanDefinition = BeanDefinition(rootScopeQualifier, CoroutineScope::class , null, ioScopeFactory, k, list)
        val create = SingleInstanceFactory(beanDefinition)
        val indexPrimaryType = koinModule.indexPrimaryType(create)
        // Only when the module is flagged created-at-start is the scope built at startup rather
        // than on first get.
        if (koinModule._createdAtStart) {
            koinModule.prepareForCreationAtStart(create)
        }
        val defRegistrar = KoinDefinition(koinModule, create)
    }
}
