// The backend stand-in: the app's server, on loopback, with its state in memory (seeded from seed.json).
package com.tellerel.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

object BackendServer {
    /** The setting (system property; WEHAYOO_API in the environment) that points the app's API hosts here. */
    const val SETTING = "wehayoo.api"

    internal val gson: Gson = GsonBuilder().serializeNulls().create()
    private var server: HttpServer? = null

    /** The live records: one JSON array per kind ("users", "events", ...). */
    lateinit var store: JsonObject
        internal set

    /** Thrown by a handler to answer code 0 with its message. */
    class Fail(message: String) : Exception(message)

    /** The handlers by "ct/ac": this file's, then each area's (one object per area beside this file). */
    private val routes: Map<String, (Map<String, String>) -> Any?> = mapOf(
        "user/info" to ::userInfo,
        "event/report" to ::eventReport,
    ) + LoginHandlers.routes + TaskHandlers.routes + GameHandlers.routes + DetailHandlers.routes + RouterHandlers.routes + HomeHandlers.routes + CategoryHandlers.routes + SearchHandlers.routes + MineHandlers.routes + MiniGameHandlers.routes

    /** Starts the server (port 0: any free port) once, sets [SETTING] and returns the base URL. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = 0): String {
        val running = server ?: run {
            val seed = File("stubs/com/tellerel/backend/seed.json")
            store = gson.fromJson(seed.readText(), JsonObject::class.java)
            HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
                createContext("/") { handle(it) }
                executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
                start()
            }
        }
        server = running
        val base = "http://${InetAddress.getLoopbackAddress().hostAddress}:${running.address.port}/"
        System.setProperty(SETTING, base)
        return base
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(SETTING)
    }

    private fun handle(ex: HttpExchange) {
        if (GameHandlers.serveApk(ex)) return
        val params = parse(ex.requestURI.rawQuery) + parse(ex.requestBody.readBytes().toString(Charsets.UTF_8))
        val reply = JsonObject()
        try {
            val route = routes["${params["ct"]}/${params["ac"]}"] ?: throw Fail("unknown request ${params["ct"]}/${params["ac"]}")
            val data = synchronized(this) { route(params) }
            reply.addProperty("code", 1)
            reply.addProperty("message", "ok")
            reply.add("data", gson.toJsonTree(data))
        } catch (e: Fail) {
            reply.addProperty("code", 0)
            reply.addProperty("message", e.message)
        }
        val bytes = gson.toJson(reply).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parse(form: String?): Map<String, String> = form.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { val kv = it.split('=', limit = 2); decode(kv[0]) to decode(kv.getOrElse(1) { "" }) }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    /** Page p["page"] (from 1) of [items], [size] a page, in the app's paging shape (count, count_page, page, size, list). */
    internal fun pageOf(items: List<Any>, p: Map<String, String>, size: Int): Any {
        val page = p["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        return mapOf(
            "count" to items.size,
            "count_page" to (items.size + size - 1) / size,
            "page" to page,
            "size" to size,
            "list" to items.drop((page - 1) * size).take(size),
        )
    }

    internal fun list(kind: String) = store.getAsJsonArray(kind) ?: JsonArray().also { store.add(kind, it) }

    internal fun userByToken(token: String?): JsonObject =
        list("users").map { it.asJsonObject }.firstOrNull { it["token"]?.asString == token && !token.isNullOrEmpty() }
            ?: throw Fail("登录已失效，请重新登录")

    private fun userInfo(p: Map<String, String>): Any =
        userByToken(p["uid"]).deepCopy().apply { remove("token"); remove("password") }

    /** Keeps the event with every field the app sent. */
    private fun eventReport(p: Map<String, String>): Any? {
        list("events").add(gson.toJsonTree(p - "ct" - "ac"))
        return null
    }
}
