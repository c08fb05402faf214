/*
 * Reports a page index change, and a page title and URL, either possibly null.
 */
package app.download

interface PageEventListener {
    fun onPageChanged(page: Int)
    fun onPageInfoChanged(title: String?, url: String?)
}
