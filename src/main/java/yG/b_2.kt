/*
 * Adds a scope and closeScope to a_2 and makes koin abstract with a narrower type.
 */
package yG

interface b_2 : a_2 {
    val scope: JG.a_2

    override val koin: xG.a_2

    @Deprecated("not used internaly anymore")
    fun closeScope()
}
