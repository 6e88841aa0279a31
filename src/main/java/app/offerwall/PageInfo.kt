/*
 * A mutable pair of the current page number and the total page count.
 */
package app.offerwall

class PageInfo(
    var currentPage: Int,
    var totalPage: Int,
)
