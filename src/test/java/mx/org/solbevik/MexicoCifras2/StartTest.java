/*
 * Checks app start and routing. Splash hands over to MainMenuActivity after a delay, and the menu
 * shows two entries. MainMenuActivity then forwards extras from notifications and widgets: an
 * ID_INDICADOR ending in -NOT opens MainFrameActivity with the suffix removed, the bare suffix
 * opens tab 2 instead, and NOTICEP shows the cached news item with that id in a dialog.
 */
package mx.org.solbevik.MexicoCifras2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.model.ObjNoticiaWidget;
import mx.org.solbevik.MexicoCifras2.model.Splash;

public class StartTest extends AppTest {

    @Test
    public void splashOpensTheMainMenuWithItsEntries() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances the main looper by two seconds, running tasks posted with delays up to that
        // point; this is when the splash is expected to start the menu.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent siguiente = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), siguiente.getComponent().getClassName());

        // The menu is built from the very intent the splash started, so any extras the splash put
        // on it reach the menu.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, siguiente).setup().get();
        ListView lista = menu.findViewById(R.id.listMenu);
        assertEquals(2, lista.getAdapter().getCount());
        TextView primero = lista.getAdapter().getView(0, null, lista).findViewById(R.id.txtNombreIndicadorMenu);
        assertEquals("Indicadores", primero.getText().toString());
    }

    @Test
    public void extrasFromNotificationsAndWidgetsReachTheirScreens() {
        Context context = RuntimeEnvironment.getApplication();
        // From 6207019014-NOT, the menu is expected to pass 6207019014 on to MainFrameActivity.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class,
                new Intent(context, MainMenuActivity.class).putExtra("ID_INDICADOR", "6207019014-NOT")).setup().get();
        Intent frame = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), frame.getComponent().getClassName());
        assertEquals("6207019014", frame.getStringExtra("ID_INDICADOR"));

        menu = Robolectric.buildActivity(MainMenuActivity.class,
                new Intent(context, MainMenuActivity.class).putExtra("ID_INDICADOR", "-NOT")).setup().get();
        // getIntExtra defaults to 0 here, so 2 is read only if the menu set TAB itself.
        assertEquals(2, shadowOf(menu).getNextStartedActivity().getIntExtra("TAB", 0));

        ArrayList<ObjNoticiaWidget> noticias = new ArrayList<>();
        noticias.add(new ObjNoticiaWidget("11/08/2022", "Encuesta Nacional de Ocupación y Empleo", "Segundo trimestre de 2022", "La tasa bajó.", "501"));
        // The menu looks up the item in listaNoticias by the NOTICEP id 501, so the list is saved
        // before the activity is built.
        new Shared_Preferences().saveSharedPreference("listaNoticias", noticias, context);
        Robolectric.buildActivity(MainMenuActivity.class, new Intent(context, MainMenuActivity.class).putExtra("NOTICEP", "501")).setup();
        AlertDialog noticia = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Encuesta Nacional de Ocupación y Empleo", shadowOf(noticia).getTitle().toString());
        // Only the body is checked, with contains, because the dialog message may hold more than
        // the body.
        assertTrue(shadowOf(noticia).getMessage().toString().contains("La tasa bajó."));
    }
}
