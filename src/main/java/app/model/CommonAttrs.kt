/*
 * Groups favorite sentences, simple chat messages and ServiceIntro entries, with a toString
 * listing all three.
 */
package app.model

data class CommonAttrs(
    val favoriteSentences: List<String>,
    val chatSimpleMessages: List<String>,
    val serviceIntro: List<ServiceIntro>
    ){
        override fun toString(): String = "CommonAttrs(favoriteSentences=$favoriteSentences, chatSimpleMessages=$chatSimpleMessages, serviceIntro=$serviceIntro)"
}
