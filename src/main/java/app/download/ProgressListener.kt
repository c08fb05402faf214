/*
 * Receives progress updates, each given as a single Float value.
 */
package app.download

interface ProgressListener {
    /**
     * 更新进度
     */
    fun onProgress(progress: Float)
}
