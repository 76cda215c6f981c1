/*
 * Stub: a replacement for the app's back end (the transit feed under /hermes/, the account and
 * on-demand API under /v1/, the update check under /config/ and feedback under /feedback/), which
 * can't be had here. It listens on 127.0.0.1 on a free port, is seeded from
 * replacementserver/seed.json, keeps its state in memory and computes every answer from the
 * request and that state. Errors come back in the IxnoniaApiError shape.
 */
package com.ixnonia.android.rider.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class ReplacementServer private constructor(seed: JsonObject) {

    /** Thrown by a handler to answer with an IxnoniaApiError body. */
    class ApiError(val code: Int, val description: String, val parameter: String? = null, val data: JsonObject? = null) :
        Exception(description)

    private class Request(
        val method: String,
        val path: List<String>,
        val query: Map<String, String>,
        val authorization: String?,
        val body: String
    ) {
        fun json(): JsonObject = try {
            JsonParser.parseString(body).asJsonObject
        } catch (e: RuntimeException) {
            throw ApiError(400, "The body is not a JSON object")
        }

        fun query(name: String): String = query[name] ?: throw ApiError(400, "$name is required", name)

        fun double(name: String): Double =
            query(name).toDoubleOrNull() ?: throw ApiError(400, "$name must be a number", name)
    }

    private val gson = Gson()
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    private val agencies = seed.getAsJsonArray("agencies").map { it.asJsonObject }
    private val stops = seed.getAsJsonArray("stops").map { it.asJsonObject }.associateBy { it.int("id") }
    private val routes = seed.getAsJsonArray("routes").map { it.asJsonObject }
    private val vehicles = seed.getAsJsonArray("vehicles").map { it.asJsonObject }
    private val arrivals = seed.getAsJsonArray("arrivals").map { it.asJsonObject }
    private val announcements = seed.getAsJsonArray("announcements").map { it.asJsonObject }
    private val serviceAlerts = seed.getAsJsonArray("serviceAlerts").map { it.asJsonObject }
    private val voterInfo = seed.getAsJsonArray("voterInfo").map { it.asJsonObject }
    private val users = seed.getAsJsonArray("users").map { it.asJsonObject }.associateByTo(mutableMapOf()) { it.str("username") }
    private val rides = mutableListOf<JsonObject>()
    private val tokens = mutableMapOf<String, String>()
    private val refreshTokens = mutableMapOf<String, String>()
    /** The push settings each user's session sent last, by username. */
    val pushSettings = mutableMapOf<String, JsonObject>()
    /** Every push-settings body received, in order, with or without a session. */
    val pushSettingsReceived = mutableListOf<JsonObject>()
    private val arrivalNotifications = mutableListOf<JsonObject>()
    private var nextId = 100

    /** Every feedback body received, in order. */
    val feedback = mutableListOf<JsonObject>()

    /** The departure_time of every trip-plan request, in order, as it was sent. */
    val tripPlanDepartures = mutableListOf<String>()

    /** The address of every voter-info query received, in order. */
    val voterInfoAddresses = mutableListOf<String>()

    /** While true, the feedback service is down and refuses what it is sent; a test may set it. */
    @Volatile
    var feedbackDown: Boolean = false

    /**
     * What the billing service answers for a booking's payment: unpaid (declined) unless a test
     * sets it.
     */
    @Volatile
    var billingPays: Boolean = false

    /** The version the update check answers; a run may change it. */
    @Volatile
    var updatedVersion: Int = seed.getAsJsonObject("appUpdate").int("updatedVersion")

    val baseUrl: String
        get() = "http://127.0.0.1:${http.address.port}/"

    init {
        seed.getAsJsonArray("rides").forEach { seeded ->
            val ride = seeded.asJsonObject
            val now = System.currentTimeMillis()
            val pickupAt = Date(now + ride.int("pickupOffsetHours") * HOUR_MS)
            ride.getAsJsonObject("pickup").addProperty("timestamp", iso(pickupAt))
            val service = findService(ride.str("serviceId"))
                ?: throw IllegalStateException("seeded ride without a service")
            rides += newRide(ride.str("rideId"), ride.str("username"), service, ride.getAsJsonObject("pickup"),
                ride.getAsJsonObject("dropoff"), false).apply {
                addProperty("status", ride.str("status"))
                addProperty("createdAt", iso(Date(now + ride.int("createdOffsetHours") * HOUR_MS)))
            }
        }
        http.createContext("/") { exchange -> handle(exchange) }
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            val request = Request(
                exchange.requestMethod,
                exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { decode(it) },
                (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
                    .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=')) },
                exchange.requestHeaders.getFirst("Authorization"),
                exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            )
            synchronized(this) { 200 to route(request) }
        } catch (e: ApiError) {
            e.code to error(e)
        }
        val bytes = body?.let { gson.toJson(it).toByteArray() } ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun error(e: ApiError) = JsonObject().apply {
        add("errors", JsonArray().apply {
            e.parameter?.let { add(obj("parameter" to it, "description" to e.description)) }
        })
        addProperty("description", e.description)
        add("data", e.data ?: JsonNull.INSTANCE)
    }

    private fun route(r: Request): JsonElement? {
        val p = r.path
        val m = r.method
        return when {
            p.firstOrNull() == "hermes" -> hermes(m, p.drop(1), r)
            p.firstOrNull() == "v1" -> ixnonia(m, p.drop(1), r)
            m == "GET" && p == listOf("civicinfo", "v2", "voterinfo") -> voterInfo(r.query("address"))
            m == "GET" && p == listOf("config", "app-update") ->
                obj("appUpdate" to obj("updatedVersion" to updatedVersion))
            m == "POST" && p == listOf("feedback", "feedback") -> {
                if (feedbackDown) throw ApiError(503, "The feedback service is unavailable")
                val body = r.json()
                if (body.str("agentEmail").isBlank() || body.str("comments").isBlank()) {
                    throw ApiError(422, "agentEmail and comments are required", "comments")
                }
                feedback += body
                null
            }
            else -> notFound()
        }
    }

    // ---- voter info (Google's Civic Information API) ----

    /**
     * The voter info of the state named in a US postal address ("…, NC 27514"): the state's
     * election site and its voting places, each listed under every way of voting it serves.
     */
    private fun voterInfo(address: String): JsonObject {
        voterInfoAddresses += address
        // Google's Civic Information API needs an API key and looks the address up itself. Here
        // any key is ignored, and only a comma, two capital letters and five digits are matched.
        // An address without them fails with that API's "Failed to parse address" text, but in the
        // IxnoniaApiError shape rather than Google's error object.
        val code = Regex(",\\s*([A-Z]{2})\\s+\\d{5}").find(address)?.groupValues?.get(1)
            ?: throw ApiError(400, "Failed to parse address", "address")
        val state = voterInfo.firstOrNull { it.str("state") == code } ?: throw ApiError(400, "Election unknown", "address")
        val places = state.getAsJsonArray("places").map { it.asJsonObject }
        // Google's voterinfo answer also carries kind, election and normalizedInput. This one
        // gives only the state entry and the three lists of places.
        return obj("state" to JsonArray().apply {
            add(obj("name" to state.str("name"),
                "electionAdministrationBody" to obj("electionInfoUrl" to state.str("electionInfoUrl"))))
        }).apply {
            listOf("earlyVoteSites", "dropOffLocations", "pollingLocations").forEach { service ->
                add(service, JsonArray().apply {
                    places.filter { place -> place.getAsJsonArray("services").any { it.asString == service } }.forEach { place ->
                        add(obj("address" to place.pick("locationName", "line1", "city", "state", "zip"),
                            "latitude" to place.get("latitude").asDouble, "longitude" to place.get("longitude").asDouble))
                    }
                })
            }
        }
    }

    // ---- the transit feed ----

    private fun hermes(m: String, p: List<String>, r: Request): JsonElement = when {
        m == "GET" && p == listOf("agencies") -> JsonArray().apply {
            agencies.forEach { a ->
                add(a.pick("id", "name", "longName", "isPublic", "position", "boundingBox", "products", "realtimeAgencyId"))
            }
        }
        m == "GET" && p == listOf("routes", "comparison") -> routeComparison(r)
        m == "GET" && p.size == 2 && p[0] == "routes" -> routeDetail(routeById(p[1]))
        m == "GET" && p.size == 3 && p[0] == "routes" && p[2] == "arrivals" -> {
            val route = routeById(p[1])
            val stopId = r.query["stop_id"]?.toIntOrNull()
            arrivalsWhere { it.int("routeId") == route.int("id") && (stopId == null || it.int("stopId") == stopId) }
        }
        m == "GET" && p.size == 3 && p[0] == "stops" && p[2] == "arrivals" -> {
            val stopId = p[1].toIntOrNull()?.takeIf { it in stops } ?: notFound()
            arrivalsWhere { it.int("stopId") == stopId }
        }
        m == "GET" && p == listOf("inbox") -> inbox(r.query("agencies").split(',').toSet())
        m == "GET" && p == listOf("vehicles", "statuses") -> {
            val agencyIds = r.query("agencies").split(',').mapNotNull { it.toIntOrNull() }.toSet()
            val routeIds = r.query("routes").split(',').mapNotNull { it.toIntOrNull() }.toSet()
            // The feed names an agency by its realtime id, as in its routes and route details.
            val routeAgency = routes.associate { it.int("id") to agencyById(it.int("agencyId")).int("realtimeAgencyId") }
            obj("vehicles" to JsonArray().apply {
                vehicles.filter { it.int("routeId") in routeIds && routeAgency[it.int("routeId")] in agencyIds }
                    .forEach { add(it) }
            })
        }
        else -> notFound()
    }

    /**
     * Routes of the named agencies whose stops' box meets the asked box, with their shapes and
     * stops. The seed links a route to its agency's id; the feed gives the agency's
     * realtimeAgencyId.
     */
    private fun routeComparison(r: Request): JsonObject {
        val north = r.double("north_lat")
        val east = r.double("east_lng")
        val south = r.double("south_lat")
        val west = r.double("west_lng")
        val names = r.query("agencies").split(',').toSet()
        val agencyIds = agencies.filter { it.str("name") in names }.map { it.int("id") }.toSet()
        val found = routes.filter { route ->
            val b = bounds(route)
            route.int("agencyId") in agencyIds && b[0] <= north && b[2] >= south && b[1] <= east && b[3] >= west
        }
        val stopIds = found.flatMap { it.ints("stops") }.toSortedSet()
        return obj(
            "routes" to JsonArray().apply {
                found.forEach { route ->
                    add(route.pick("id", "longName", "shortName", "color", "isActive", "stops", "polylines").apply {
                        add("agencyId", agencyById(route.int("agencyId")).get("realtimeAgencyId"))
                        add("bounds", gson.toJsonTree(bounds(route)))
                        add("agency", feedAgency(agencyById(route.int("agencyId"))))
                    })
                }
            },
            "stops" to JsonArray().apply { stopIds.forEach { add(stops.getValue(it)) } }
        )
    }

    private fun routeDetail(route: JsonObject): JsonObject {
        val agency = agencyById(route.int("agencyId"))
        return route.pick("id", "longName", "shortName", "color", "isActive", "polylines", "url", "description").apply {
            add("bounds", gson.toJsonTree(bounds(route)))
            add("agency", feedAgency(agency).apply { add("paymentProviders", agency.get("paymentProviders")) })
            add("stops", JsonArray().apply {
                route.ints("stops").forEach { add(stops.getValue(it).pick("id", "rawStopId", "name", "position")) }
            })
        }
    }

    /** An agency as the feed gives it in routes: its id there is the realtime id. */
    private fun feedAgency(agency: JsonObject): JsonObject = agency.pick("name", "longName").apply {
        add("id", agency.get("realtimeAgencyId"))
    }

    private fun arrivalsWhere(filter: (JsonObject) -> Boolean): JsonObject {
        val nowSeconds = System.currentTimeMillis() / 1000
        return obj("arrivals" to JsonArray().apply {
            arrivals.filter(filter).sortedBy { it.int("minutesAway") }.forEach { a ->
                add(a.pick("vehicleId", "routeId", "stopId", "tripId", "callName", "type").apply {
                    addProperty("rawStopId", stops.getValue(a.int("stopId")).int("rawStopId"))
                    addProperty("timestamp", nowSeconds + a.int("minutesAway") * 60L)
                })
            }
        })
    }

    private fun inbox(names: Set<String>): JsonObject {
        val now = System.currentTimeMillis()
        fun at(hours: Int) = (now + hours * HOUR_MS) / 1000
        return obj("data" to obj(
            "announcements" to JsonArray().apply {
                announcements.filter { it.str("agencyName") in names }.forEach { a ->
                    add(a.pick("uuid", "agencyName", "description", "header", "urgent").apply {
                        addProperty("startAt", at(a.int("startOffsetHours")))
                        addProperty("endAt", at(a.int("endOffsetHours")))
                    })
                }
            },
            "serviceAlerts" to JsonArray().apply {
                serviceAlerts.filter { alert -> alert.getAsJsonArray("agencies").any { it.asString in names } }
                    .forEach { a ->
                        add(a.pick("uuid", "agencies", "description", "header", "cause", "priority", "entities")
                            .apply { addProperty("startAt", at(a.int("startOffsetHours"))) })
                    }
            }
        ))
    }

    // ---- the account and on-demand API ----

    private fun ixnonia(m: String, p: List<String>, r: Request): JsonElement? = when {
        m == "POST" && p == listOf("me", "login") -> {
            val body = r.json()
            val user = users.values.firstOrNull { it.str("email") == body.str("email") }
            if (user == null || user.str("password") != body.str("password")) {
                throw ApiError(401, "Wrong email or password", "password")
            }
            issueTokens(user.str("username"))
        }
        m == "POST" && p == listOf("me", "token", "refresh") -> {
            val username = user(r)
            if (refreshTokens[r.body.trim()] != username) throw ApiError(401, "Unknown refresh token")
            refreshTokens.remove(r.body.trim())
            tokens.remove(r.authorization!!.removePrefix(TOKEN_PREFIX))
            issueTokens(username)
        }
        m == "POST" && p == listOf("me", "token", "renew") -> {
            val username = user(r)
            tokens.remove(r.authorization!!.removePrefix(TOKEN_PREFIX))
            issueTokens(username)
        }
        m == "GET" && p == listOf("me") -> users.getValue(user(r)).pick("email", "username", "firstName", "lastName")
        m == "GET" && p == listOf("me", "fusionauth") -> users.getValue(user(r))
            .pick("firstName", "lastName", "phone", "email", "isFaSso")
        m == "PUT" && p == listOf("me") -> {
            val user = users.getValue(user(r))
            val body = r.json()
            for (field in listOf("firstName", "lastName", "phone", "email", "password")) {
                val value = body.get(field)
                if (value != null && !value.isJsonNull) {
                    if (value.asString.isBlank()) throw ApiError(422, "$field must not be blank", field)
                    user.addProperty(field, value.asString)
                }
            }
            user.pick("email", "username", "firstName", "lastName")
        }
        m == "DELETE" && p == listOf("me") -> {
            val username = user(r)
            users.remove(username)
            tokens.values.removeAll { it == username }
            refreshTokens.values.removeAll { it == username }
            null
        }
        m == "PUT" && p == listOf("me", "push-settings") -> {
            val body = r.json()
            pushSettingsReceived += body
            pushSettings[user(r)] = body
            null
        }
        m == "GET" && p == listOf("me", "rides") -> {
            val username = user(r)
            val before = r.query["before"]?.let { parseDate(it, "before") }
            JsonArray().apply {
                rides.filter { it.str("username") == username && !isTerminal(it) }
                    .filter { before == null || parseDate(pickupTime(it), "timestamp") <= before }
                    .forEach { add(rideJson(it)) }
            }
        }
        m == "GET" && p == listOf("me", "rides", "history") -> {
            val username = user(r)
            JsonArray().apply { rides.filter { it.str("username") == username }.forEach { add(rideJson(it)) } }
        }
        m == "POST" && p == listOf("me", "rides") -> book(user(r), r.json())
        m == "GET" && p == listOf("trip-plans") -> tripPlans(r)
        m == "GET" && p == listOf("me", "services", "recent") -> {
            val username = user(r)
            val serviceIds = rides.filter { it.str("username") == username }
                .sortedByDescending { parseDate(it.str("createdAt"), "createdAt") }
                .map { it.str("serviceId") }.distinct()
            details(serviceIds.mapNotNull { findService(it) }, Date())
        }
        m == "GET" && p == listOf("services", "nearby") -> {
            val lat = r.double("lat")
            val lng = r.double("lng")
            val radiusKm = r.double("radius") / 1000
            details(allServices().filter { (a, _) -> distanceFrom(a, lat, lng) <= radiusKm }, Date())
        }
        m == "GET" && p == listOf("services", "search") -> {
            val tokens = r.query("query").lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
            val lat = r.double("lat")
            val lng = r.double("lng")
            details(allServices().filter { (a, s) ->
                val text = listOf(s.str("name"), a.str("name"), a.str("longName")).joinToString(" ").lowercase()
                tokens.all { it in text }
            }.sortedBy { (a, _) -> distanceFrom(a, lat, lng) }, Date())
        }
        p == listOf("arrival-notifications") -> arrivalNotification(m, r)
        p.firstOrNull() == "agencies" && p.size >= 2 -> agency(m, agencyByName(p[1]), p.drop(2), r)
        else -> notFound()
    }

    private fun agency(m: String, agency: JsonObject, p: List<String>, r: Request): JsonElement = when {
        m == "GET" && p.isEmpty() -> agencyJson(agency)
        m == "GET" && p == listOf("addresses") -> agency.getAsJsonArray("addresses")
        m == "GET" && p.size == 2 && p[0] == "services" ->
            serviceJson(serviceOf(agency, p[1]), serviceDate(r.query("date")))
        m == "GET" && p.size == 3 && p[0] == "services" && p[2] == "geometry" ->
            serviceOf(agency, p[1]).pick("pickup", "dropoff")
        m == "GET" && p.size == 3 && p[0] == "services" && p[2] == "wait-time" ->
            obj("estimatedWaitTime" to serviceOf(agency, p[1]).int("waitTime"))
        m == "GET" && p == listOf("estimate") -> {
            // The app sends the pickup time as it sends a service's date: a time of day or a date.
            val pickupAt = serviceDate(r.query("pickup_time"))
            val km = distanceKm(r.double("pickup_lat"), r.double("pickup_lng"), r.double("dropoff_lat"), r.double("dropoff_lng"))
            val rideMs = (km / AVERAGE_SPEED_KMH * HOUR_MS).toLong()
            obj(
                "pickupWindow" to window(pickupAt.time, pickupAt.time + WINDOW_MS),
                "dropoffWindow" to window(pickupAt.time + rideMs, pickupAt.time + WINDOW_MS + rideMs)
            )
        }
        p.size == 2 && p[0] == "rides" -> {
            val username = user(r)
            val ride = rides.firstOrNull {
                it.str("rideId") == p[1] && it.str("agency") == agency.str("name") && it.str("username") == username
            } ?: notFound()
            when (m) {
                "GET" -> rideJson(ride)
                else -> notFound()
            }
        }
        m == "POST" && p.size == 3 && p[0] == "rides" && p[2] == "cancel" -> {
            val username = user(r)
            val ride = rides.firstOrNull {
                it.str("rideId") == p[1] && it.str("agency") == agency.str("name") && it.str("username") == username
            } ?: notFound()
            if (ride.str("status") !in listOf("pending", "needs_approval")) {
                throw ApiError(409, "A ride that is ${ride.str("status")} can't be canceled")
            }
            ride.addProperty("status", "canceled")
            ride.addProperty("terminalReason", "canceled_by_rider")
            rideJson(ride)
        }
        m == "GET" && p.size == 3 && p[0] == "vehicles" && p[2] == "position" -> {
            user(r)
            agency.getAsJsonArray("vehicles").map { it.asJsonObject }.firstOrNull { it.str("vehicleId") == p[1] }
                ?.let { vehiclePosition(agency, it) } ?: notFound()
        }
        else -> notFound()
    }

    private fun agencyJson(agency: JsonObject) = agency.pick("id", "name", "longName", "url", "phone", "email",
        "realtimeAgencyId", "products", "tokenTransitAccountId", "isPublic").apply {
        val b = agency.getAsJsonArray("boundingBox").map { it.asDouble }
        add("bounds", obj("southLat" to b[0], "westLng" to b[1], "northLat" to b[2], "eastLng" to b[3]))
        val tokenTransit = agency.getAsJsonArray("paymentProviders").any { it.asJsonObject.str("name") == "token_transit" }
        add("ondemand_settings", obj("farePaymentService" to if (tokenTransit) "token_transit" else "stripe"))
    }

    /**
     * The service as the app reads it; inService tells whether it runs at [at]: on that weekday
     * and between startTime and endTime (seconds of the day, UTC; an end before the start runs past
     * midnight).
     */
    private fun serviceJson(service: JsonObject, at: Date): JsonObject {
        val calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { time = at }
        val day = listOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")[
            calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1]
        val second = calendar.get(java.util.Calendar.HOUR_OF_DAY) * 3600 + calendar.get(java.util.Calendar.MINUTE) * 60
        val start = service.int("startTime")
        val end = service.int("endTime")
        val inHours = if (start <= end) second in start until end else second >= start || second < end
        return service.pick(*SERVICE_FIELDS).apply {
            addProperty("inService", service.get(day).asBoolean && inHours)
        }
    }

    /** The date a service is asked for: a full date, or a time of day ("h:mm a") today. */
    private fun serviceDate(text: String): Date = try {
        isoFormat().parse(text)!!
    } catch (e: ParseException) {
        val time = try {
            SimpleDateFormat("h:mm a", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)!!
        } catch (e: ParseException) {
            throw ApiError(400, "date must be a date or a time of day", "date")
        }
        Date(System.currentTimeMillis() / DAY_MS * DAY_MS + time.time % DAY_MS)
    }

    private fun details(services: List<Pair<JsonObject, JsonObject>>, at: Date) = JsonArray().apply {
        services.forEach { (agency, service) ->
            add(obj("agency" to agencyJson(agency), "service" to serviceJson(service, at)))
        }
    }

    private fun allServices() = agencies.flatMap { a -> a.getAsJsonArray("services").map { a to it.asJsonObject } }

    private fun distanceFrom(agency: JsonObject, lat: Double, lng: Double): Double {
        val position = agency.getAsJsonObject("position")
        return distanceKm(lat, lng, position.get("latitude").asDouble, position.get("longitude").asDouble)
    }

    private fun book(username: String, body: JsonObject): JsonObject {
        val service = findService(body.str("serviceId")) ?: throw ApiError(404, "Unknown service", "serviceId")
        val user = users.getValue(username)
        // A restricted service takes the riders whose affiliation with its agency (as the agency's
        // sign-on gives it) it admits; others are refused, with their affiliation if they have one.
        if (service.second.get("shibbolethRestricted").asBoolean) {
            val affiliation = user.getAsJsonObject("affiliations")?.get(service.first.str("name"))?.asString
            if (service.second.getAsJsonArray("affiliations").none { it.asString == affiliation }) {
                throw ApiError(403, "This service is for the agency's members only",
                    data = obj("shibbolethRestricted" to true, "shibbolethAffiliation" to affiliation))
            }
        }
        val capacity = body.int("capacity")
        if (capacity < 1 || capacity > service.second.int("maxCapacityPerTrip")) {
            throw ApiError(422, "Capacity must be between 1 and ${service.second.int("maxCapacityPerTrip")}", "capacity")
        }
        val pickup = place(service.first, body, "pickup")
        val dropoff = place(service.first, body, "dropoff")
        if (pickup.get("timestamp") == null || pickup.get("timestamp").isJsonNull) {
            pickup.addProperty("timestamp", iso(Date()))
        }
        val payment = body.get("payment")?.takeIf { it.isJsonObject }?.asJsonObject
        // Paying by card takes the rider's consent to the latest terms, sent once with a payment.
        if (payment != null && user.get("acceptedLatestTerms")?.asBoolean != true) {
            if (payment.get("acceptedLatestTerms")?.takeUnless { it.isJsonNull }?.asBoolean != true) {
                throw ApiError(422, "Accept the latest terms to pay by card", "payment.accepted_latest_terms")
            }
            user.addProperty("acceptedLatestTerms", true)
        }
        val paid = billingPays && payment != null
        val ride = newRide("ride-${nextId++}", username, service, pickup, dropoff, paid)
        rides += ride
        return rideJson(ride)
    }

    /** A pickup or dropoff must have a position or name one of the agency's addresses. */
    private fun place(agency: JsonObject, body: JsonObject, field: String): JsonObject {
        val place = body.getAsJsonObject(field)?.deepCopy() ?: throw ApiError(400, "$field is required", field)
        val addressId = place.get("addressId")?.takeUnless { it.isJsonNull }?.asString
        if (addressId != null) {
            val address = agency.getAsJsonArray("addresses").map { it.asJsonObject }
                .firstOrNull { it.str("addressId") == addressId } ?: throw ApiError(422, "Unknown address", field)
            place.add("position", address.get("position"))
            place.addProperty("address", address.str("address"))
        } else if (place.get("position") == null || place.get("position").isJsonNull) {
            throw ApiError(422, "$field needs a position or an addressId", field)
        }
        return place
    }

    private fun newRide(
        rideId: String,
        username: String,
        service: Pair<JsonObject, JsonObject>,
        pickup: JsonObject,
        dropoff: JsonObject,
        paid: Boolean
    ): JsonObject {
        val (agency, s) = service
        return obj(
            "rideId" to rideId, "username" to username, "agency" to agency.str("name"),
            "agencyLongName" to agency.str("longName"), "agencyPhone" to agency.get("phone"),
            "agencyTokenTransitAccountId" to agency.get("tokenTransitAccountId"),
            "serviceTokenTransitUseDeeplink" to s.get("tokenTransitUseDeeplink"), "serviceId" to s.str("serviceId"),
            "serviceName" to s.str("name"), "serviceColor" to s.str("color"), "status" to "pending",
            "fare" to if (s.get("fareRequired").asBoolean) {
                obj("paid" to paid, "cost" to obj("currencyCode" to "USD", "value" to s.get("farePrice").asDouble))
            } else JsonNull.INSTANCE,
            "pickup" to pickup, "dropoff" to dropoff, "createdAt" to iso(Date())
        )
    }

    private fun rideJson(ride: JsonObject) = ride.deepCopy().apply {
        remove("username")
        add("rider", obj("username" to ride.str("username")))
        add("schedule", schedule(ride))
    }

    // ---- the vehicles of on-demand rides ----

    /** A vehicle's drive from its seeded position to a ride's pickup, at AVERAGE_SPEED_KMH. */
    private class Leg(val vehicle: JsonObject, val from: Pair<Double, Double>, val to: Pair<Double, Double>,
        val departAt: Long, val arriveAt: Long)

    /**
     * The drive of the ride's vehicle (the first of the agency's vehicles that serves its service)
     * to the pickup: it sets out as late as still brings it there at the pickup time, but not
     * before the booking. Null for a finished ride or one whose service has no vehicle.
     */
    private fun leg(ride: JsonObject): Leg? {
        if (isTerminal(ride)) return null
        val vehicle = agencyByName(ride.str("agency")).getAsJsonArray("vehicles").map { it.asJsonObject }
            .firstOrNull { v -> v.getAsJsonArray("services").any { it.asString == ride.str("serviceId") } } ?: return null
        val from = coordinate(vehicle.getAsJsonObject("position"))
        val to = coordinate(ride.getAsJsonObject("pickup").getAsJsonObject("position"))
        val driveMs = (meters(from, to) / 1000 / AVERAGE_SPEED_KMH * HOUR_MS).toLong()
        val departAt = maxOf(parseDate(ride.str("createdAt"), "createdAt").time,
            parseDate(pickupTime(ride), "timestamp").time - driveMs)
        return Leg(vehicle, from, to, departAt, departAt + driveMs)
    }

    /**
     * Once the ride's vehicle has set out: its vehicle, the pickup next (at the vehicle's arrival)
     * and the dropoff after it. Null before.
     */
    private fun schedule(ride: JsonObject): JsonElement {
        val leg = leg(ride)?.takeIf { it.departAt <= System.currentTimeMillis() } ?: return JsonNull.INSTANCE
        val dropoff = coordinate(ride.getAsJsonObject("dropoff").getAsJsonObject("position"))
        val rideMs = (meters(leg.to, dropoff) / 1000 / AVERAGE_SPEED_KMH * HOUR_MS).toLong()
        return obj(
            "pickup" to obj("timestamp" to iso(Date(leg.arriveAt)), "interimStopCount" to 0),
            "dropoff" to obj("timestamp" to iso(Date(leg.arriveAt + rideMs)), "interimStopCount" to 1),
            "vehicle" to obj("vehicle_id" to leg.vehicle.str("vehicleId"), "callName" to leg.vehicle.str("callName"))
        )
    }

    /**
     * Where the vehicle is, as it last reported (every VEHICLE_REPORT_MS): on the drive it set out
     * on last, of the rides it serves, that far along from its seeded position toward the pickup,
     * heading there; at its seeded position while it has none.
     */
    private fun vehiclePosition(agency: JsonObject, vehicle: JsonObject): JsonObject {
        val now = System.currentTimeMillis() / VEHICLE_REPORT_MS * VEHICLE_REPORT_MS
        val leg = rides.filter { it.str("agency") == agency.str("name") }.mapNotNull { leg(it) }
            .filter { it.vehicle === vehicle && it.departAt <= now }.maxByOrNull { it.departAt }
            ?: return vehicle.pick("callName", "position", "heading")
        val done = ((now - leg.departAt).toDouble() / maxOf(1L, leg.arriveAt - leg.departAt)).coerceIn(0.0, 1.0)
        val (lat, lng) = leg.from.first + (leg.to.first - leg.from.first) * done to
            leg.from.second + (leg.to.second - leg.from.second) * done
        val heading = Math.toDegrees(atan2((leg.to.second - leg.from.second) * cos(Math.toRadians(lat)),
            leg.to.first - leg.from.first))
        return obj("callName" to vehicle.str("callName"), "position" to latLng(lat to lng), "heading" to (heading + 360) % 360)
    }

    private fun coordinate(position: JsonObject) = position.get("latitude").asDouble to position.get("longitude").asDouble

    private fun arrivalNotification(m: String, r: Request): JsonElement? = when (m) {
        "POST" -> {
            val body = r.json()
            val routeId = body.int("routeId")
            val stopId = body.int("stopId")
            val route = routes.firstOrNull { it.int("id") == routeId } ?: throw ApiError(404, "Unknown route", "routeId")
            if (stopId !in route.ints("stops")) throw ApiError(422, "The route does not serve this stop", "stopId")
            if (body.str("deviceToken").isBlank()) throw ApiError(422, "deviceToken is required", "deviceToken")
            val id = nextId++
            arrivalNotifications += obj(
                "notification_id" to id, "deviceToken" to body.str("deviceToken"), "routeId" to routeId,
                "stopId" to stopId, "notifyDuration" to body.int("notifyDuration")
            )
            obj("notificationId" to id)
        }
        "GET" -> {
            val deviceToken = r.query("device_token")
            JsonArray().apply {
                arrivalNotifications.filter { it.str("deviceToken") == deviceToken }
                    .forEach { add(it.pick("notification_id", "routeId", "stopId", "notifyDuration")) }
            }
        }
        "DELETE" -> {
            val id = r.json().int("notificationId")
            if (!arrivalNotifications.removeAll { it.int("notification_id") == id }) notFound()
            null
        }
        else -> notFound()
    }

    // ---- trip plans ----

    /**
     * Plans from one point to another, leaving at departure_time: on foot when the walk is at most
     * MAX_WALK_M, and for each active route whose stop nearest the start and stop nearest the end
     * differ and are each within MAX_WALK_M: walk to the one, ride to the other, walk on. A route's
     * fare, if the seed gives one, is the plan's transit fare. And a ride with each on-demand service
     * whose pickup area holds the start and whose dropoff area holds the end.
     */
    private fun tripPlans(r: Request): JsonArray {
        tripPlanDepartures += r.query("departure_time")
        val departAt = parseDate(r.query("departure_time"), "departure_time").time
        val from = r.double("from_lat") to r.double("from_lng")
        val to = r.double("to_lat") to r.double("to_lng")
        val plans = JsonArray()
        if (meters(from, to) <= MAX_WALK_M) {
            plans.add(tripPlan(from, to, listOf(walkLeg(from, to, departAt, "your destination")), null))
        }
        routes.filter { it.get("isActive").asBoolean }.forEach { route ->
            val routeStops = route.ints("stops").map { stops.getValue(it) }
            val board = routeStops.indices.minByOrNull { meters(from, point(routeStops[it])) } ?: return@forEach
            val alight = routeStops.indices.minBy { meters(point(routeStops[it]), to) }
            if (board == alight || meters(from, point(routeStops[board])) > MAX_WALK_M ||
                meters(point(routeStops[alight]), to) > MAX_WALK_M) return@forEach
            val ridden = if (board < alight) routeStops.subList(board, alight + 1)
            else routeStops.subList(alight, board + 1).reversed()
            val headsign = if (board < alight) routeStops.last() else routeStops.first()
            val walkTo = walkLeg(from, point(ridden.first()), departAt, ridden.first().str("name"))
            val rideAt = departAt + walkTo.int("duration") * 1000L
            val ride = transitLeg(route, ridden, headsign.str("name"), rideAt)
            val walkOn = walkLeg(point(ridden.last()), to, rideAt + ride.int("duration") * 1000L, "your destination")
            plans.add(tripPlan(from, to, listOf(walkTo, ride, walkOn), route.get("fare")))
        }
        allServices().filter { (_, s) -> covers(s.getAsJsonObject("pickup"), from) && covers(s.getAsJsonObject("dropoff"), to) }
            .forEach { (agency, service) -> plans.add(tripPlan(from, to, listOf(onDemandLeg(agency, service, from, to, departAt)), null)) }
        return plans
    }

    /** Whether a GeoJSON Polygon holds the point: an odd count of its ring edges crossed (holes count). */
    private fun covers(area: JsonObject, point: Pair<Double, Double>): Boolean =
        area.getAsJsonArray("coordinates").sumOf { ring ->
            ring.asJsonArray.map { it.asJsonArray[1].asDouble to it.asJsonArray[0].asDouble }.zipWithNext().count { (a, b) ->
                (a.first > point.first) != (b.first > point.first) &&
                    point.second < a.second + (point.first - a.first) / (b.first - a.first) * (b.second - a.second)
            }
        } % 2 == 1

    /** A ride door to door: picked up once the service's wait time has passed, driven at AVERAGE_SPEED_KMH. */
    private fun onDemandLeg(
        agency: JsonObject, service: JsonObject, from: Pair<Double, Double>, to: Pair<Double, Double>, departAt: Long
    ): JsonObject {
        val distance = meters(from, to)
        val rideMs = (distance / 1000 / AVERAGE_SPEED_KMH * HOUR_MS).toLong()
        val pickupAt = departAt + service.int("waitTime") * 1000L
        return obj(
            "mode" to "ONDEMAND", "distance" to distance, "duration" to (rideMs / 1000).toInt(),
            "startPosition" to latLng(from), "endPosition" to latLng(to), "shape" to encodePolyline(listOf(from, to)),
            "instructions" to "Ride ${service.str("name")} to your destination",
            "onDemandDetails" to obj(
                "agency" to agencyJson(agency), "service" to serviceJson(service, Date(pickupAt)),
                "rideEstimateWindow" to obj(
                    "pickupWindow" to window(pickupAt, pickupAt + WINDOW_MS),
                    "dropoffWindow" to window(pickupAt + rideMs, pickupAt + WINDOW_MS + rideMs)
                )
            )
        )
    }

    private fun tripPlan(from: Pair<Double, Double>, to: Pair<Double, Double>, legs: List<JsonObject>, fare: JsonElement?) =
        obj(
            "id" to nextId++, "startPosition" to latLng(from), "endPosition" to latLng(to),
            "duration" to legs.sumOf { it.int("duration") },
            "legs" to JsonArray().apply { legs.forEach { add(it) } },
            "transitFare" to (fare ?: JsonNull.INSTANCE)
        )

    private fun walkLeg(from: Pair<Double, Double>, to: Pair<Double, Double>, startAt: Long, placeName: String): JsonObject {
        val distance = meters(from, to)
        val shape = encodePolyline(listOf(from, to))
        val instructions = "Walk to $placeName"
        return obj(
            "mode" to "WALKING", "distance" to distance, "duration" to (distance / WALK_SPEED_MPS).toInt(),
            "startPosition" to latLng(from), "endPosition" to latLng(to), "shape" to shape,
            "instructions" to instructions,
            "walkingDetails" to obj(
                "departureTime" to iso(Date(startAt)),
                "steps" to JsonArray().apply {
                    add(obj("instructions" to instructions, "distance" to distance, "shape" to shape,
                        "endPosition" to latLng(to)))
                }
            )
        )
    }

    private fun transitLeg(route: JsonObject, ridden: List<JsonObject>, headsign: String, startAt: Long): JsonObject {
        val points = ridden.map { point(it) }
        val distance = points.zipWithNext { a, b -> meters(a, b) }.sum()
        val duration = (distance / RIDE_SPEED_MPS).toInt()
        val agency = agencyById(route.int("agencyId"))
        fun stopTime(stop: JsonObject, at: Long) =
            obj("name" to stop.str("name"), "timestamp" to iso(Date(at)), "position" to latLng(point(stop)))
        return obj(
            "mode" to "TRANSIT", "distance" to distance, "duration" to duration,
            "startPosition" to latLng(points.first()), "endPosition" to latLng(points.last()),
            "shape" to encodePolyline(points), "instructions" to "Ride ${route.str("longName")} to ${ridden.last().str("name")}",
            "transitDetails" to obj(
                "route" to obj(
                    "name" to route.str("longName"), "shortName" to route.str("shortName").ifBlank { null },
                    "headsign" to headsign, "color" to route.str("color"), "textColor" to null,
                    "agency" to obj("name" to agency.str("longName")),
                    "vehicle" to obj("name" to "Bus", "type" to "bus")
                ),
                "departure" to stopTime(ridden.first(), startAt),
                "arrival" to stopTime(ridden.last(), startAt + duration * 1000L)
            )
        )
    }

    private fun point(stop: JsonObject) = stop.getAsJsonArray("position").let { it[0].asDouble to it[1].asDouble }

    private fun latLng(point: Pair<Double, Double>) = obj("latitude" to point.first, "longitude" to point.second)

    private fun meters(a: Pair<Double, Double>, b: Pair<Double, Double>) =
        distanceKm(a.first, a.second, b.first, b.second) * 1000

    /** Google's encoded polyline form of the points (five decimals). */
    private fun encodePolyline(points: List<Pair<Double, Double>>): String {
        val out = StringBuilder()
        var last = 0L to 0L
        for ((lat, lng) in points) {
            val next = Math.round(lat * 1e5) to Math.round(lng * 1e5)
            for (delta in listOf(next.first - last.first, next.second - last.second)) {
                var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
                while (v >= 0x20) {
                    out.append(((0x20L or (v and 0x1f)) + 63).toInt().toChar())
                    v = v shr 5
                }
                out.append((v + 63).toInt().toChar())
            }
            last = next
        }
        return out.toString()
    }

    // ---- helpers ----

    private fun issueTokens(username: String): JsonObject {
        val token = UUID.randomUUID().toString()
        val refreshToken = UUID.randomUUID().toString()
        tokens[token] = username
        refreshTokens[refreshToken] = username
        return obj("token" to token, "refreshToken" to refreshToken,
            "expires" to iso(Date(System.currentTimeMillis() + 24 * HOUR_MS)))
    }

    /** The user of a valid "Token <t>" Authorization header; 401 otherwise. */
    private fun user(r: Request): String {
        val header = r.authorization
        if (header == null || !header.startsWith(TOKEN_PREFIX)) throw ApiError(401, "Authentication required")
        return tokens[header.removePrefix(TOKEN_PREFIX)] ?: throw ApiError(401, "Invalid or expired token")
    }

    private fun isTerminal(ride: JsonObject) = ride.str("status") in listOf("complete", "canceled", "no_show", "denied")

    private fun pickupTime(ride: JsonObject) = ride.getAsJsonObject("pickup").str("timestamp")

    private fun findService(serviceId: String): Pair<JsonObject, JsonObject>? = agencies.firstNotNullOfOrNull { a ->
        a.getAsJsonArray("services").map { it.asJsonObject }.firstOrNull { it.str("serviceId") == serviceId }?.let { a to it }
    }

    private fun serviceOf(agency: JsonObject, serviceId: String) =
        agency.getAsJsonArray("services").map { it.asJsonObject }.firstOrNull { it.str("serviceId") == serviceId } ?: notFound()

    private fun agencyById(id: Int) = agencies.first { it.int("id") == id }

    private fun agencyByName(name: String) = agencies.firstOrNull { it.str("name") == name } ?: notFound()

    private fun routeById(id: String) = routes.firstOrNull { it.int("id").toString() == id } ?: notFound()

    /** [south lat, west lng, north lat, east lng] around the route's stops. */
    private fun bounds(route: JsonObject): List<Double> {
        val positions = route.ints("stops").map { stops.getValue(it).getAsJsonArray("position") }
        val lats = positions.map { it[0].asDouble }
        val lngs = positions.map { it[1].asDouble }
        return listOf(lats.min(), lngs.min(), lats.max(), lngs.max())
    }

    private fun window(min: Long, max: Long) = obj("min" to iso(Date(min)), "max" to iso(Date(max)))

    private fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS_KM * asin(sqrt(a))
    }

    private fun notFound(): Nothing = throw ApiError(404, "Not found")

    private fun obj(vararg fields: Pair<String, Any?>) = JsonObject().apply {
        fields.forEach { (key, value) -> add(key, value as? JsonElement ?: gson.toJsonTree(value)) }
    }

    private fun JsonObject.pick(vararg names: String) = JsonObject().also { copy ->
        names.forEach { name -> copy.add(name, get(name)?.deepCopy() ?: JsonNull.INSTANCE) }
    }

    private fun JsonObject.str(name: String): String =
        get(name)?.takeUnless { it.isJsonNull }?.asString ?: throw ApiError(400, "$name is required", name)

    private fun JsonObject.int(name: String): Int = try {
        get(name).asInt
    } catch (e: RuntimeException) {
        throw ApiError(400, "$name must be a number", name)
    }

    private fun JsonObject.ints(name: String) = getAsJsonArray(name).map { it.asInt }

    companion object {
        private const val TOKEN_PREFIX = "Token "
        private const val HOUR_MS = 60 * 60 * 1000L
        private const val DAY_MS = 24 * HOUR_MS
        private val SERVICE_FIELDS = arrayOf("name", "serviceId", "fareRequired", "farePrice", "wheelchairAccessible",
            "accommodateBicycle", "limitCapacityPerTrip", "maxCapacity", "maxCapacityPerTrip", "color", "startTime",
            "endTime", "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "inAdvanceEnabled",
            "shibbolethRestricted", "managedMode", "addresses", "regions", "exceptions", "tokenTransitUseDeeplink",
            "announcements")
        private const val WINDOW_MS = 10 * 60 * 1000L
        private const val AVERAGE_SPEED_KMH = 30.0
        private const val EARTH_RADIUS_KM = 6371.0
        private const val MAX_WALK_M = 1500.0
        private const val WALK_SPEED_MPS = 1.3
        private const val RIDE_SPEED_MPS = 7.0
        private const val VEHICLE_REPORT_MS = 5_000L

        /** Starts a server seeded from the given class-path resource. */
        @JvmStatic
        @JvmOverloads
        fun start(seedResource: String = "replacementserver/seed.json"): ReplacementServer {
            val text = ReplacementServer::class.java.classLoader!!.getResourceAsStream(seedResource)!!
                .readBytes().toString(Charsets.UTF_8)
            return ReplacementServer(JsonParser.parseString(text).asJsonObject).also { it.http.start() }
        }

        private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

        /** The app's wire form of a date (see DateTypeAdapter). */
        private fun iso(date: Date): String = isoFormat().format(date)

        private fun isoFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        private fun parseDate(text: String, parameter: String): Date = try {
            isoFormat().parse(text)!!
        } catch (e: ParseException) {
            throw ApiError(400, "$parameter must be a yyyy-MM-dd'T'HH:mm:ssZ date", parameter)
        }
    }
}
