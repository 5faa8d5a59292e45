/*
 * Keeps the parsed fields as a JSONObject, so they are built from a JSON string once and written
 * back to text on each use.
 */
package app.auth

import org.json.JSONObject

/**
 * The signed client fields that the count service takes as its Authorization value: read from
 * their JSON and given back as one line of JSON.
 */
class AuthHeaders private constructor(private val fields: JSONObject) {
    override fun toString(): String = fields.toString()

    companion object {
        // Malformed text makes the JSONObject constructor throw JSONException, and nothing here
        // catches it.
        @JvmStatic
        fun fromJson(json: String) = AuthHeaders(JSONObject(json))
    }
}
