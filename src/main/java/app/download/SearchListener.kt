/*
 * Reports the edited search keyword, and a possibly null list of game results.
 */
package app.download

import com.tellerel.core.beans.GameSearchResult

interface SearchListener {
    fun onKeywordChanged(keyword: String)
    fun onSearchResults(result: ArrayList<GameSearchResult>?)
}
