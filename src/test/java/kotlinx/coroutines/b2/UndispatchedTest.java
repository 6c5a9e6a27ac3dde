package kotlinx.coroutines.b2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

import org.junit.Test;

public class UndispatchedTest {

    private static Continuation<Object> recorder(List<Object> results) {
        return new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) { results.add(result); }
        };
    }

    @Test
    public void startRunsTheBlockAtOnceAndResumesTheCompletion() {
        List<Object> results = new ArrayList<>();
        Thread caller = Thread.currentThread();
        Undispatched.startCoroutineUndispatched((String receiver, Continuation<? super Object> c) -> {
            assertSame(caller, Thread.currentThread());
            return receiver + "!";
        }, "hi", recorder(results));
        assertEquals("hi!", results.get(0));

        IllegalStateException boom = new IllegalStateException("boom");
        Undispatched.startCoroutineUndispatched((String receiver, Continuation<? super Object> c) -> { throw boom; }, "x", recorder(results));
        assertSame(boom, ((Result.Failure) results.get(1)).exception);
    }

    @Test
    public void scopedStartReturnsTheValueOrRethrows() {
        ScopeCoroutine<Object> scope = new ScopeCoroutine<>(EmptyCoroutineContext.INSTANCE, recorder(new ArrayList<>()));
        assertEquals(6, Undispatched.startUndispatchedOrReturn(scope, 3, (Integer r, Continuation<? super Object> c) -> r * 2));

        ScopeCoroutine<Object> failing = new ScopeCoroutine<>(EmptyCoroutineContext.INSTANCE, recorder(new ArrayList<>()));
        try {
            Undispatched.startUndispatchedOrReturn(failing, 3, (Integer r, Continuation<? super Object> c) -> { throw new IllegalArgumentException("bad"); });
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("bad", e.getMessage());
        }
    }
}
