/*
 * Builds a Koin module that wires search and route history storage: a root-scope database
 * singleton, its two DAOs, one repository over each DAO, and a view model created per request.
 * Each definition is assembled by hand: build a BeanDefinition, wrap it in an instance factory,
 * index it under its class, and queue singletons for eager creation when the module asks for that.
 * Resolution runs as a chain: the database needs the Android context, TextCipher and
 * EncryptorProvider, the DAOs come from the database, and the repositories come from the DAOs.
 */
package com.kakao.t.library.searchhistory.di

import org.koin.dsl.bind
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.RouteHistoryDao
import com.kakao.t.library.searchhistory.RouteHistoryRepository
import com.kakao.t.library.searchhistory.SearchDao
import com.kakao.t.library.searchhistory.SearchDatabase
import com.kakao.t.library.searchhistory.SearchHistoryManagerViewModel
import com.kakao.t.library.searchhistory.SearchHistoryProvider
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import app.crypto.EncryptorProvider
import app.crypto.TextCipher
import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module

// Definitions are registered through the module's published-internal API directly.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@OptIn(KoinInternalApi::class)
object SearchHistoryModuleProvider : ExportProvider {
  override val module: Module = module {
  run {
    // TextCipher and EncryptorProvider are resolved with no qualifier, so some other loaded module
    // must define them before the database is first requested.
    val _definition = BeanDefinition<SearchDatabase>(ScopeRegistry.rootScopeQualifier, SearchDatabase::class, null,
          { _ ->
            val context = this.androidContext()
            val textCipher = this.get<TextCipher>(TextCipher::class, null, null)
            val encryptorProvider = this.get<EncryptorProvider>(EncryptorProvider::class, null, null)
            SearchDatabase.get(context, textCipher, encryptorProvider)
          }, Kind.Singleton, listOf())
    // SingleInstanceFactory creates the database on first lookup and then keeps it, so both DAOs
    // below come from one shared database.
    val _holder = SingleInstanceFactory(_definition)
    // Indexing under the primary class is what makes get<SearchDatabase>() find this definition.
    this.indexPrimaryType(_holder)
    // Eager creation is queued only when the module was declared createdAtStart; otherwise the
    // database opens lazily.
    if (this._createdAtStart) this.prepareForCreationAtStart(_holder)
    // The returned KoinDefinition is not used here; only the SearchHistoryRepository block keeps
    // it, in order to add a binding.
    KoinDefinition(this, _holder)
  }
  run {
    val _definition = BeanDefinition<SearchDao>(ScopeRegistry.rootScopeQualifier, SearchDao::class, null,
          { _ ->
            this.get<SearchDatabase>(SearchDatabase::class, null, null).searchHistoryDao()
          }, Kind.Singleton, listOf())
    val _holder = SingleInstanceFactory(_definition)
    this.indexPrimaryType(_holder)
    if (this._createdAtStart) this.prepareForCreationAtStart(_holder)
    KoinDefinition(this, _holder)
  }
  run {
    val _definition = BeanDefinition<RouteHistoryDao>(ScopeRegistry.rootScopeQualifier, RouteHistoryDao::class,
          null, { _ ->
            this.get<SearchDatabase>(SearchDatabase::class, null, null).routeHistoryDao()
          }, Kind.Singleton, listOf())
    val _holder = SingleInstanceFactory(_definition)
    this.indexPrimaryType(_holder)
    if (this._createdAtStart) this.prepareForCreationAtStart(_holder)
    KoinDefinition(this, _holder)
  }
  run {
    val _definition = BeanDefinition<SearchHistoryRepository>(ScopeRegistry.rootScopeQualifier,
          SearchHistoryRepository::class, null, { _ ->
            SearchHistoryRepository(this.get<SearchDao>(SearchDao::class, null, null))
          }, Kind.Singleton, listOf())
    val _holder = SingleInstanceFactory(_definition)
    this.indexPrimaryType(_holder)
    if (this._createdAtStart) this.prepareForCreationAtStart(_holder)
    // Binding SearchHistoryProvider lets a lookup for that type return this same repository
    // singleton, not a second instance.
    KoinDefinition(this, _holder).bind(SearchHistoryProvider::class)
  }
  run {
    val _definition = BeanDefinition<RouteHistoryRepository>(ScopeRegistry.rootScopeQualifier, RouteHistoryRepository::class,
          null, { _ ->
            RouteHistoryRepository(this.get<RouteHistoryDao>(RouteHistoryDao::class, null, null))
          }, Kind.Singleton, listOf())
    val _holder = SingleInstanceFactory(_definition)
    this.indexPrimaryType(_holder)
    if (this._createdAtStart) this.prepareForCreationAtStart(_holder)
    KoinDefinition(this, _holder)
  }
  run {
    // Parameters are read by position, so callers must pass a String first and a SearchTarget
    // second, as in parametersOf("query", target).
    val _definition = BeanDefinition<SearchHistoryManagerViewModel>(ScopeRegistry.rootScopeQualifier,
          SearchHistoryManagerViewModel::class, null, { params ->
            val s = params.elementAt<String>(0, String::class)
            val target = params.elementAt<SearchTarget>(1, SearchTarget::class)
            SearchHistoryManagerViewModel(
                this.get<SearchHistoryRepository>(SearchHistoryRepository::class, null, null),
                this.get<RouteHistoryRepository>(RouteHistoryRepository::class, null, null),
                s,
                target)
          }, Kind.Factory, listOf())
    // FactoryInstanceFactory builds a new view model on every request, and no eager-creation step
    // applies to it.
    val _holder = FactoryInstanceFactory(_definition)
    this.indexPrimaryType(_holder)
    KoinDefinition(this, _holder)
  }

}

  override val exportTypes: List<ExportTypeWithClass> = listOf(typed(SearchHistoryRepository::class),typed(SearchHistoryProvider::class),typed(RouteHistoryRepository::class))
}
