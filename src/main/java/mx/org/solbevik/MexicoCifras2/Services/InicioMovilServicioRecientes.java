/*
 * On boot, starts IndicatorsService and NewsService when no AppWidgetIndicadores widget is placed,
 * and stops them when at least one is; any other broadcast action is ignored.
 */
package mx.org.solbevik.MexicoCifras2.Services;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import mx.org.solbevik.MexicoCifras2.widget_indicator_new.AppWidgetIndicadores;

public class InicioMovilServicioRecientes extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        /** SERVICIO DE INDICADORES **/
        // Check for the boot complete broadcast intent
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // With one or more widgets placed, the service is stopped instead; stopping a service
            // that is not running has no effect.
            int[] allWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, AppWidgetIndicadores.class));
            Intent serviceIntent = new Intent(context, IndicatorsService.class);
            if (allWidgetIds.length != 0) {
                context.stopService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }

        /** SERVICIO DE NOTICIAS **/
        // Check for the boot complete broadcast intent
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Same widget check, repeated for the news service, so both services normally get the
            // same start-or-stop decision.
            int[] allWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, AppWidgetIndicadores.class));
            Intent serviceIntent = new Intent(context, NewsService.class);
            if (allWidgetIds.length != 0) {
                context.stopService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }
}
