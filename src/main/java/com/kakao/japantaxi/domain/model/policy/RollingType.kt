/*
 * Kinds a Rolling can declare through its type field.
 */
package com.kakao.japantaxi.domain.model.policy

enum class RollingType {
    DEFAULT, IMAGE
}
