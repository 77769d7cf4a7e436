package mx.org.solbevik.MexicoCifras2.data.web.AsyncTask;

import android.os.AsyncTask;

import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import mx.org.solbevik.MexicoCifras2.model.ObjSignalRConnection;

/**
 * Opens a SignalR connection to the host given to execute, with a proxy for one hub, and waits
 * until it is up. The result reaches the ConnectSignalR on the main thread.
 */
public class AsyncServicePushNotification extends AsyncTask<String, Void, ObjSignalRConnection> {

    private ConnectSignalR connectSignalR;
    private String hub;

    public AsyncServicePushNotification(ConnectSignalR connectSignalR, String hub) {
        this.connectSignalR = connectSignalR;
        this.hub = hub;
    }

    @Override
    protected ObjSignalRConnection doInBackground(String... hosts) {
        try {
            HubConnection connection = new HubConnection(hosts[0]);
            HubProxy proxy = connection.createHubProxy(hub);
            connection.start().get();
            return new ObjSignalRConnection(connection, proxy);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(ObjSignalRConnection connection) {
        if (connection == null) {
            connectSignalR.connectFailed(hub);
        } else {
            connectSignalR.connectSuccessfully(connection, hub);
        }
    }

    public interface ConnectSignalR {
        void connectSuccessfully(ObjSignalRConnection data, String tipo);
        void connectFailed(String tipo);
    }
}
