package app.di5

import app.wheel.message.MessageAdapter
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry
import kotlin.reflect.KClass

/**
 * Registers MessageAdapter as a factory in the root scope, so every injection point gets its own
 * adapter. It is indexed only under its own type, with no qualifier.
 */
object DefaultFactoryModule : Function1<Module, Unit> {
    public override fun invoke(koinModule: Module) {
        val defaultFactory = DefaultFactory
        val rootScopeQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
        val k: Kind = Kind.Factory
        val list: List<KClass<*>> = emptyList()
        val beanDefinition = BeanDefinition(rootScopeQualifier, MessageAdapter::class , null, defaultFactory, k, list)
        val factory = FactoryInstanceFactory(beanDefinition)
        // With no secondary types, only a request for MessageAdapter itself resolves this
        // definition.
        val indexPrimaryType = koinModule.indexPrimaryType(factory)
        val defRegistrar = KoinDefinition(koinModule, factory)
    }
}
