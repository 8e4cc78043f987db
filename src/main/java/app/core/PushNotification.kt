package app.core

import org.json.JSONObject

/** A stored push notification; timeLine is its offset in seconds within a session. */
class PushNotification(val timeStamp: Long, val uxCamData: JSONObject) {
    var timeLine = 0f
}
