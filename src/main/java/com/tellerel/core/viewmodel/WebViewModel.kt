/*
 * Every setter uses postValue, which can be called off the main thread and delivers on it; several
 * posts made before delivery collapse into the last one. A new observer receives the latest value,
 * so a one-off event such as close can reach a screen again after it is recreated.
 */
package com.tellerel.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tellerel.core.beans.ActionButtonInfo

/** What a page asks of its screen through the "CommonWebJsApi" bridge; set from the bridge's thread. */
class WebViewModel : ViewModel() {
    /**
     * back stays private behind backEvent, so only this class can post it; the other fields are
     * public and mutable.
     */
    private val back = MutableLiveData<Unit>()
    val close = MutableLiveData<Unit>()
    val title = MutableLiveData<String>()
    val actionButton = MutableLiveData<ActionButtonInfo>()
    val openUrl = MutableLiveData<String>()
    val titleBackground = MutableLiveData<String>()

    fun backEvent(): LiveData<Unit> = back

    fun back() = back.postValue(Unit)

    fun closeWebView() = close.postValue(Unit)

    fun setTitle(title: String) = this.title.postValue(title)

    fun setActionButton(text: String, textSize: Float, textColor: String, callback: String) =
        actionButton.postValue(ActionButtonInfo(text, textSize, textColor, callback))

    fun openWebView(url: String) = openUrl.postValue(url)

    fun setTitleBackground(color: String) = titleBackground.postValue(color)
}
