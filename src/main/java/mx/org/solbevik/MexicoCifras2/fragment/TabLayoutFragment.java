/*
 * Builds the three tabs and a three-page pager (catalogue, favourites, recent), with listeners
 * tying tab selection and swipes together. buscar sends a query to the current tab. Tab 0 goes to
 * the IndicatorListFragment found by its pager tag, tab 1 reloads the Favoritos ListView from
 * FavoritesDAO, and tab 2 is ignored. seleccionarTab stores a tab that seleccionarPendiente
 * selects when IndicatorListFragment finishes a list load. abrirFavorito reads a favourite's
 * stored value and metadata and passes them to the activity through Communicator.linkLocal.
 */
package mx.org.solbevik.MexicoCifras2.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.adapters.IndicatorsAdapterLocal;
import mx.org.solbevik.MexicoCifras2.data.local.FavoritesDAO;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.model.Interface.Communicator;
import mx.org.solbevik.MexicoCifras2.model.ObjIndicatorLocal;
import mx.org.solbevik.MexicoCifras2.model.ValorIndicadorOBJ;

/**
 * The tabs Indicadores, Favoritos and Recientes over the pager mSlaveVP, one page each.
 * TabSelectionListener keeps the pager and the detail pane in step with the tab.
 */
public class TabLayoutFragment extends Fragment {

    Communicator comm;
    FavoritesDAO favoritesDAO;
    ArrayList<ObjIndicatorLocal> lista = new ArrayList<>();
    int contFavoriteElements = 0;
    String metaDatoFavorito;
    ValorIndicadorOBJ valorIndicador;
    View viewIndicator;
    ListView favoriteListView;
    ViewPager mSlaveVP;
    private TabLayout tabLayout;
    private int tabPendiente;
    private Shared_Preferences objSharedPref = new Shared_Preferences();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, container, false);
        // Each new tab view starts with "updateDate" false; IndicatorListFragment sets it again
        // when it starts a full load.
        objSharedPref.saveSharedPreference("updateDate", false, getActivity());
        comm = (Communicator) getActivity();
        favoritesDAO = new FavoritesDAO(getActivity());

        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Indicadores"));
        tabLayout.addTab(tabLayout.newTab().setText("Favoritos"));
        tabLayout.addTab(tabLayout.newTab().setText("Recientes"));
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, objSharedPref));
        // The first child of the TabLayout holds one view per tab, and each of those views gets
        // the touch listener.
        ViewGroup tabs = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnTouchListener(new UpdateDateTouchListener(this, objSharedPref));
        }

        mSlaveVP = view.findViewById(R.id.mSlaveVP);
        // With three pages, a limit of 2 keeps all of them alive. That lets buscar find the
        // catalogue fragment by tag and the favourites ListView through the activity.
        mSlaveVP.setOffscreenPageLimit(2);
        mSlaveVP.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        // Page positions follow the tab order 0, 1, 2; the default branch serves
                        // position 2.
                        return new IndicatorListFragment();
                    case 1:
                        return new FavoritosPage();
                    default:
                        return new RecentFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // Swiping the pager moves the selected tab to match.
        mSlaveVP.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        return view;
    }

    /**
     * Selects a tab once the catalogue is in: TabSelectionListener ignores tabs while it is being
     * refreshed.
     */
    public void seleccionarTab(int position) {
        tabPendiente = position;
    }

    void seleccionarPendiente() {
        // Zero also means "nothing pending", so seleccionarTab(0) never selects a tab here. For
        // example, seleccionarTab(2) followed by a list load selects Recientes and then resets the
        // value, so it fires only once.
        if (tabPendiente != 0) {
            tabLayout.getTabAt(tabPendiente).select();
            tabPendiente = 0;
        }
    }

    public void buscar(String query) {
        // The selected tab decides where the query goes.
        buscar(query, tabLayout.getSelectedTabPosition());
    }

    /**
     * Searches the catalogue on the Indicadores tab and the stored favorites on the Favoritos tab;
     * an empty query gives the whole list back.
     */
    public void buscar(String query, int tab) {
        if (tab == 0) {
            // FragmentPagerAdapter tags each page with the pager id and its position.
            ((IndicatorListFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mSlaveVP + ":0")).buscar(query);
        } else if (tab == 1) {
            favoritesDAO.open();
            // lista is replaced here, and abrirFavorito indexes it, so click positions refer to
            // the favourites now shown.
            lista = query.equals("") ? favoritesDAO.getIndicadores() : favoritesDAO.getListaIndicadoresSearch(query);
            favoritesDAO.close();
            IndicatorsAdapterLocal adapter = new IndicatorsAdapterLocal(getActivity(), lista);
            adapter.setSelectedIndex(-1);
            // The ListView is found through the activity's view tree, so the Favoritos page view
            // must already be attached.
            favoriteListView = getActivity().findViewById(R.id.view_list_favorites).findViewById(android.R.id.list);
            favoriteListView.setAdapter(adapter);
        }
    }

    void abrirFavorito(int position) {
        ObjIndicatorLocal favorito = lista.get(position);
        objSharedPref.saveSharedPreference("itemSelectedIndicatorFavorite", favorito, getActivity());
        ((IndicatorsAdapterLocal) favoriteListView.getAdapter()).setSelectedIndex(position);
        favoritesDAO.open();
        // Both reads use the favourite's query id within a single open and close of the DAO.
        metaDatoFavorito = favoritesDAO.getValorIndicadorMetadatoLocal(favorito.getIdConsulta());
        valorIndicador = favoritesDAO.getValorIndicadorLocal(favorito.getIdConsulta());
        favoritesDAO.close();
        comm.linkLocal(valorIndicador, metaDatoFavorito, favorito.getTituloIndicator());
    }

    /**
     * The Favoritos page: the ListView that TabSelectionListener fills with the stored favorites.
     */
    public static class FavoritosPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.favoritos, container, false);
            ((ListView) view.findViewById(android.R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    ((TabLayoutFragment) getParentFragment()).abrirFavorito(position);
                }
            });
            return view;
        }
    }
}
