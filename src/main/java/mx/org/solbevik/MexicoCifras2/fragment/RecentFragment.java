/*
 * Shows recently updated indicators using two downloads that both start in onCreateView.
 * UpdateIndicator returns update records; their indicator ids are joined without repeats into a
 * comma list for IndicadorWidget, whose rows fill the list. IndicatorRecent returns the update
 * time shown in txtActualizacion. A tapped row is turned into an IndicatorOBJ by
 * MainFrameActivity.buscarIndicador, saved and opened through link. abrirPrimero opens the first
 * row when the "seletItemRecent" preference is set, both when the rows arrive and when the page
 * becomes visible.
 */
package mx.org.solbevik.MexicoCifras2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.MainFrameActivity;
import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.adapters.IndicatorsRecentAdapter;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.data.web.IndicadorWidget;
import mx.org.solbevik.MexicoCifras2.data.web.IndicatorRecent;
import mx.org.solbevik.MexicoCifras2.data.web.UpdateIndicator;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorOnIndicadorRecentDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorOnUpdateIndicadorDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.ObjFechaActualizacion;
import mx.org.solbevik.MexicoCifras2.model.ObjIndicadorWidget;
import mx.org.solbevik.MexicoCifras2.model.ObjUpdateIndicator;

/**
 * The Recientes page: the last values of the recently published indicators, under the server's
 * update time.
 */
public class RecentFragment extends Fragment implements IndicadorWidget.OnIndicadorWidgetListener,
        CommunicatorOnUpdateIndicadorDownloadListener, CommunicatorOnIndicadorRecentDownloadListener {

    private TextView txtActualizacion;
    private ListView listRecientes;
    private ArrayList<ObjIndicadorWidget> listaRecientes = new ArrayList<>();
    private IndicatorsRecentAdapter adapter;
    private Shared_Preferences objSharedPref = new Shared_Preferences();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recientes, container, false);
        txtActualizacion = view.findViewById(R.id.txtActualizacion);
        listRecientes = view.findViewById(R.id.listRecientes);
        listRecientes.setFastScrollEnabled(true);
        listRecientes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                abrirIndicador(position);
            }
        });
        new UpdateIndicator("0").setUpdateIndicadorListDownload(this);
        // The two requests do not wait for each other. txtActualizacion shows whichever callback
        // writes last, so a failure message from the update list can be replaced by the update
        // time.
        new IndicatorRecent().setIndicadorRecentListDownload(this);
        return view;
    }

    private void abrirIndicador(int position) {
        adapter.setSelectedIndex(position);
        ObjIndicadorWidget reciente = listaRecientes.get(position);
        // A widget row carries only an id and a name; the activity turns them into the full
        // IndicatorOBJ that is saved and linked.
        IndicatorOBJ indicatorOBJ = ((MainFrameActivity) getActivity()).buscarIndicador(reciente.getIdIndicador(), reciente.getNameIndicador());
        objSharedPref.saveSharedPreference("itemSelectedIndicatorRecent", indicatorOBJ, getActivity());
        ((MainFrameActivity) getActivity()).link(indicatorOBJ);
    }

    @Override
    public void onUpdateIndicadorDownloadSuccessfull(Object object) {
        String ids = "";
        for (ObjUpdateIndicator objUpdateIndicator : (ArrayList<ObjUpdateIndicator>) object) {
            // Putting commas around both sides matches whole ids only. With ids "12,3", id 1 tests
            // ",12,3," for ",1,", finds nothing and is added, where a plain contains("1") would
            // have skipped it.
            if (!("," + ids + ",").contains("," + objUpdateIndicator.getIdIndicador() + ",")) {
                ids += (ids.equals("") ? "" : ",") + objUpdateIndicator.getIdIndicador();
            }
        }
        // With no ids, no widget request is made, so the list and adapter stay unset.
        if (!ids.equals("")) {
            new IndicadorWidget(ids, this).setIndicadorWidgetDownload();
        }
    }

    @Override
    public void onUpdateIndicadorDownloadFaild() {
        txtActualizacion.setText("No se pudieron descargar los indicadores recientes.");
    }

    @Override
    public void onIndicadorWidgetDownloadSuccessfull(Object model) {
        listaRecientes = (ArrayList<ObjIndicadorWidget>) model;
        adapter = new IndicatorsRecentAdapter(getActivity(), listaRecientes);
        adapter.setSelectedIndex(-1);
        listRecientes.setAdapter(adapter);
        abrirPrimero();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before any rows have arrived; the adapter check makes sure the list exists
        // before trying to open its first row.
        if (isVisibleToUser && adapter != null) {
            abrirPrimero();
        }
    }

    /**
     * TabSelectionListener sets "seletItemRecent" when the tab was opened with no recent indicator
     * picked: the first one is opened, once.
     */
    private void abrirPrimero() {
        Boolean seletItemRecent = (Boolean) objSharedPref.readSharedPreference("seletItemRecent", getActivity());
        if (seletItemRecent != null && seletItemRecent && listaRecientes.size() > 0) {
            // The flag is cleared before opening, so a later call from setUserVisibleHint does not
            // open the first row again.
            objSharedPref.saveSharedPreference("seletItemRecent", false, getActivity());
            abrirIndicador(0);
        }
    }

    @Override
    public void onIndicadorWidgetDownloadFaild() {
        txtActualizacion.setText("No se pudieron descargar los indicadores recientes.");
    }

    @Override
    public void onIndicadorRecentDownloadSuccessfull(Object object) {
        txtActualizacion.setText("Actualizado: " + ((ObjFechaActualizacion) object).getHoraActualizacion());
    }

    @Override
    public void onIndicadorRecentDownloadFaild() {
    }
}
