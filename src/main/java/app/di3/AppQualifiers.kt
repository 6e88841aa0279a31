/*
 * Top-level Koin name qualifiers that tell apart bindings of the same type when they are
 * registered and resolved. Each is a string qualifier, so each name's text must stay unique among
 * these values.
 */
package app.di3

import org.koin.core.qualifier.named

val localUserStorage = named("local user storage")
val mainRxScheduler = named("main scheduler")

// TODO 이게 왜 필요할까요
val allPermissions = named("all permissions")
val webViewUserAgentPostfix = named("user agent postfix")

val deviceIdentity = named("device identity")

val productNameMapper = named("productNameMapper")
val googleLocationSearchRepository = named("google LocationSearchRepository")
val baseOkHttpClient = named("base OkHttpClient")
val networkLoggingInterceptors = named("networkLoggingInterceptors")
val baseWebviewSchemeHeaders = named("baseWebviewSchemeHeaders")
val extraWebviewSchemeHeaders = named("extraWebviewSchemeHeaders")
