package app.download

import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.beans.GameDetailV4

interface DownloadActionListener {
    /**
     * gameInfo and task may be null; only id is always present.
     */
    fun clickDownLoad(
        id: Int,
        gameInfo: GameDetailV4?,
        task: DownTaskBean?,
        progress: Float
    )

    fun startDowning(
        id: Int,
        gameInfo: GameDetailV4?,
        task: DownTaskBean?
    )
}
