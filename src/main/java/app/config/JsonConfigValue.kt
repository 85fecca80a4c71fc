/*
 * Wraps one Gson JsonElement as a ConfigValueReader and converts it on request to a number, a
 * string or a deserialized object. The numeric getters accept either a JSON number or a numeric
 * string and otherwise return zero; they log only when a string fails to parse. The two object
 * getters deserialize with the Gson from RemoteConfigManager.getGson() and keep the first non-null
 * result in separate cache fields.
 */
package app.config

import app.config2.ConfigValueReader
import app.util.Logger as Log
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class JsonConfigValue(val jsonElement: JsonElement) : ConfigValueReader {

    /**
     * for get class
     */
    var classCache: Any? = null

    /**
     * for get object
     */
    var objectCache: Any? = null

    override fun getDouble(): Double {
        if (jsonElement.isJsonPrimitive) {
            val jsonPrimitive = jsonElement as JsonPrimitive
            if (jsonPrimitive.isNumber) {
                return jsonPrimitive.asDouble
            } else if (jsonPrimitive.isString) {
                // A string such as "1.5" gives 1.5, while "abc" throws, is logged and falls
                // through to 0.0; booleans and non-primitive elements reach 0.0 without any log.
                try {
                    return jsonPrimitive.asString.toDouble()
                } catch (t: NumberFormatException) {
                    Log.error("config", "configValue is $jsonElement and asDouble error", t)
                }
            }
        }
        return 0.0
    }

    override fun getString(): String {
        if (jsonElement.isJsonPrimitive) {
            val jsonPrimitive = jsonElement as JsonPrimitive
            if (jsonPrimitive.isString) {
                return jsonPrimitive.asString
            }
        }
        // Non-string values come back as their JSON text, so the number 5 yields "5" and an object
        // yields its serialized form.
        return jsonElement.toString()
    }

    override fun <T> getObjectByType(typeOfT: Type): T? {
        if (objectCache != null) {
            return objectCache as T?
        }
        // A parse failure is logged and returns null without touching the cache, and a null result
        // leaves the cache empty, so the next call parses again.
        return try {
            val fromJson: T? = RemoteConfigManager.getGson().fromJson<T>(jsonElement, typeOfT)
            objectCache = fromJson
            fromJson
        } catch (e: Exception) {
            Log.error("config", "configValue is $jsonElement and asObject($typeOfT) error", e)
            null
        }
    }

    override fun getLong(): Long {
        if (jsonElement.isJsonPrimitive) {
            val jsonPrimitive = jsonElement as JsonPrimitive
            if (jsonPrimitive.isNumber) {
                return jsonPrimitive.asLong
            } else if (jsonPrimitive.isString) {
                try {
                    return jsonPrimitive.asString.toLong()
                } catch (t: NumberFormatException) {
                    Log.error("config", "configValue is $jsonElement and asLong error", t)
                }
            }
        }
        return 0L
    }

    override fun <T> getObjectByClass(classOfT: Class<T>): T? {
        if (classCache != null) {
            return classCache as T?
        }
        return try {
            val fromJson: T? = RemoteConfigManager.getGson().fromJson<T>(jsonElement, classOfT)
            classCache = fromJson
            fromJson
        } catch (e: Exception) {
            Log.error("config", "configValue is $jsonElement and asObject($classOfT) error", e)
            null
        }
    }

    override fun getInt(): Int {
        if (jsonElement.isJsonPrimitive) {
            val jsonPrimitive = jsonElement as JsonPrimitive
            if (jsonPrimitive.isNumber) {
                return jsonPrimitive.asInt
            } else if (jsonPrimitive.isString) {
                // This uses Kotlin toInt, so the string "2.0" throws and gives 0, whereas the JSON
                // number 2.0 goes through asInt instead.
                try {
                    return jsonPrimitive.asString.toInt()
                } catch (t: NumberFormatException) {
                    Log.error("config", "configValue is $jsonElement and asInt error", t)
                }
            }
        }
        return 0
    }
}
