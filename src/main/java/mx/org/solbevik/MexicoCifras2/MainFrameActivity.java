/*
 * Opens the screen's detail pane from launch extras and from the tabs' callbacks, and feeds the
 * action-bar search into the tab fragment. On first creation, onCreate turns ID_INDICADOR,
 * NAME_INDICADOR, DESGLOSE and VER_AREAS into an IndicatorOBJ, shows it through link and then
 * selects the tab named by TAB. The tabs reach back through the Communicator methods, and each of
 * them replaces the detail pane with a new IndicatorDetailFragment or FavoritesMetaDatoFragment.
 * The tabLayoutFragment field is looked up once in onCreate and is then used by the search
 * listener, by the extras path and by actualizarFavoritos.
 */
package mx.org.solbevik.MexicoCifras2;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.data.local.FavoritesDAO;
import mx.org.solbevik.MexicoCifras2.fragment.FavoritesMetaDatoFragment;
import mx.org.solbevik.MexicoCifras2.fragment.IndicatorDetailFragment;
import mx.org.solbevik.MexicoCifras2.fragment.TabLayoutFragment;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.Interface.Communicator;
import mx.org.solbevik.MexicoCifras2.model.ValorIndicadorOBJ;

/**
 * Indicators screen: the tabs Indicadores, Favoritos and Recientes above the detail pane
 * item_detail_container, and the search field in the action bar.
 */
public class MainFrameActivity extends AppCompatActivity implements Communicator {

    public SearchView searchView;
    private TabLayoutFragment tabLayoutFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_frame);
        // The tab fragment comes from the layout, so it can only be found after setContentView has
        // inflated it.
        tabLayoutFragment = (TabLayoutFragment) getSupportFragmentManager().findFragmentById(R.id.tab_fragment);

        // Extras are read only on first creation, so recreating the activity does not open the
        // indicator or change the tab a second time.
        if (savedInstanceState == null) {
            String idIndicador = getIntent().getStringExtra("ID_INDICADOR");
            if (idIndicador != null) {
                IndicatorOBJ indicatorOBJ;
                // Callers that already hold the catalogue entry send DESGLOSE; the others send
                // only the id and name, and the entry is looked up in the local cache instead. A
                // missing DESGLOSE value defaults to 1.
                if (getIntent().hasExtra("DESGLOSE")) {
                    indicatorOBJ = new IndicatorOBJ(getIntent().getIntExtra("DESGLOSE", 1), idIndicador,
                            getIntent().getStringExtra("NAME_INDICADOR"), getIntent().getBooleanExtra("VER_AREAS", false));
                } else {
                    indicatorOBJ = buscarIndicador(idIndicador, getIntent().getStringExtra("NAME_INDICADOR"));
                }
                link(indicatorOBJ);
            }
            // TAB defaults to 0, the first tab; MainMenuActivity sends 2 to open Recientes.
            tabLayoutFragment.seleccionarTab(getIntent().getIntExtra("TAB", 0));
        }
    }

    /**
     * The catalogue entry with this id from the local cache; an id that is not cached is taken as
     * a national indicator with the given name.
     */
    public IndicatorOBJ buscarIndicador(String idIndicador, String nombre) {
        FavoritesDAO favoritesDAO = new FavoritesDAO(this);
        favoritesDAO.open();
        ArrayList<IndicatorOBJ> catalogo = favoritesDAO.getListaIndicadores();
        favoritesDAO.close();
        // A linear scan of the whole cached catalogue in which the first entry with an equal id
        // wins.
        for (IndicatorOBJ indicatorOBJ : catalogo) {
            if (indicatorOBJ.getIndicador().equals(idIndicador)) {
                return indicatorOBJ;
            }
        }
        // The fallback uses desglose 1 and no areas, so the detail fragment hides the state and
        // municipality pickers and the compare and map buttons.
        return new IndicatorOBJ(1, idIndicador, nombre, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        searchView = new SearchView(this);
        searchView.setQueryHint("Buscar indicador");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query filters the tab list, and the focus is then taken off the
                // field.
                tabLayoutFragment.buscar(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the field gives the whole list back.
                if (newText.equals("")) {
                    tabLayoutFragment.buscar("");
                }
                // Returning false leaves the text change to SearchView's default handling; only an
                // emptied field triggers a new filter here.
                return false;
            }
        });
        // The SearchView is the action view of a menu item that is always shown in the action bar.
        MenuItem buscar = menu.add("Buscar");
        MenuItemCompat.setShowAsAction(buscar, MenuItem.SHOW_AS_ACTION_ALWAYS);
        buscar.setActionView(searchView);
        return true;
    }

    public void actualizarFavoritos() {
        // An empty query reloads the list, and the second argument 1 matches Favoritos' place in
        // the tab order. The detail fragment calls this after adding or removing a favorite.
        tabLayoutFragment.buscar("", 1);
    }

    private void mostrarDetalle(Fragment fragment) {
        // replace keeps only one fragment in the pane, and without addToBackStack the Back key
        // does not step back through earlier details.
        getFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commit();
    }

    @Override
    public void linkFavorites(IndicatorOBJ indicatorOBJ, String indicator) {
        linkTemas(indicatorOBJ, indicator);
    }

    /**
     * indicator is an area code: two digits of state and the municipality, "00000" for the nation.
     */
    @Override
    public void linkTemas(IndicatorOBJ indicatorOBJ, String indicator) {
        // The first two characters give the state and the rest give the municipality, with leading
        // zeros dropped by parseInt. For example "09015" gives "9" and "15", "00000" gives "0" and
        // "0", and a bare "14" gives "14" and "0". The code must have at least two characters.
        mostrarDetalle(IndicatorDetailFragment.newInstance(indicatorOBJ,
                String.valueOf(Integer.parseInt(indicator.substring(0, 2))),
                indicator.length() > 2 ? String.valueOf(Integer.parseInt(indicator.substring(2))) : "0"));
    }

    @Override
    public void linkLocal(ValorIndicadorOBJ valorIndicadorOBJ, String indicator, String tipoTabla) {
        mostrarDetalle(FavoritesMetaDatoFragment.newInstance(valorIndicadorOBJ, indicator, tipoTabla));
    }

    @Override
    public void link(IndicatorOBJ indicatorOBJ) {
        // The nation-level view, with state "0" and municipality "0".
        mostrarDetalle(IndicatorDetailFragment.newInstance(indicatorOBJ, "0", "0"));
    }
}
