/*
 * For each factory request from the widget's list, returns a new ListProviderNotice built with the
 * application context and the intent that carries the widget id.
 */
package mx.org.solbevik.MexicoCifras2.Widget_Notice;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetServiceNotice extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {

        return new ListProviderNotice(this.getApplicationContext(), intent);
    }
}
