package app.download

import com.tellerel.core.beans.MiniGameVo

interface MiniGameListener {
    fun onMiniGameClick(game: MiniGameVo)
    /**
     * onMiniGameAction identifies the action by an Int type plus name and module id.
     */
    fun onMiniGameAction(type: Int, name: String, moduleId: Int)
}
