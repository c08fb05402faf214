/*
 * Runs a command through a fresh sh process and returns what it prints to stdout, and reads
 * Android system properties through reflection. execute writes the command to the shell's stdin,
 * closes it, collects output with readText and then waits for the process. The finally block
 * closes both streams and destroys the process however the try ends.
 */
package shell

import android.annotation.SuppressLint
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import kotlin.concurrent.thread

class ShellExecutor {

    fun execute(command: String): String? {
        var process: Process? = null
        var bufferedOutputStream: BufferedOutputStream? = null
        var bufferedInputStream: BufferedInputStream? = null
        try {
            process = Runtime.getRuntime().exec("sh")
            bufferedOutputStream = BufferedOutputStream(process.outputStream)
            bufferedInputStream = BufferedInputStream(process.inputStream)
            bufferedOutputStream.write(command.toByteArray())
            bufferedOutputStream.flush()
            // Closing stdin gives sh end of input, so it runs the command and exits instead of
            // waiting for more.
            bufferedOutputStream.close()
            // stderr is drained on its own thread and stdout is read to its end before waitFor,
            // so no full pipe can block sh. Any exception on the way returns null.
            process.errorStream.let { thread { runCatching { it.readBytes() } } }
            return readText(bufferedInputStream).also { process.waitFor() }
        } catch (e: Exception) {
        } finally {
            try {
                bufferedOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                bufferedInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (process != null) {
                process.destroy()
            }
        }
        // Reached only when an exception skipped the return inside try.
        return null
    }

    @SuppressLint("PrivateApi")
    fun getSystemProperty(propName: String): String? {
        var property: String? = null
        try {
            // Calls the hidden SystemProperties.get(String) by reflection, and any failure,
            // including a missing class or method, leaves null.
            property = Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java).invoke(null, propName) as String
        } catch (throwable: Throwable) {
        }
        return property
    }

    companion object {
        private fun readText(bufferedInputStream: BufferedInputStream?): String {
            // Null yields an empty string.
            if (bufferedInputStream == null) return ""
            val bytes = ByteArray(512)
            val stringBuilder = StringBuilder()
            // On a read exception the loop stops and the text gathered so far is returned.
            try {
                var readLen:Int
                // Reading stops at end of stream (-1).
                do {
                    readLen = bufferedInputStream.read(bytes)
                    if (readLen > 0) {
                        stringBuilder.append(String(bytes, 0, readLen))
                    }
                } while (readLen != -1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return stringBuilder.toString()
        }
    }
}
