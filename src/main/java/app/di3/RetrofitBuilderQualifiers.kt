/*
 * Koin name qualifiers for Retrofit builder bindings, one per serialization setup: base, kotlin,
 * composite and composite with camel case.
 */
package app.di3

import org.koin.core.qualifier.named

object RetrofitBuilderQualifiers {
    val base = named("retrofit_builder_base")
    val kotlin = named("retrofit_builder_kotlin_serialization")
    val kotlinComposite = named("retrofit_builder_kotlin_serialization_composite")
    val kotlinCompositeCamelCase = named("retrofit_builder_kotlin_serialization_composite_camel_case")
}
