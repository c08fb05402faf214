package com.tellerel.core.views.download

/** The server's download status of a game (GameDetailV4.download_status). */
enum class DownloadType(val value: Int) {
    STATUS_NOT_ONLINE(0),
    STATUS_PUBLISHED(1),
    STATUS_NOT_AVAILABLE(2)
}
