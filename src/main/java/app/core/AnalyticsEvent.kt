/*
 * Holds one analytics record and turns it into a JSON object string. toString builds a new
 * JSONObject on each call and maps each constructor field to a key, writing deviceId and sessionId
 * as deviceID and sessionID. It also adds fixed platform and sdkVersion values.
 */
package app.core

import org.json.JSONObject

data class AnalyticsEvent(
  private val date: String,
  private val tag: String,
  private val deviceId: String,
  private val logLevel: String,
  private val timeline: Float,
  private val screen: String,
  private val locale: String,
  private val sessionId: String,
  private val params: JSONObject,
  private val time: Long,
  private val os: String,
  private val deviceModel: String,
  private val appVersion: String,
  private  val bundleIdentifier: String
){
  /**
   * Replaces the generated data-class toString, so printing or concatenating an event gives JSON
   * instead of the field listing. params is nested as an object, not as a string.
   */
  override fun toString(): String {
    val json = JSONObject()
    json.put("date", date)
    json.put("timeline", timeline)
    json.put("logLevel", logLevel)
    json.put("tag", tag)
    json.put("params", params)
    json.put("deviceID", deviceId)
    json.put("sessionID", sessionId)
    json.put("screen", screen)
    json.put("platform", 1)
    json.put("sdkVersion", "3.7.1")
    json.put("deviceModel", deviceModel)
    json.put("time", time)
    json.put("appVersion", appVersion)
    json.put("os", os)
    json.put("bundleIdentifier", bundleIdentifier)
    return json.toString()
  }
}
