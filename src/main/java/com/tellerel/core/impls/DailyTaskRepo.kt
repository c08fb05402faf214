package com.tellerel.core.impls

import com.tellerel.core.beans.DailyTaskNewBean

object DailyTaskRepo {
    /** The session user's daily and verification tasks, or null. */
    fun fetchDailyTask(callback: (DailyTaskNewBean?) -> Unit) = apiRequest("task", "daily", emptyMap(), callback)
}
