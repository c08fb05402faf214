package app.download

import com.tellerel.core.beans.ActionButtonInfo

/**
 * Click callbacks differ by payload: full info object, URL string, or plain text.
 */
interface ActionButtonListener {
    fun onActionButtonClick(action: ActionButtonInfo)
    fun onActionUrlClick(action: String)
    fun onActionTextClick(text: String)
    fun onActionShow()
    fun onActionDismiss()
}
