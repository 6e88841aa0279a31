package com.kakao.japantaxi.base

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.QualifierValue
import kotlin.reflect.KClass

/**
 * Koin qualifier naming a mapper by its source and target classes (plus an optional name when two
 * mappers share both classes).
 */
data class MappingKey(
    val from: KClass<*>,
    val to: KClass<*>,
    val name: String = ""
) : Qualifier {
    override val value: QualifierValue
        get() = "${from.qualifiedName}->${to.qualifiedName}:$name"
}
