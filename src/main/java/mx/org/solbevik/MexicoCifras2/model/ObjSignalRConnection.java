/*
 * Pairs a SignalR HubConnection with a HubProxy so callers can pass both as one value. It only
 * holds the references and never starts, stops or configures the connection.
 */
package mx.org.solbevik.MexicoCifras2.model;

import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

public class ObjSignalRConnection {

    private HubConnection connection;
    private HubProxy hubProxy;

    public ObjSignalRConnection(HubConnection connection, HubProxy hubProxy){
        this.connection = connection;
        this.hubProxy = hubProxy;
    }

    public HubConnection getConnection() {
        return connection;
    }

    /**
     * Sets only connection; hubProxy keeps its current value.
     */
    public void setConnection(HubConnection connection) {
        this.connection = connection;
    }

    public HubProxy getHubProxy() {
        return hubProxy;
    }

    public void setHubProxy(HubProxy hubProxy) {
        this.hubProxy = hubProxy;
    }
}
