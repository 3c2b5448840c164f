/*
 * Stand-in for the ADEO Portal app's API server, for tests and local runs. It is an independent
 * counterpart of the app: it knows the API only as JSON over HTTP and uses none of the app's
 * classes.
 *
 * It serves the catalogue in catalogue.json (next to this file, loaded from the classpath) on the
 * JDK's built-in HTTP server, bound to the loopback address on a free port. Every endpoint except
 * /images/ checks the `x-api-key` header (403 when wrong) and the `Authorization` header, an
 * unsigned JWT whose payload has `email` and `exp` (401 when missing, malformed or expired). The
 * caller is known by the token's email. Users created through /users/createuser and their
 * favourite and recent companies are kept in memory, as are the analytics events received. Image
 * URLs in the data file are relative ("images/x.png") and are answered as absolute "signed" URLs
 * on this server; /images/<name> serves a small solid-colour PNG made on request.
 */
package au.gov.wellaza.adeoportal.dev.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

class ADEOServerStub(val apiKey: String) {

    private class HttpError(val status: Int, message: String) : Exception(message)

    private val catalogue: JsonObject = javaClass.getResourceAsStream(DATA_FILE)
        ?.use { JsonParser.parseString(it.readBytes().toString(Charsets.UTF_8)).asJsonObject }
        ?: throw IllegalStateException("$DATA_FILE is not on the classpath")

    /** Every image file name that the data file mentions; other names are answered 404. */
    private val imageNames: Set<String> = HashSet<String>().also { collectImageNames(catalogue, it) }

    /** Users by lower-case email; each record is replaced whole, never changed in place. */
    private val users = ConcurrentHashMap<String, JsonObject>()

    private val receivedEvents = CopyOnWriteArrayList<String>()

    /** The analytics event bodies received, as received, oldest first. */
    val events: List<String> = Collections.unmodifiableList(receivedEvents)

    /** Image file names (e.g. "bpe40-mount.png", or without ".png") to answer 404 for. */
    val brokenImages: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Search texts (lower case) whose answers wait until their latch is opened. */
    val heldSearches: MutableMap<String, CountDownLatch> = ConcurrentHashMap()

    @Volatile private var server: HttpServer? = null
    @Volatile private var executor: ExecutorService? = null
    @Volatile private var url: String? = null
    @Volatile private var startedAt = 0L

    val baseURL: String
        get() = url ?: throw IllegalStateException("The server has not been started")

