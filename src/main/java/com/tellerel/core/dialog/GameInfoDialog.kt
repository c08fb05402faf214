/*
 * Fills every view in init from the game bean, so the dialog is complete before show. A
 * GameDetailV4 is built from the bean's name, aurl, package, icon and size for the download
 * button. Each show call is reported to EventTracker with the popup id and the source float.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.enums.PanelType
import com.tellerel.core.R
import com.tellerel.core.beans.GameDetailV4
import com.tellerel.core.beans.GlobalGameInfoBean
import com.tellerel.core.manager.EventTracker
import com.tellerel.core.utils.image.loadImage
import com.tellerel.core.views.download.DownloadButton

/** The game behind the global float badge: icon, name, kind and size, welfare or description. */
class GameInfoDialog(activity: Activity, private val game: GlobalGameInfoBean, private val popupId: String) :
    Dialog(activity) {

    init {
        setContentView(R.layout.dialog_game_info)
        loadImage(context, findViewById(R.id.icon), game.icon)
        findViewById<TextView>(R.id.name).text = game.name
        findViewById<TextView>(R.id.info).text = context.getString(R.string.game_info_kind_size, game.type_name, game.size)
        // An empty fuli_info shows content instead.
        findViewById<TextView>(R.id.content).text = game.fuli_info.ifEmpty { game.content }
        findViewById<View>(R.id.close).setOnClickListener { dismiss() }
        val detail = GameDetailV4().apply { name = game.name; aurl = game.aurl; android_package = game.android_package; icon = game.icon; size = game.size }
        // Outside a FragmentActivity the download button is left unbound.
        if (activity is FragmentActivity) {
            findViewById<DownloadButton>(R.id.downloadButton).bind(game.gid.toString(), detail, 1, PanelType.floatDialog.value, activity)
        }
    }

    override fun show() {
        super.show()
        // Runs on every show call, so showing the same dialog twice reports twice.
        EventTracker.trackGameDownloadPopupShow(game.gid.toString(), game.name, popupId, "float")
    }
}
