package com.tellerel.core.impls

import app.download.LoadCallback
import com.tellerel.core.beans.MallGoods
import com.tellerel.core.beans.PageVo
import com.tellerel.core.beans.PointDetail

object PointApi {
    /** Page [page] of the user's points ledger tab [tab] (0 income, 1 spending). */
    fun getPointDetails(tab: Int, page: Int, callback: LoadCallback) = loadLedger("point", tab, page, callback)

    /** The points mall's goods of [kind] (0 physical, 1 virtual); null when the server refuses. */
    fun getMallGoods(kind: Int, callback: (ArrayList<MallGoods>?) -> Unit) =
        apiRequest("mall", "goods", mapOf("type" to kind), callback)

    /** Hands [callback] the rows, the next page and the page count, then finishes it. */
    internal fun loadLedger(ct: String, tab: Int, page: Int, callback: LoadCallback) =
        apiRequest<PageVo<PointDetail>>(ct, "detail", mapOf("tab" to tab, "page" to page)) {
            if (it != null) callback.onListLoaded(it.data, page + 1, it.max_p)
            callback.onFinish()
        }
}
