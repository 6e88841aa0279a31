/*
 * Holds the ExportProviders given to init and builds two things from them: the list of their own
 * modules, and one consumer module that re-declares every exported type as a factory. Each factory
 * resolves its type from KoinManager.koin, so the consumer module never holds instances itself.
 * init must run before either property is read.
 */
package app.di3

import app.koin.KoinManager
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module

@OptIn(KoinInternalApi::class)
object ModuleRegistry {

    /**
     * Reading either property before init throws UninitializedPropertyAccessException.
     */
    private lateinit var providers: List<ExportProvider>

    fun init(vararg providers: ExportProvider) {
        ModuleRegistry.providers = providers.toList()
    }

    // Re-exposes every exported type as a factory that resolves it from the global Koin instance
    val consumerModule: Module
        get() {
            // false means none of these definitions is created at start.
            val module = Module(false)
            val exportTypes = providers.flatMap { it.exportTypes }
            // Read on every access of consumerModule, so the global instance must already exist by
            // then.
            val koin = KoinManager.koin
            exportTypes.forEach { exportType ->
                val kind = Kind.Factory
                // Root-scope factory, so each resolution asks koin afresh with the same class and
                // qualifier.
                val bean = BeanDefinition(
                    scopeQualifier = koin.scopeRegistry.rootScope.scopeQualifier,
                    primaryType = exportType.clazz,
                    qualifier = exportType.qualifier,
                    definition = { params ->
                        koin.get<Any>(
                            clazz = exportType.clazz,
                            qualifier = exportType.qualifier
                        ) {
                            // Passes the caller's parameters on unchanged to the delegated lookup.
                            params
                        }
                    },
                    kind = kind
                )
                val factory = FactoryInstanceFactory(bean)
                module.indexPrimaryType(factory)
            }
            return module
        }

    /**
     * Computed once on first read, while consumerModule is rebuilt on every get; a later init does
     * not change this list.
     */
    val providerModule : List<Module> by lazy {
        providers.map { it.module }
    }
}
