package microsoft.aspnet.signalr.client.hubs;

/**
 * Stand-in for the SignalR Java client, which is not served by any registry: a handler of a hub
 * method called with one argument.
 */
public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
