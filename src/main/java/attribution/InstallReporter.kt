package attribution

/** Reports installs; endpoint is the setting the install event is posted to (app.fsa.endpoint, as for the SDK's event send). */
class InstallReporter(val dataSource: Any?) {
    var endpoint: String = System.getProperty("app.fsa.endpoint", "https://ad.mail.ru/fsa/")
}
