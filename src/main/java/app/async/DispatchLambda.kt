/*
 * Holds small function objects that each keep their input from construction and act only when
 * invoked. Two of them feed a DisposableEmitter: one binds to a referrer service in one of two
 * accepted packages and emits its credentials or an ErrorResult code, and the other normalises a
 * phone number to a "+" form. The others map values or pass an error to a listener through
 * CallbackDispatcher by wrapping it in FailureLambda.
 */
package app.async

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import app.dispatch.CallbackDispatcher
import app.phone.FormattedPhone
import app.phone.PhoneNumber
import app.reactive.rx.CallableSource
import app.reactive.rx.DisposableEmitter
import app.reactive.rx.MapSource
import app.error.ErrorResult
import app.sdk.FsaCredentials
import app.sdk.FsaEventActions
import app.sdk.InstallReferrerConnection
import app.sessionstate.AppContextHolder
import app.task.DeferredTask
import app.util.PackageVerifier
import app.util.ReferrerResolver
import ru.rustore.sdk.install.referrer.internal.presentation.FsaEventSenderJobService

class DispatchLambda {

    /**
     * Передаёт ошибку в failure-слушатель, если он задан.
     */
    class DispatchReceiver(private val error: Throwable) : (ListenerHolder) -> Unit {
        override fun invoke(listener: ListenerHolder) {
            // When no failure listener is set, the error is dropped and nothing is dispatched.
            val failureListener = listener.failureListener
            if (failureListener != null) {
                CallbackDispatcher.dispatch(null, FailureLambda(failureListener, error, 1))
            }
        }
    }

    /**
     * Заменяет номер на отформатированный, сохраняя остальные данные.
     */
    class DispatchFormatted(private val formatted: FormattedPhone) : (PhoneNumber) -> FormattedPhone {
        /**
         * Only the code is taken from the stored FormattedPhone; the number always comes from the
         * argument.
         */
        override fun invoke(formattedPhoneNumber: PhoneNumber) =
            FormattedPhone(formattedPhoneNumber, formatted.code)
    }

    /** Возврат готовых FsaCredentials. */
    class DispatchCachedCredentials(private val credentials: FsaCredentials) : (Unit) -> FsaCredentials {
        /**
         * The Unit argument is ignored, so every call returns the same stored instance.
         */
        override fun invoke(it: Unit) = credentials
    }

    /**
     * Биндинг InstallReferrerProvider поверх appContext: результат или ошибка
     * передаются в emitter.
     */
    class DispatchReactive(private val holder: AppContextHolder) : (DisposableEmitter) -> Unit {
        override fun invoke(emitter: DisposableEmitter) {
            // holder.context must be a Context, or this cast throws ClassCastException.
            val appContext = holder.context as Context
            // Error code 2 means neither package passed PackageVerifier, and no bind is attempted.
            if (!PackageVerifier.check(appContext, "ru.vk.store.qa") &&
                !PackageVerifier.check(appContext, "ru.vk.store")
            ) {
                emitter.emitError(ErrorResult(2))
                return
            }
            val bindService = Intent("ru.vk.store.sdk.install.referrer.InstallReferrerProvider")
            val resolved = appContext.packageManager.queryIntentServices(bindService, 0)
            // Error code 3 means the store is installed but has no service that ReferrerResolver
            // accepts for this intent.
            val component = ReferrerResolver.resolve(resolved) ?: run {
                emitter.emitError(ErrorResult(3))
                return
            }
            bindService.component = component

            // The callbacks read conn only when they run, so it must be assigned before
            // bindService can trigger them.
            var conn: ServiceConnection? = null
            val connection = InstallReferrerConnection(
                appContext.packageName,
                { credentials ->
                    PackageVerifier.unbindService(appContext, conn as ServiceConnection)
                    emitter.emitSuccess(credentials)
                },
                { error ->
                    PackageVerifier.unbindService(appContext, conn as ServiceConnection)
                    emitter.emitError(error as Throwable)
                },
            )
            conn = connection
            val bindResult = runCatching {
                // A refused bind fails as ErrorResult(3), like a store with no referrer service.
                if (!appContext.bindService(bindService, connection, Context.BIND_AUTO_CREATE)) {
                    throw ErrorResult(3)
                }
            }
            // If bindService throws or refuses the bind, the connection is unbound and the error
            // goes to the emitter.
            bindResult.exceptionOrNull()?.let { error ->
                PackageVerifier.unbindService(appContext, conn as ServiceConnection)
                emitter.emitError(error)
            }
        }
    }

    /**
     * Приводит номер телефона к международному формату и передаёт его в emitter.
     */
    class DispatchParsePhone(private val phone: PhoneNumber) : (DisposableEmitter) -> Unit {
        override fun invoke(emitter: DisposableEmitter) {
            try {
                // Every non-digit is dropped first, so "+7 (912) 345-67-89" becomes "79123456789".
                val digits = phone.value.filter { it.isDigit() }
                val normalized = when {
                    // This length check runs before any prefix rule, and the exception it throws
                    // is caught below and sent to the emitter as an error.
                    digits.length < 10 || digits.length > 15 ->
                        throw IllegalArgumentException("Некорректная длина номера телефона")
                    // For example, "89123456789" becomes "+79123456789", with the leading 8
                    // replaced by the 7 country code.
                    digits.startsWith("8") && digits.length == 11 -> "+7" + digits.substring(1)
                    digits.startsWith("7") && digits.length == 11 -> "+7" + digits.substring(1)
                    digits.startsWith("1") && digits.length == 11 -> "+1" + digits.substring(1)
                    // A 10-digit number such as "9123456789" is given the 7 country code, which
                    // gives "+79123456789".
                    digits.startsWith("9") && digits.length == 10 -> "+7" + digits
                    // For example, "380501234567" keeps its full prefix and becomes
                    // "+380501234567".
                    digits.startsWith("380") && digits.length == 12 -> "+380" + digits.substring(3)
                    digits.startsWith("375") && digits.length == 12 -> "+375" + digits.substring(3)
                    digits.startsWith("77") && digits.length == 11 -> "+7" + digits.substring(1)
                    digits.startsWith("76") && digits.length == 11 -> "+7" + digits.substring(1)
                    // An international "00" prefix becomes "+", so "00441234567890" becomes
                    // "+441234567890".
                    digits.startsWith("00") -> "+" + digits.substring(2)
                    else -> "+$digits"
                }
                // The normalised string is wrapped in a new PhoneNumber, and the original object
                // is left unchanged.
                emitter.emitSuccess(PhoneNumber(normalized))
            } catch (e: Exception) {
                emitter.emitError(e)
            }
        }
    }

    /**
     * Собирает цепочку отправки событий FSA для сервиса.
     */
    class DispatchSendEvents(private val service: FsaEventSenderJobService) : (Unit) -> Any {
        override fun invoke(it: Unit): Any {
            val value = service.eventActions
            // The same eventActions value feeds both the deferred task and the mapping step below.
            val source = CallableSource(DeferredTask(6, value))
            val step = FsaEventActions(value, 1)
            // The result is the source itself, built around the deferred task.
            return MapSource(source, step, 1)
        }
    }
}
