package microsoft.aspnet.signalr.client.hubs;

/**
 * Stand-in for the SignalR Java client, which is not served by any registry: the members the app
 * calls, handing on to signalr4j's HubProxy.
 */
public class HubProxy {
    private final com.github.signalr4j.client.hubs.HubProxy proxy;

    HubProxy(com.github.signalr4j.client.hubs.HubProxy proxy) {
        this.proxy = proxy;
    }

    public <E1> void on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> parameter1) {
        proxy.on(eventName, handler::run, parameter1);
    }
}
