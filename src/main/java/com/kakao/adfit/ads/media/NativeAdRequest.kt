/*
 * Holds the targeting parameters for NativeAdLoader's request-based load, built through chained
 * builders whose setters return the builder. Content and User follow the same builder pattern and
 * become Base64 JSON headers in the loader. The loader throws for an ad count of zero or less, so
 * setAdCount has to be called with a positive value.
 */
package com.kakao.adfit.ads.media

/**
 * The private constructor leaves Builder as the only way to create an instance.
 */
class NativeAdRequest private constructor(
    val adCount: Int,
    val keyword: String?,
    val excludeKeyword: String?,
    val content: Content?,
    val user: User?
) {

    class Builder {
        /**
         * Left at 0, load throws IllegalArgumentException.
         */
        private var adCount = 0
        private var keyword: String? = null
        private var excludeKeyword: String? = null
        private var content: Content? = null
        private var user: User? = null

        fun setAdCount(adCount: Int) = apply {
            this.adCount = adCount
        }

        /**
         * Sent as the "ukeyword" extra, and only when non-blank; a null or blank value sends
         * nothing.
         */
        fun setKeyword(keyword: String?) = apply {
            this.keyword = keyword
        }

        /**
         * Sent as the "exckeywords" extra under the same non-blank rule.
         */
        fun setExcludeKeyword(excludeKeyword: String?) = apply {
            this.excludeKeyword = excludeKeyword
        }

        fun setContent(content: Content?) = apply {
            this.content = content
        }

        fun setUser(user: User?) = apply {
            this.user = user
        }

        fun build(): NativeAdRequest {
            return NativeAdRequest(
                adCount = adCount,
                keyword = keyword,
                excludeKeyword = excludeKeyword,
                content = content,
                user = user
            )
        }
    }

    /**
     * Each non-null field becomes a key in the content header. searchKeyword maps to "search",
     * keywords to "kwarray", categoryTaxonomies to "cattax", categories to "cat" and
     * sectionCategories to "sectioncat"; id, url and title keep their names.
     */
    class Content private constructor(
        val id: String?,
        val url: String?,
        val title: String?,
        val searchKeyword: String?,
        val keywords: List<String>?,
        val categoryTaxonomies: Int?,
        val categories: List<String>?,
        val sectionCategories: List<String>?
    ) {
        class Builder {
            private var id: String? = null
            private var url: String? = null
            private var title: String? = null
            private var searchKeyword: String? = null
            /**
             * A list given here is written element by element as a JSON array, and an empty list
             * still produces the key.
             */
            private var keywords: List<String>? = null
            private var categoryTaxonomies: Int? = null
            private var categories: List<String>? = null
            private var sectionCategories: List<String>? = null

            fun setId(id: String?) = apply {
                this.id = id
            }

            fun setUrl(url: String?) = apply {
                this.url = url
            }

            fun setTitle(title: String?) = apply {
                this.title = title
            }

            fun setSearchKeyword(searchKeyword: String?) = apply {
                this.searchKeyword = searchKeyword
            }

            fun setKeywords(keywords: List<String>?) = apply {
                this.keywords = keywords
            }

            fun setCategoryTaxonomies(categoryTaxonomies: Int?) = apply {
                this.categoryTaxonomies = categoryTaxonomies
            }

            fun setCategories(categories: List<String>?) = apply {
                this.categories = categories
            }

            fun setSectionCategories(sectionCategories: List<String>?) = apply {
                this.sectionCategories = sectionCategories
            }

            fun build(): Content {
                return Content(
                    id = id,
                    url = url,
                    title = title,
                    searchKeyword = searchKeyword,
                    keywords = keywords,
                    categoryTaxonomies = categoryTaxonomies,
                    categories = categories,
                    sectionCategories = sectionCategories
                )
            }
        }
    }

    /**
     * Its keywords are sent as "kwarray" in the user header; with null keywords the header still
     * goes out as an empty JSON object.
     */
    class User private constructor(
        val keywords: List<String>?
    ) {
        class Builder {
            private var keywords: List<String>? = null

            /**
             * Unlike the other setters it takes a non-null list, so the keywords stay null only if
             * this setter is never called.
             */
            fun setKeywords(keywords: List<String>) = apply {
                this.keywords = keywords
            }

            fun build(): User {
                return User(keywords = keywords)
            }
        }
    }
}
