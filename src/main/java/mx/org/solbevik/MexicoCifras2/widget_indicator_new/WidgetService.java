/*
 * Gives the widget's list view a new ListProvider for each adapter intent, passing the application
 * context and that intent.
 */
package mx.org.solbevik.MexicoCifras2.widget_indicator_new;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new ListProvider(getApplicationContext(), intent);
    }
}
