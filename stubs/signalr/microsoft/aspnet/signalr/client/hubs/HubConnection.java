package microsoft.aspnet.signalr.client.hubs;

import microsoft.aspnet.signalr.client.SignalRFuture;

/**
 * Stand-in for the SignalR Java client, which is not served by any registry: the members the app
 * calls, handing on to signalr4j's HubConnection, which adds "/signalr" to the url.
 */
public class HubConnection {
    private final com.github.signalr4j.client.hubs.HubConnection connection;

    public HubConnection(String url) {
        connection = new com.github.signalr4j.client.hubs.HubConnection(url);
    }

    public HubProxy createHubProxy(String hubName) {
        return new HubProxy(connection.createHubProxy(hubName));
    }

    public SignalRFuture<Void> start() {
        return SignalRFuture.of(connection.start());
    }

    public void stop() {
        connection.stop();
    }

    public void closed(Runnable handler) {
        connection.closed(handler);
    }

    public String getConnectionData() {
        return connection.getConnectionData();
    }
}
