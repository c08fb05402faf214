package com.tellerel.core.beans

import androidx.databinding.ObservableField
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

/**
 * One stored download task per url. state: 0 new, 1 downloading, 3 done, 4 removed, 5 paused,
 * 7 installed; process is 0–100. The ignored fields only feed the download list's rows.
 */
class DownTaskBean : LitePalSupport() {
    var url: String = ""
    var name: String = ""
    var icon: String = ""
    var packageName: String = ""
    var size: String = ""
    var gameId: String = ""
    var state: Int = 0
    var process: Float = 0f
    var clickPause: Boolean = false

    @Column(ignore = true)
    var speed = ObservableField<String>()

    @Column(ignore = true)
    var downLoadTime = ObservableField<String>()

    @Column(ignore = true)
    var downingStatus = ObservableField<Int>()

    @Column(ignore = true)
    var netWorkError = ObservableField(false)
}