    /** Starts the server on a free loopback port and returns its base URL, ending in "/". */
    @Synchronized
    fun start(): String {
        url?.let { return it }
        val address = InetAddress.getLoopbackAddress()
        val httpServer = HttpServer.create(InetSocketAddress(address, 0), 0)
        val pool = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "adeo-server-stub").apply { isDaemon = true }
        }
        httpServer.executor = pool
        httpServer.createContext("/") { exchange -> handle(exchange) }
        httpServer.start()
        val host = if (address is Inet6Address) "[${address.hostAddress}]" else address.hostAddress
        server = httpServer
        executor = pool
        startedAt = System.nanoTime()
        return "http://$host:${httpServer.address.port}/".also { url = it }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
        url = null
    }

    /* ---------------------------------------------------------------- HTTP plumbing */

    private val routes: Map<String, (caller: String, body: JsonObject, raw: String) -> JsonElement> = mapOf(
        "POST /amscatalogue/companycategories/retrieve" to { _, body, _ -> companySummaries(body) },
        "POST /amscatalogue/company/details" to { _, body, _ -> companyDetails(body) },
        "POST /amscatalogue/company/search" to { _, body, _ -> search(body) },
        "POST /amscatalogue/additionalcontent/retrieve" to { _, _, _ -> signed(catalogue.get("additionalContent")) },
        "POST /amscatalogue/defenceplatforms/retrieve" to { _, _, _ -> signed(catalogue.get("defencePlatforms")) },
        "POST /amscatalogue/analytics/recordevent" to { _, _, raw -> recordEvent(raw) },
        "POST /users/createuser" to { _, body, _ -> createUser(body) },
        "GET /users/retrievedetails" to { caller, _, _ -> userDetails(caller) },
        "POST /users/updatedetails" to { caller, body, _ -> updateUser(caller, body) }
    )

    private fun handle(exchange: HttpExchange) {
        try {
            val method = exchange.requestMethod
            val path = exchange.requestURI.path
            if (method == "GET" && path.startsWith(IMAGES)) {
                val png = image(path.removePrefix(IMAGES))
                exchange.responseHeaders.set("Content-Type", "image/png")
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.write(png)
                return
            }
            val route = routes["$method $path"] ?: throw HttpError(404, "No such endpoint: $method $path")
            if (exchange.requestHeaders.getFirst("x-api-key") != apiKey) throw HttpError(403, "Invalid API key")
            val caller = callerEmail(exchange.requestHeaders.getFirst("Authorization"))
            val raw = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // The analytics body is plain text, so only the other endpoints parse theirs.
            val body = if (path.endsWith("/recordevent")) JsonObject() else parseObject(raw)
            sendJson(exchange, 200, route(caller, body, raw))
        } catch (e: HttpError) {
            sendJson(exchange, e.status, error(e.status, e.message))
        } catch (e: Exception) {
            sendJson(exchange, 500, error(500, e.toString()))
        } finally {
            exchange.close()
        }
    }

    private fun sendJson(exchange: HttpExchange, status: Int, json: JsonElement) {
        val bytes = json.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun error(status: Int, message: String?) =
        JsonObject().apply { addProperty("status", status); addProperty("message", message) }

    private fun parseObject(raw: String): JsonObject {
        if (raw.isBlank()) return JsonObject()
        val parsed = try { JsonParser.parseString(raw) } catch (e: Exception) { null }
        return parsed?.takeIf { it.isJsonObject }?.asJsonObject
            ?: throw HttpError(400, "The request body is not a JSON object")
    }

    /** Checks the unsigned JWT and returns the caller's lower-case email. */
    private fun callerEmail(token: String?): String {
        val parts = token?.split('.')
        if (parts == null || parts.size != 3) throw HttpError(401, "Missing or malformed token")
        val payload = try {
            decodeSegment(parts[0])
            decodeSegment(parts[1])
        } catch (e: Exception) {
            throw HttpError(401, "Malformed token")
        }
        val exp = payload.get("exp")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asLong
            ?: throw HttpError(401, "Token has no expiry")
        if (exp <= System.currentTimeMillis() / 1000) throw HttpError(401, "Token expired")
        val email = payload.str("email")?.takeIf { it.isNotBlank() } ?: throw HttpError(401, "Token has no email")
        return email.lowercase(Locale.ROOT)
    }

    private fun decodeSegment(segment: String): JsonObject =
        JsonParser.parseString(Base64.getUrlDecoder().decode(segment).toString(Charsets.UTF_8)).asJsonObject

    /* ---------------------------------------------------------------- catalogue */

    private fun companies(): List<JsonObject> = catalogue.getAsJsonArray("companies").map { it.asJsonObject }

    private fun inYear(company: JsonObject, request: JsonObject): Boolean {
        val year = request.str("catalogueYear") ?: return true
        return company.str("catalogueYear") == year
    }

    private fun companySummaries(request: JsonObject): JsonElement = signed(JsonArray().apply {
        for (company in companies().filter { inYear(it, request) }) {
            add(JsonObject().apply { for (key in SUMMARY_KEYS) company.get(key)?.let { add(key, it) } })
        }
    })

    private fun companyDetails(request: JsonObject): JsonElement {
        val uuid = request.str("companyUUID") ?: throw HttpError(400, "companyUUID is missing")
        val company = companies().firstOrNull { it.str("companyUUID") == uuid }
            ?: throw HttpError(404, "No company $uuid")
        return signed(company)
    }

    private fun search(request: JsonObject): JsonElement {
        val results = JsonArray()
        val text = request.str("searchText")?.lowercase(Locale.ROOT)
        if (text.isNullOrEmpty()) return results
        heldSearches[text]?.await()
        for (company in companies().filter { inYear(it, request) }) {
            val fields = mutableListOf(company.str("companyName"), company.str("overview"))
            for (product in company.objects("products")) {
                fields += product.str("productName")
                fields += product.str("displayText")
            }
            for (service in company.objects("services")) {
                fields += service.str("serviceName")
                fields += service.str("displayText")
            }
            // Markup is ignored when matching, but the whole field value is answered.
            val match = fields.filterNotNull().firstOrNull {
                it.replace(TAG, " ").lowercase(Locale.ROOT).contains(text)
            } ?: continue
            results.add(JsonObject().apply {
                addProperty("companyUUID", company.str("companyUUID"))
                addProperty("companyName", company.str("companyName"))
                addProperty("matchingString", match)
            })
        }
        return results
    }

    /** A copy of the element with every relative `...SignedURL` made absolute and "signed". */
    private fun signed(element: JsonElement): JsonElement {
        val copy = element.deepCopy()
        fun walk(e: JsonElement) {
            when {
                e.isJsonArray -> e.asJsonArray.forEach { walk(it) }
                e.isJsonObject -> for (entry in e.asJsonObject.entrySet()) {
                    val relative = entry.value.takeIf { it.isJsonPrimitive }?.asString
                    if (entry.key.endsWith("SignedURL") && relative != null && !relative.contains("://")) {
                        val sig = "%08x".format((apiKey + relative + startedAt).hashCode())
                        entry.setValue(JsonPrimitive("$baseURL$relative?sig=$sig"))
                    } else {
                        walk(entry.value)
                    }
                }
            }
        }
        walk(copy)
        return copy
    }

    private fun collectImageNames(e: JsonElement, into: MutableSet<String>) {
        when {
            e.isJsonArray -> e.asJsonArray.forEach { collectImageNames(it, into) }
            e.isJsonObject -> for ((key, value) in e.asJsonObject.entrySet()) {
                if (key.endsWith("SignedURL") && value.isJsonPrimitive) into += value.asString.substringAfterLast('/')
                else collectImageNames(value, into)
            }
        }
    }

    /* ---------------------------------------------------------------- users and analytics */

    private fun createUser(request: JsonObject): JsonElement {
        val email = request.str("emailAddress")?.trim()?.takeIf { it.isNotEmpty() }
            ?: throw HttpError(400, "emailAddress is missing")
        users.compute(email.lowercase(Locale.ROOT)) { _, old ->
            JsonObject().apply {
                addProperty("userUUID", request.str("userUUID") ?: UUID.randomUUID().toString())
                addProperty("emailAddress", email)
                addProperty("firstName", request.str("firstName"))
                addProperty("lastName", request.str("lastName"))
                addProperty("userStatus", "ACTIVE")
                addProperty("mobileNumber", request.str("mobileNumber"))
                // Signing up again keeps the lists the user already had.
                add("favouriteCompanies", old?.get("favouriteCompanies") ?: JsonArray())
                add("recentCompanies", old?.get("recentCompanies") ?: JsonArray())
            }
        }
        return JsonObject()
    }

    private fun userDetails(caller: String): JsonElement {
        val user = users[caller] ?: throw HttpError(404, "No user $caller")
        return JsonArray().apply { add(user.deepCopy()) }
    }

    private fun updateUser(caller: String, request: JsonObject): JsonElement {
        val favourites = companyReferences(request, "favouriteCompanies")
        val recents = companyReferences(request, "recentCompanies")
        users.computeIfPresent(caller) { _, old ->
            old.deepCopy().apply {
                favourites?.let { add("favouriteCompanies", it) }
                recents?.let { add("recentCompanies", it) }
            }
        } ?: throw HttpError(404, "No user $caller")
        return JsonObject()
    }

    /** The list under [key] reduced to {companyUUID, companyName} items; null when not sent. */
    private fun companyReferences(request: JsonObject, key: String): JsonArray? {
        val value = request.get(key)
        if (value == null || value.isJsonNull) return null
        if (!value.isJsonArray) throw HttpError(400, "$key is not a list")
        return JsonArray().apply {
            for (item in value.asJsonArray) {
                if (!item.isJsonObject) throw HttpError(400, "$key holds a non-object")
                add(JsonObject().apply {
                    addProperty("companyUUID", item.asJsonObject.str("companyUUID"))
                    addProperty("companyName", item.asJsonObject.str("companyName"))
                })
            }
        }
    }

    private fun recordEvent(raw: String): JsonElement {
        if (raw.isEmpty()) throw HttpError(400, "The event is empty")
        receivedEvents += raw
        return JsonObject()
    }

    /* ---------------------------------------------------------------- images */

    private fun image(name: String): ByteArray {
        if (name !in imageNames || name in brokenImages || name.removeSuffix(".png") in brokenImages) {
            throw HttpError(404, "No image $name")
        }
        return solidPng(name.hashCode(), 32)
    }

    /** A size x size PNG of one RGB colour taken from [colour]. */
    private fun solidPng(colour: Int, size: Int): ByteArray {
        val rgb = byteArrayOf((colour shr 16).toByte(), (colour shr 8).toByte(), colour.toByte())
        val pixels = ByteArrayOutputStream()
        repeat(size) {
            pixels.write(0) // filter type "none" at the start of each row
            repeat(size) { pixels.write(rgb) }
        }
        val compressed = ByteArrayOutputStream()
        DeflaterOutputStream(compressed).use { it.write(pixels.toByteArray()) }

        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            val typeBytes = type.toByteArray(Charsets.US_ASCII)
            data.writeInt(body.size)
            data.write(typeBytes)
            data.write(body)
            data.writeInt(CRC32().apply { update(typeBytes); update(body) }.value.toInt())
        }
        val header = ByteArrayOutputStream().also {
            DataOutputStream(it).apply {
                writeInt(size); writeInt(size)
                write(byteArrayOf(8, 2, 0, 0, 0)) // 8-bit RGB, default compression, filter and no interlace
            }
        }
        chunk("IHDR", header.toByteArray())
        chunk("IDAT", compressed.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    private companion object {
        const val DATA_FILE = "/au/gov/wellaza/adeoportal/dev/server/catalogue.json"
        const val IMAGES = "/images/"
        val SUMMARY_KEYS = listOf(
            "companyUUID", "companyName", "logoSignedURL", "catalogueCategories", "catalogueCapabilities", "catalogueYear"
        )
        val TAG = Regex("<[^>]*>")

        fun JsonObject.str(key: String): String? =
            get(key)?.takeIf { it.isJsonPrimitive }?.asString

        fun JsonObject.objects(key: String): List<JsonObject> =
            get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject }
                ?: emptyList()
    }
}

/** Runs the stand-in until the process is stopped: `ADEOServerStubKt <api-key>` prints the base URL. */
fun main(args: Array<String>) {
    val apiKey = args.firstOrNull() ?: System.getenv("ADEO_API_KEY")
        ?: throw IllegalArgumentException("Give the API key as the first argument or in ADEO_API_KEY")
    val stub = ADEOServerStub(apiKey)
    println(stub.start())
    Runtime.getRuntime().addShutdownHook(Thread { stub.stop() })
}
