/*
 * Base for the contact chooser's option rows: each has a checked flag and a fixed view type that
 * tells which kind of row it is.
 */
package com.kakao.t.library.contactchooserdialog.model

abstract class ContactOptionVo(
    open val isChecked: Boolean = false,
    val viewType: ViewType
) {
    enum class ViewType {
        MYSELF,
        CONTACT_ADDRESS,
        DIRECT_INPUT
    }

    /**
     * Returns a copy with the new flag for the three known subclasses; any other subclass gets
     * itself back unchanged.
     */
    fun setIsChecked(isChecked: Boolean): ContactOptionVo = when (this) {
        is MyselfVo -> copy(isChecked = isChecked)
        is ContactAddressVo -> copy(isChecked = isChecked)
        is DirectInputVo -> copy(isChecked = isChecked)
        else -> this
    }

    /**
     * Equality here matches on view type alone; data subclasses generate their own equality
     * instead.
     */
    override fun equals(other: Any?) = this.hashCode() == other.hashCode()

    override fun hashCode() = viewType.hashCode()
}
