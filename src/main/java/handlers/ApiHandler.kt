package handlers

/** Handles the SDK's API calls at a log level. */
class ApiHandler {
    var level = 0
}
