package json

import com.google.gson.Gson

/**
 * Reads and writes the JSON text that db.TripPlanTable keeps in its plan column.
 */
class JsonParser(private val gson: Gson) {

    fun <T> fromJson(type: Class<T>, json: String): T = gson.fromJson(json, type)

    fun toJson(value: Any): String = gson.toJson(value)
}
