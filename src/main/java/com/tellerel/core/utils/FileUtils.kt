/*
 * Helpers for deleting a file and checking whether one exists.
 */
package com.tellerel.core.utils

import java.io.File

object FileUtils {
    @JvmStatic
    fun deleteFile(path: String): Boolean {
        val file = File(path)
        // Returns true when the file is gone afterwards, so a file that was already missing counts
        // as success.
        return !file.exists() || file.delete()
    }

    @JvmStatic
    fun isFileExists(file: File?): Boolean = file != null && file.exists()
}
