@file:JvmName("Undispatched")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.b2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Any throw while starting the block, including from updateThreadContext or restoreThreadContext, is delivered to completion as a
 * failure instead of escaping to the caller.
 */
internal fun <R, T> (suspend (R) -> T).startCoroutineUndispatched(receiver: R, fatalCompletion: Continuation<T>) {
    val completion = probeCoroutineCreated(fatalCompletion)
    runCatching {
        val context = fatalCompletion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, completion)
        } finally {
            // Runs in finally so the value updateThreadContext returned always reaches restoreThreadContext, even when the start
            // throws.
            restoreThreadContext(context, oldValue)
        }
    }.fold({
        // On COROUTINE_SUSPENDED the block resumes completion itself later, so resuming here would
        // complete it twice.
        if (it !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            completion.resumeWith(Result.success(it as T))
        }
    }, {
        completion.resumeWith(Result.failure(it))
    })
}

internal fun <T, R> startUndispatchedOrReturn(scope: ScopeCoroutine<in T>, receiver: R, block: (R, Continuation<T>) -> Any?): Any? {
    // A throw from block is wrapped in CompletedExceptionally so it goes through scope.makeCompletingOnce like any other result.
    val r: Any? = try {
        block(receiver, scope)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (r === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = scope.makeCompletingOnce(r)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        val uCont = scope.uCont
        throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame) recoverStackTrace(cause, uCont) else cause
    }
    return state.unboxState()
}
