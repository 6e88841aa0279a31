/*
 * Registers NewWheelCallFragment as a Koin factory in the root scope, so each lookup runs
 * CallFragmentFactory and yields a new fragment instead of reusing one. It assembles the
 * BeanDefinition and instance factory directly, which is why the file suppresses visibility errors
 * to reach Koin's indexPrimaryType.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import com.kakao.wheel.presentation.fragment.NewWheelCallFragment
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry
import kotlin.reflect.KClass

object WheelCallFragmentModule : Function1<Module, Unit> {
    public override fun invoke(koinModule: Module) {
        val factory = CallFragmentFactory
        val rootScopeQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
        val k: Kind = Kind.Factory
        // With no secondary types, only NewWheelCallFragment itself resolves to this entry.
        val list: List<KClass<*>> = emptyList()
        val beanDefinition = BeanDefinition(rootScopeQualifier, NewWheelCallFragment::class , null, factory, k, list)
        val factory0 = FactoryInstanceFactory(beanDefinition)
        val indexPrimaryType = koinModule.indexPrimaryType(factory0)
        val defRegistrar = KoinDefinition(koinModule, factory0)
    }
}
