package attribution

/** Reports installs; endpoint is the setting the install event is posted to. */
class InstallReporter(val dataSource: Any?) {
    var endpoint: String = "https://ad.mail.ru/fsa/"
}
