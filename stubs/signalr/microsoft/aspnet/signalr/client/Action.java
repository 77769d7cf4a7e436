package microsoft.aspnet.signalr.client;

/**
 * Stand-in for the SignalR Java client, which is not served by any registry: a callback run with
 * the result of a SignalRFuture.
 */
public interface Action<E> {
    void run(E obj) throws Exception;
}
