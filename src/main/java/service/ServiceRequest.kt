package service

import java.util.concurrent.Callable

/** A request to the update service; kind 0 (the only one) asks for the app's update info. */
class ServiceRequest(private val service: AppUpdateService, private val kind: Int) : Callable<Any?> {
    override fun call(): Any? = service.appUpdateInfo()
}
