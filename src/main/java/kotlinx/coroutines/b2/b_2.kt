@file:JvmName("b_2")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.b2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.s
import kotlinx.coroutines.internal.y
import kotlinx.coroutines.j0
import kotlinx.coroutines.l1
import kotlinx.coroutines.t

/**
 * Any throw while starting the block, including from y.c or y.a, is delivered to completion as a
 * failure instead of escaping to the caller.
 */
internal fun <R, T> (suspend (R) -> T).a(receiver: R, fatalCompletion: Continuation<T>) {
    val completion = probeCoroutineCreated(fatalCompletion)
    runCatching {
        val context = fatalCompletion.context
        val oldValue = y.c(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, completion)
        } finally {
            // Runs in finally so the value y.c returned always reaches y.a, even when the start
            // throws.
            y.a(context, oldValue)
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

internal fun <T, R> b(scope: s<in T>, receiver: R, block: (R, Continuation<T>) -> Any?): Any? {
    // A throw from block is wrapped in t so it goes through scope.M like any other result.
    val r: Any? = try {
        block(receiver, scope)
    } catch (e: Throwable) {
        t(e)
    }
    if (r === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = scope.M(r)
    if (state === l1.b) return COROUTINE_SUSPENDED
    if (state is t) {
        val cause = state.b
        val uCont = scope.h_4
        throw if (j0.d() && uCont is CoroutineStackFrame) kotlinx.coroutines.internal.t.a(cause, uCont) else cause
    }
    return l1.h(state)
}
