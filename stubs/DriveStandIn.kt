// Stand-in for Google Drive's v3 service: a small server on loopback that serves the calls that
// DriveSync's Drive client makes (the files list in the appDataFolder space, a file's content with
// alt=media, which the client fetches under download/, and create with a resumable media upload)
// and keeps the files' metadata and bytes. It lists files in the order they were made unless
// orderBy asks for createdTime or modifiedTime (with desc to reverse), and refuses a request with no
// bearer token. DriveSync is pointed at it with the system property drive.root.url.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPInputStream

class DriveStandIn : AutoCloseable {
    class StoredFile(val id: String, val name: String, val parents: List<String>, val mimeType: String?, val bytes: ByteArray)

    private val gson = Gson()
    private val ids = AtomicInteger()
    private val sessions = ConcurrentHashMap<String, JsonObject>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** In the order they were made; nothing modifies a file, so that is also modifiedTime's order. */
    val files = CopyOnWriteArrayList<StoredFile>()
    val rootUrl get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val gzip = exchange.requestHeaders.getFirst("Content-Encoding") == "gzip"
        val body = (if (gzip) GZIPInputStream(exchange.requestBody) else exchange.requestBody).readBytes()
        if (exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true) {
            return reply(exchange, 401, mapOf("error" to mapOf("code" to 401, "message" to "Login Required")))
        }
        when {
            exchange.requestMethod == "GET" && path == "/drive/v3/files" -> {
                val inSpaces = files.filter { file -> query["spaces"].orEmpty().split(',').any { it in file.parents } }
                val key = query["orderBy"]?.split(',')?.first()?.trim()?.split(' ')
                if (key != null && key[0] !in setOf("createdTime", "modifiedTime")) {
                    return reply(exchange, 400, mapOf("error" to mapOf("code" to 400, "message" to "Invalid orderBy")))
                }
                val listed = (if (key?.getOrNull(1) == "desc") inSpaces.reversed() else inSpaces)
                    .take(query["pageSize"]?.toInt() ?: 100)
                reply(exchange, 200, mapOf("kind" to "drive#fileList", "files" to listed.map(::metadata)))
            }
            exchange.requestMethod == "GET" && path.startsWith("/download/drive/v3/files/") && query["alt"] == "media" -> {
                val file = files.firstOrNull { it.id == path.removePrefix("/download/drive/v3/files/") }
                    ?: return reply(exchange, 404, mapOf("error" to mapOf("code" to 404, "message" to "File not found")))
                exchange.sendResponseHeaders(200, file.bytes.size.toLong())
                exchange.responseBody.write(file.bytes)
            }
            exchange.requestMethod == "POST" && path == "/upload/drive/v3/files" && query["uploadType"] == "resumable" -> {
                val session = ids.incrementAndGet().toString()
                val metadata = if (body.isEmpty()) JsonObject() else gson.fromJson(String(body), JsonObject::class.java)
                metadata.addProperty("mimeType", metadata.get("mimeType")?.asString ?: exchange.requestHeaders.getFirst("X-Upload-Content-Type"))
                sessions[session] = metadata
                exchange.responseHeaders.add("Location", "${rootUrl}upload/drive/v3/files?uploadType=resumable&upload_id=$session")
                exchange.sendResponseHeaders(200, -1)
            }
            exchange.requestMethod == "PUT" && path == "/upload/drive/v3/files" && sessions.containsKey(query["upload_id"]) -> {
                val metadata = sessions.remove(query["upload_id"])!!
                val file = StoredFile(
                    "file" + ids.incrementAndGet(),
                    metadata.get("name")?.asString ?: "Untitled",
                    metadata.getAsJsonArray("parents")?.map { it.asString } ?: emptyList(),
                    metadata.get("mimeType")?.asString,
                    body,
                )
                files.add(file)
                reply(exchange, 200, metadata(file))
            }
            else -> reply(exchange, 404, mapOf("error" to mapOf("code" to 404, "message" to "Not served: $path")))
        }
    }

    private fun metadata(file: StoredFile) =
        mapOf("kind" to "drive#file", "id" to file.id, "name" to file.name, "mimeType" to file.mimeType, "parents" to file.parents)

    private fun reply(exchange: HttpExchange, status: Int, json: Any) {
        val bytes = gson.toJson(json).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)
}
