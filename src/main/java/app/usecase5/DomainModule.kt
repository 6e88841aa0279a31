/*
 * Returns a new Koin module on each call, with its declarations supplied by AppModuleDefinition.
 */
package app.usecase5

import org.koin.core.module.Module
import org.koin.dsl.module

fun domainModule(): Module = module(moduleDeclaration = AppModuleDefinition)
