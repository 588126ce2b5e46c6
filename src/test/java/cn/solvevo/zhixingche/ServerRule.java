package cn.solvevo.zhixingche;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.time.Duration;

import cn.solvevo.apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server replacement on a free port of 127.0.0.1 and points RequestManager at it.
 * Use as a @ClassRule.
 */
public class ServerRule extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        server = ApiServer.start(0);
        System.setProperty("zhixingche.api", server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("zhixingche.api");
    }

    /**
     * Runs the main looper until done() holds (the replies arrive on it), at most 10 s. The clock
     * stays: a paused choreographer's pending frame holds the replies until it moves (use until).
     */
    public static void await(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.done()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As await, with the clock moving 20 ms a round, so timers and delayed work run too. */
    public static void until(Condition condition) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.done();
        });
    }

    public interface Condition {
        boolean done();
    }
}
