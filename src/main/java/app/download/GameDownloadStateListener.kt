/*
 * Receives a game's download and install lifecycle as separate events, from waiting through
 * downloading, pausing, completion or failure, to installing and installed, plus cancellation,
 * deletion, update, generic progress and state-change notices. Every event carries the same three
 * values: the game details, which may be null, the id, and a Float progress.
 */
package app.download

import com.tellerel.core.beans.GameDetailV4

interface GameDownloadStateListener {
    fun onWaiting(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onStart(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onDownloading(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onPaused(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onResumed(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onCompleted(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onFailed(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onInstalling(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onInstalled(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onCancelled(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onDeleted(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onUpdated(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onProgress(gameInfo: GameDetailV4?, id: Int, progress: Float)

    fun onStateChanged(gameInfo: GameDetailV4?, id: Int, progress: Float)
}
