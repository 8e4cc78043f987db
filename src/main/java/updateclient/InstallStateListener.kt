package updateclient

import appupdate.messages.InstallState

/** Sends each install state the store reports to the listener channel's latest reply. */
class InstallStateListener(private val holder: UpdateHolder) {
    fun onStateUpdated(state: ru.rustore.sdk.appupdate.model.InstallState) {
        val message = InstallState()
        message.bytesDownloaded = state.bytesDownloaded
        message.installErrorCode = state.installErrorCode.toLong()
        message.installStatus = state.installStatus.toLong()
        message.packageName = state.packageName
        message.totalBytesToDownload = state.totalBytesToDownload
        holder.stateReply?.success(message)
    }
}
