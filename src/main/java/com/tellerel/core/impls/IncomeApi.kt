package com.tellerel.core.impls

import app.download.LoadCallback

object IncomeApi {
    /** Page [page] of the user's income ledger tab [tab] (0 income, 1 spending). */
    fun getIncomeDetails(tab: Int, page: Int, callback: LoadCallback) = PointApi.loadLedger("income", tab, page, callback)
}
