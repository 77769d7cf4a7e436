/*
 * Loads the indicator catalogue through IndicatorDAO and shows it as a list. A blank query fetches
 * the whole catalogue and replaces the local copy held by FavoritesDAO. A non-blank query shows
 * only the server's matches and leaves that copy alone. If a download fails, the stored copy is
 * shown instead. Either outcome ends in mostrarLista, which rebuilds the adapter, clears
 * "updateDate" and asks the parent TabLayoutFragment to select any pending tab.
 */
package mx.org.solbevik.MexicoCifras2.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.adapters.IndicatorsAdapter;
import mx.org.solbevik.MexicoCifras2.data.local.FavoritesDAO;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.data.web.IndicatorDAO;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.Interface.Communicator;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorOnIndicatorDownloadListener;

/**
 * The Indicadores page: the catalogue from the server, kept in the local cache for when the
 * download fails, with an A-Z section index. A search shows the server's matches instead.
 */
public class IndicatorListFragment extends ListFragment implements CommunicatorOnIndicatorDownloadListener {

    private IndicatorDAO indicatorDAO;
    private ArrayList<IndicatorOBJ> listaIndicadores = new ArrayList<>();
    private IndicatorsAdapter adapter;
    /**
     * Set by buscar before each request and read by the success callback, so it always describes
     * the most recent call to buscar.
     */
    private boolean busqueda;
    private Shared_Preferences objSharedPref = new Shared_Preferences();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setFastScrollEnabled(true);
        indicatorDAO = new IndicatorDAO(this);
        indicatorDAO.setIndicadorListDownload();
        // The first load is the full catalogue, because an empty query leaves busqueda false.
        buscar("");
    }

    public void buscar(String query) {
        // Only the exact empty string counts as "no search"; a query of "  " is sent to the server
        // as a search.
        busqueda = !query.equals("");
        if (busqueda) {
            indicatorDAO.searchIndicatorDAO(query);
        } else {
            // Tabs ignore touches until the refreshed catalogue is in.
            objSharedPref.saveSharedPreference("updateDate", true, getActivity());
            indicatorDAO.allIndicatorDAO();
        }
    }

    @Override
    public void onIndicadorDownloadSuccessfull(Object object) {
        listaIndicadores = (ArrayList<IndicatorOBJ>) object;
        if (!busqueda) {
            FavoritesDAO favoritesDAO = new FavoritesDAO(getActivity());
            favoritesDAO.open();
            // The cache is cleared before inserting, so indicators the server no longer lists do
            // not linger; an empty download leaves the cache empty. Numbers and booleans are
            // stored as strings through "" + value.
            favoritesDAO.deleteIndicators();
            for (IndicatorOBJ indicatorOBJ : listaIndicadores) {
                favoritesDAO.agregarIndicadores(indicatorOBJ.getIndicador(), indicatorOBJ.getNombre(),
                        "" + indicatorOBJ.getDesgloseGeografico(), "" + indicatorOBJ.isVerAreas());
            }
            favoritesDAO.close();
        }
        mostrarLista();
    }

    @Override
    public void onIndicadorDownloadFaild() {
        FavoritesDAO favoritesDAO = new FavoritesDAO(getActivity());
        favoritesDAO.open();
        // Failure does not check busqueda, so a failed search shows the whole stored catalogue
        // rather than matches.
        listaIndicadores = favoritesDAO.getListaIndicadores();
        favoritesDAO.close();
        mostrarLista();
    }

    private void mostrarLista() {
        adapter = new IndicatorsAdapter(getActivity(), listaIndicadores);
        adapter.setSelectedIndex(-1);
        setListAdapter(adapter);
        // This clears the "updateDate" flag that buscar set, once the new adapter is in place.
        objSharedPref.saveSharedPreference("updateDate", false, getActivity());
        ((TabLayoutFragment) getParentFragment()).seleccionarPendiente();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        adapter.setSelectedIndex(position);
        // The clicked indicator is saved under "itemSelectedIndicator" before the activity opens
        // it through link.
        objSharedPref.saveSharedPreference("itemSelectedIndicator", listaIndicadores.get(position), getActivity());
        ((Communicator) getActivity()).link(listaIndicadores.get(position));
    }
}
