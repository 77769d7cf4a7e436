package mx.org.solbevik.MexicoCifras2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import mx.org.solbevik.MexicoCifras2.model.Splash;

public class StartTest extends AppTest {

    @Test
    public void splashOpensTheMainMenuWithItsEntries() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent siguiente = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), siguiente.getComponent().getClassName());

        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, siguiente).setup().get();
        ListView lista = menu.findViewById(R.id.listMenu);
        assertEquals(2, lista.getAdapter().getCount());
        TextView primero = lista.getAdapter().getView(0, null, lista).findViewById(R.id.txtNombreIndicadorMenu);
        assertEquals("Indicadores", primero.getText().toString());
    }
}
