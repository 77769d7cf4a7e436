/*
 * Reacts to a tab change in TabLayoutFragment by clearing the host activity's search box and, when
 * the detail container is present, sending the remembered item for that tab to the detail pane
 * through the fragment's comm callback. Tab 0 restores the last indicator, tab 1 reloads the
 * favorites list from the local database and opens the remembered favorite from stored data, and
 * tab 2 restores the last recent item. It reads and writes the fragment's fields directly,
 * including the favorites counter and DAO. While the updateDate preference is true, it skips
 * everything after the search reset, including moving the pager.
 */
package mx.org.solbevik.MexicoCifras2.fragment;

import android.support.design.widget.TabLayout;

import mx.org.solbevik.MexicoCifras2.MainFrameActivity;
import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.adapters.IndicatorsAdapterLocal;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.ObjIndicatorLocal;

class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    final TabLayoutFragment tabLayoutFragment;
    final Shared_Preferences objSharedPref;

    TabSelectionListener(TabLayoutFragment tabLayoutFragment, Shared_Preferences objSharedPref) {
        this.tabLayoutFragment = tabLayoutFragment;
        this.objSharedPref = objSharedPref;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The activity is cast to MainFrameActivity, so this listener works only in that host; the
        // search is emptied without submitting and then collapsed.
        if (((MainFrameActivity) tabLayoutFragment.getActivity()).searchView != null) {
            ((MainFrameActivity) tabLayoutFragment.getActivity()).searchView.setQuery("", false);
            ((MainFrameActivity) tabLayoutFragment.getActivity()).searchView.setIconified(true);
        }
        // The stored value is cast to boolean, so updateDate must have been saved as a Boolean;
        // while it is true the tab change reaches neither the detail pane nor the pager.
        boolean updateDate=(boolean)objSharedPref.readSharedPreference("updateDate", tabLayoutFragment.getActivity());
        if(!updateDate){
            // The detail pane is fed only when the activity's layout contains
            // item_detail_container; the pager below moves either way.
            if (tabLayoutFragment.getActivity().findViewById(R.id.item_detail_container) != null) {
                tabLayoutFragment.viewIndicator = tabLayoutFragment.getActivity().findViewById(R.id.view_list_favorites);
                tabLayoutFragment.favoriteListView = tabLayoutFragment.viewIndicator.findViewById(android.R.id.list);
                switch (tab.getPosition()) {
                    case 0:
                        IndicatorOBJ indicatorsOBJ = (IndicatorOBJ) objSharedPref.readSharedPreference("itemSelectedIndicator", tabLayoutFragment.getActivity());
                        if(indicatorsOBJ!=null){ tabLayoutFragment.comm.link(indicatorsOBJ);}
                        break;
                    case 1:
                        tabLayoutFragment.viewIndicator = tabLayoutFragment.getActivity().findViewById(R.id.view_list_favorites);
                        tabLayoutFragment.favoriteListView = tabLayoutFragment.viewIndicator.findViewById(android.R.id.list);
                        // The database is opened only around each read and closed right after.
                        tabLayoutFragment.favoritesDAO.open();
                        tabLayoutFragment.lista = tabLayoutFragment.favoritesDAO.getIndicadores();
                        tabLayoutFragment.favoritesDAO.close();
                        if (tabLayoutFragment.lista.size() > 0) {
                            ObjIndicatorLocal itemSelectedIndicator = (ObjIndicatorLocal) objSharedPref.readSharedPreference("itemSelectedIndicatorFavorite", tabLayoutFragment.getActivity());
                            IndicatorsAdapterLocal indicadoresAdapterLocal = new IndicatorsAdapterLocal(tabLayoutFragment.getActivity(), tabLayoutFragment.lista);
                            if(itemSelectedIndicator!=null){
                                // contFavoriteElements counts the favorites before the one whose
                                // id matches the remembered item; with ids a, b, c and b
                                // remembered, it ends at 1.
                                for (ObjIndicatorLocal favItem:tabLayoutFragment.lista) {
                                    if(favItem.getIdIndicator().equals(itemSelectedIndicator.getIdIndicator())){
                                        break;
                                    }
                                    tabLayoutFragment.contFavoriteElements++;
                                }
                            }
                            // When no id matched, the count equals the list size, so it falls back
                            // to 0 and the first favorite is shown.
                            if (tabLayoutFragment.contFavoriteElements == tabLayoutFragment.lista.size()) {
                                tabLayoutFragment.contFavoriteElements = 0;
                            }
                            indicadoresAdapterLocal.setSelectedIndex(tabLayoutFragment.contFavoriteElements);
                            tabLayoutFragment.favoriteListView.setAdapter(indicadoresAdapterLocal);
                            tabLayoutFragment.favoritesDAO.open();
                            tabLayoutFragment.metaDatoFavorito = tabLayoutFragment.favoritesDAO.getValorIndicadorMetadatoLocal(tabLayoutFragment.lista.get(tabLayoutFragment.contFavoriteElements).getIdConsulta());
                            tabLayoutFragment.valorIndicador = tabLayoutFragment.favoritesDAO.getValorIndicadorLocal(tabLayoutFragment.lista.get(tabLayoutFragment.contFavoriteElements).getIdConsulta());
                            tabLayoutFragment.favoritesDAO.close();
                            // The detail pane is linked only when a stored value and non-empty
                            // stored metadata both exist for the chosen favorite's query id.
                            if (tabLayoutFragment.valorIndicador != null && !tabLayoutFragment.metaDatoFavorito.equals("")) {
                                tabLayoutFragment.comm.linkLocal(tabLayoutFragment.valorIndicador, tabLayoutFragment.metaDatoFavorito, tabLayoutFragment.lista.get(tabLayoutFragment.contFavoriteElements).getTituloIndicator());
                            }
                            // Reset so the next count starts from zero, since the loop above adds
                            // to whatever value the field holds.
                            tabLayoutFragment.contFavoriteElements = 0;
                        }
                        break;
                    case 2:
                        IndicatorOBJ indicatorOBJ = (IndicatorOBJ) objSharedPref.readSharedPreference("itemSelectedIndicatorRecent", tabLayoutFragment.getActivity());
                        if(indicatorOBJ!=null){ tabLayoutFragment.comm.link(indicatorOBJ);}else{
                            // With no remembered recent item, the seletItemRecent flag is saved
                            // instead.
                            objSharedPref.saveSharedPreference("seletItemRecent",true, tabLayoutFragment.getActivity());
                        }
                        break;
                }
            }
            // Keeps the pager on the same page as the selected tab.
            tabLayoutFragment.mSlaveVP.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the current tab does nothing, so it does not refresh the detail pane.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
