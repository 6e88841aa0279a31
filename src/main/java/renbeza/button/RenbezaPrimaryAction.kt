/*
 * Empty click handler for the primary button; pressing it does nothing.
 */
package renbeza.button

internal val RenbezaPrimaryAction:()-> Unit = {}
