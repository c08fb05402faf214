// The backend stand-in's games: the "games" rows of seed.json (keyed by gid), their info requests,
// and each game's APK at its aurl (built with aapt for the game's package, streamed with Range support).
package com.tellerel.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.nio.file.Files
import kotlin.random.Random

internal object GameHandlers {
    val routes: Map<String, (Map<String, String>) -> Any?> = mapOf(
        "game/float_info" to ::floatInfo,
    )

    private val apks = mutableMapOf<String, ByteArray>()

    /** The game row with its aurl (a path on this server in seed.json) made a full URL; null when unknown. */
    fun game(gid: String?): JsonObject? {
        val row = BackendServer.list("games").map { it.asJsonObject }.firstOrNull { it["gid"]?.asString == gid } ?: return null
        return row.deepCopy().apply {
            val aurl = get("aurl")?.asString.orEmpty()
            if (aurl.isNotEmpty()) addProperty("aurl", System.getProperty(BackendServer.SETTING) + aurl)
        }
    }

    private fun floatInfo(p: Map<String, String>): Any = game(p["gid"]) ?: throw BackendServer.Fail("游戏不存在")

    /** Answers GET /apk/<gid>.apk; false for any other path. */
    fun serveApk(ex: HttpExchange): Boolean {
        val gid = Regex("/apk/(\\w+)\\.apk").matchEntire(ex.requestURI.path)?.groupValues?.get(1) ?: return false
        val game = game(gid)
        if (game == null) {
            ex.sendResponseHeaders(404, -1)
            ex.close()
            return true
        }
        val bytes = synchronized(apks) { apks.getOrPut(gid) { buildApk(game) } }
        val range = Regex("bytes=(\\d+)-(\\d*)").matchEntire(ex.requestHeaders.getFirst("Range").orEmpty())
        val from = range?.groupValues?.get(1)?.toInt() ?: 0
        val to = range?.groupValues?.get(2)?.takeIf { it.isNotEmpty() }?.toInt()?.coerceAtMost(bytes.size - 1) ?: (bytes.size - 1)
        ex.responseHeaders.add("Content-Type", "application/vnd.android.package-archive")
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        if (range != null) ex.responseHeaders.add("Content-Range", "bytes $from-$to/${bytes.size}")
        ex.sendResponseHeaders(if (range != null) 206 else 200, (to - from + 1).toLong())
        ex.responseBody.use { out ->
            // A steady pace, so that progress can be watched and a download paused midway.
            for (start in from..to step CHUNK) {
                out.write(bytes, start, minOf(CHUNK, to - start + 1))
                out.flush()
                Thread.sleep(PAUSE_MS)
            }
        }
        return true
    }

    /** An APK of the game's package and name, padded with an asset so that it downloads in steps. */
    private fun buildApk(game: JsonObject): ByteArray {
        val dir = Files.createTempDirectory("apk").toFile()
        val manifest = File(dir, "AndroidManifest.xml")
        manifest.writeText(
            """<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="${game["android_package"].asString}"
               android:versionCode="1" android:versionName="1.0"><application android:label="${game["name"].asString}" /></manifest>"""
        )
        File(dir, "assets").mkdirs()
        File(dir, "assets/data.bin").writeBytes(Random(game["gid"].asInt).nextBytes(APK_PADDING))
        val apk = File(dir, "game.apk")
        val proc = ProcessBuilder(
            "aapt", "package", "-f", "-M", manifest.path, "-A", File(dir, "assets").path,
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.path
        ).redirectErrorStream(true).start()
        val out = proc.inputStream.bufferedReader().readText()
        check(proc.waitFor() == 0) { "aapt failed: $out" }
        return apk.readBytes().also { dir.deleteRecursively() }
    }

    private const val APK_PADDING = 256 * 1024
    private const val CHUNK = 16 * 1024
    private const val PAUSE_MS = 60L
}
