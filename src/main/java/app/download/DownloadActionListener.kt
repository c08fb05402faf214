package app.download

import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.beans.GameDetailV4

interface DownloadActionListener {
    /**
     * gameInfo and t may be null; only id is always present.
     */
    fun clickDownLoad(
        id: Int,
        gameInfo: GameDetailV4?,
        t: DownTaskBean?,
        logListener: Float
    )

    fun startDowning(
        id: Int,
        gameInfo: GameDetailV4?,
        t: DownTaskBean?
    )
}
