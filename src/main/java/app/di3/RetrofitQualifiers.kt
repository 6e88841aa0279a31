/*
 * Koin name qualifiers for built Retrofit instances, paired by name with the builder qualifiers.
 */
package app.di3

import org.koin.core.qualifier.named

object RetrofitQualifiers {
    val kotlin = named("retrofit_kotlin_serialization")
    val kotlinComposite = named("retrofit_kotlin_serialization_composite")
    val kotlinCompositeCamelCase = named("retrofit_kotlin_serialization_composite_camel_case")
}
