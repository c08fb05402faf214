package com.tellerel.core.impls

import com.tellerel.core.dao.AppStorage
import com.tellerel.core.manager.accountRequest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The user's mini-game launches, recorded on the server. */
object GameStats {
    private val scope = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, e -> e.printStackTrace() })

    fun markLaunched(appid: String) {
        scope.launch { accountRequest("minigame", "launch", "appid" to appid, "uid" to AppStorage.getToken()) }
    }
}
