package com.tellerel.core.views.download

/** A download button's state: the codes of DownTask's rows, and two that only the button shows. */
enum class DownloadStatus(val value: Int) {
    NORMAL(0),
    DOWNLOADING(1),
    DOWNLOAD_WAIT(2),
    DOWNLOAD_FINISH(3),
    DOWNLOAD_ERROR(4),
    PAUSH_STATUS(5),
    INSTALL_SUCESS(7),
    DOWNLOAD_NO_ONLINE(8),
    CAN_NOT_DOWNLOAD(9)
}
