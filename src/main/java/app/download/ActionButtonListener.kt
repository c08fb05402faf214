package app.download

import com.tellerel.core.beans.ActionButtonInfo

/**
 * What a web page asks of the screen that shows it: its action button, title and title background,
 * closing, or going back.
 */
interface ActionButtonListener {
    fun onActionButtonChanged(info: ActionButtonInfo)
    fun onTitleBackgroundChanged(color: String)
    fun onTitleChanged(title: String)
    fun onClose()
    fun onBack()
}
