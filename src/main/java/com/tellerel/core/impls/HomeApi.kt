package com.tellerel.core.impls

import com.tellerel.core.beans.Home648Bean
import com.tellerel.core.beans.MainPageInfo

object HomeApi {
    /** The home feed's sections, or null. */
    fun getMainPage(callback: (MainPageInfo?) -> Unit) = apiRequest("home", "index", mapOf(), callback)

    /** The 648 promotion card for this device, or null. */
    fun get648Card(callback: (Home648Bean?) -> Unit) = apiRequest("home", "card648", mapOf(), callback)
}
