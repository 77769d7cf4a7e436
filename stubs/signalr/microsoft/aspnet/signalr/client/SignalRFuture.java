package microsoft.aspnet.signalr.client;

import java.util.concurrent.ExecutionException;

/**
 * Stand-in for the SignalR Java client, which is not served by any registry: the members the app
 * calls, handing on to signalr4j's SignalRFuture.
 */
public class SignalRFuture<V> {
    private final com.github.signalr4j.client.SignalRFuture<V> future;

    SignalRFuture(com.github.signalr4j.client.SignalRFuture<V> future) {
        this.future = future;
    }

    public V get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public SignalRFuture<V> done(Action<V> action) {
        future.done(action::run);
        return this;
    }

    /** Lets hubs.HubConnection wrap the futures signalr4j gives. */
    public static <V> SignalRFuture<V> of(com.github.signalr4j.client.SignalRFuture<V> future) {
        return new SignalRFuture<>(future);
    }
}
