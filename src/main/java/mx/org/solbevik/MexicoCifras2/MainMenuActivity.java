/*
 * Shows a two-row menu and sends launch extras to the right screen. Tapping row 0 starts
 * MainFrameActivity, and tapping row 1 puts a FragmentoTemas into menu_content inside this same
 * activity. On first creation, abrirExtras checks the launching intent: an indicator id is passed
 * on to MainFrameActivity as ID_INDICADOR, NAME_INDICADOR or TAB, while a news id is matched
 * against the list saved in shared preferences and shown in a dialog.
 */
package mx.org.solbevik.MexicoCifras2;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.Temas.FragmentoTemas;
import mx.org.solbevik.MexicoCifras2.adapters.IndicatorsAdapterMenu;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.model.ObjListadoMenu;
import mx.org.solbevik.MexicoCifras2.model.ObjNoticiaWidget;

/**
 * Main menu: "Indicadores" opens the indicators screen, "Temas" shows the topic search below the
 * menu. Widgets and notifications open it with ID_INDICADOR (and NAME_INDICADOR) or NOTICEP.
 */
public class MainMenuActivity extends AppCompatActivity {

    private IndicatorsAdapterMenu adapterMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard makes Fresco initialize only once per process, even when this activity is
        // created again.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(getApplicationContext());
        }
        setContentView(R.layout.main_menu);

        ArrayList<ObjListadoMenu> menu = new ArrayList<>();
        menu.add(new ObjListadoMenu("Indicadores", R.drawable.graph_05));
        menu.add(new ObjListadoMenu("Temas", R.drawable.menu));
        adapterMenu = new IndicatorsAdapterMenu(this, menu);
        // -1 starts with no row highlighted; a click then marks the tapped row.
        adapterMenu.setSelectedIndex(-1);
        ListView listMenu = findViewById(R.id.listMenu);
        listMenu.setAdapter(adapterMenu);
        listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapterMenu.setSelectedIndex(position);
                if (position == 0) {
                    startActivity(new Intent(MainMenuActivity.this, MainFrameActivity.class));
                } else {
                    // Temas is shown below the menu in this activity, unlike Indicadores, which
                    // opens another activity.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.menu_content, new FragmentoTemas()).commit();
                }
            }
        });

        // Extras are handled only on first creation, so recreating the activity does not start
        // MainFrameActivity or show the news dialog again.
        if (savedInstanceState == null) {
            abrirExtras(getIntent());
        }
    }

    private void abrirExtras(Intent intent) {
        String idIndicador = intent.getStringExtra("ID_INDICADOR");
        String noticia = intent.getStringExtra("NOTICEP");
        if (idIndicador != null) {
            // Notifications add "-NOT" to the id; an empty id opens the Recientes tab.
            idIndicador = idIndicador.replace("-NOT", "");
            Intent frame = new Intent(this, MainFrameActivity.class);
            // For example "123-NOT" opens indicator 123 and "-NOT" alone leads to TAB 2. The id is
            // not passed on when it is empty.
            if (idIndicador.equals("")) {
                frame.putExtra("TAB", 2);
            } else {
                frame.putExtra("ID_INDICADOR", idIndicador);
                // No DESGLOSE is sent, so MainFrameActivity looks this id up in its catalogue
                // cache.
                frame.putExtra("NAME_INDICADOR", intent.getStringExtra("NAME_INDICADOR"));
            }
            startActivity(frame);
        } else if (noticia != null && !noticia.equals("no")) {
            // The saved news list is read back under listaNoticias and cast unchecked; null means
            // nothing has been saved.
            ArrayList<ObjNoticiaWidget> noticias = (ArrayList<ObjNoticiaWidget>) new Shared_Preferences().readSharedPreference("listaNoticias", this);
            if (noticias != null) {
                for (ObjNoticiaWidget objNoticia : noticias) {
                    // Only the first news item with an equal id is shown, and break stops the scan
                    // there; with no match no dialog appears.
                    if (objNoticia.getIdNoticia().equals(noticia)) {
                        new AlertDialog.Builder(this)
                                .setTitle(objNoticia.getNombreNoticia())
                                .setMessage(objNoticia.getFechaPublicacion() + "\n" + objNoticia.getNombreCifra() + "\n\n" + objNoticia.getDescripcionNoticia())
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                        break;
                    }
                }
            }
        }
    }
}
