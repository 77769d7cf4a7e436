/*
 * Shows one indicator for one area and switches between a single series and a comparison of
 * several areas. newInstance puts only plain values into the arguments, onCreateView rebuilds its
 * state from them, and descargar starts the series and update-date downloads. When the series
 * arrives, mostrarSerie fills the De/A spinners and calls dibujar, and only then is the metadata
 * requested, because that request needs the first and last periods. dibujar builds a
 * ChartGenerator script and hands it to GraficaWebViewClient, which holds it until the chart page
 * has loaded. In comparison mode, comparar starts one download per ticked area and counts them in
 * pendientes, and the chart is drawn once the last one has answered. The ticks themselves pass
 * between this fragment and ComparativeAdapter through Shared_Preferences keys.
 */
package mx.org.solbevik.MexicoCifras2.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mx.org.solbevik.MexicoCifras2.MainFrameActivity;
import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.adapters.AAdp;
import mx.org.solbevik.MexicoCifras2.adapters.ComparativeAdapter;
import mx.org.solbevik.MexicoCifras2.adapters.DeAdp;
import mx.org.solbevik.MexicoCifras2.adapters.EstadosAdp;
import mx.org.solbevik.MexicoCifras2.adapters.EstadosAdpComp;
import mx.org.solbevik.MexicoCifras2.adapters.MunicipiosAdp;
import mx.org.solbevik.MexicoCifras2.data.local.FavoritesDAO;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.data.web.ActualizarDAO;
import mx.org.solbevik.MexicoCifras2.data.web.ChartGenerator;
import mx.org.solbevik.MexicoCifras2.data.web.EstadosDAO;
import mx.org.solbevik.MexicoCifras2.data.web.MDatoDAO;
import mx.org.solbevik.MexicoCifras2.data.web.MunicipioDAO;
import mx.org.solbevik.MexicoCifras2.data.web.ValorIndicadorDAO;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.ObjEstado;
import mx.org.solbevik.MexicoCifras2.model.ObjListadoA;
import mx.org.solbevik.MexicoCifras2.model.ObjListadoDe;
import mx.org.solbevik.MexicoCifras2.model.ObjMetaDato;
import mx.org.solbevik.MexicoCifras2.model.ObjMinMaxIndicator;
import mx.org.solbevik.MexicoCifras2.model.ObjMunicipio;
import mx.org.solbevik.MexicoCifras2.model.ObjRowCheck;
import mx.org.solbevik.MexicoCifras2.model.ObjSaveCheck;
import mx.org.solbevik.MexicoCifras2.model.ObjWebView;
import mx.org.solbevik.MexicoCifras2.model.ValorIndicadorOBJ;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One indicator for the nation, a state or a municipality: its series as a line, column or area
 * chart or a table over a De/A period range, its last figure, update date and metadata, the
 * favorite action, the comparison of areas and the thematic map.
 */
public class IndicatorDetailFragment extends Fragment implements CommunicatorDownloadListener,
        MDatoDAO.OnMetaDatoDownloadListener, MunicipioDAO.MunicipioDownloadListener,
        ActualizarDAO.onFechaActualizacionDownloadListener {

    /**
     * estado and municipio are ids without leading zeros, with "0" meaning the nation or the whole
     * state; cambiarArea keeps them in the arguments as well.
     */
    private IndicatorOBJ indicatorOBJ;
    private String estado, municipio;
    private ValorIndicadorOBJ valor;
    private ObjMetaDato objMetaDato;
    /**
     * Holds the processed metadata saved with a favorite; it stays "" until the metadata arrives.
     */
    private String metadatoTexto = "";
    /**
     * periodos holds the period labels of the shown series, at the same indexes as its value
     * arrays. desde and hasta are spinner positions into it, and tipo is 0 line, 1 column, 2 area
     * or 3 table, in the order of botonesTipo.
     */
    private JSONArray periodos = new JSONArray();
    private int desde, hasta, tipo;
    private boolean comparando;
    /**
     * Counts the comparison downloads that have not answered yet, whether with data or without.
     */
    private int pendientes;
    private ArrayList<ValorIndicadorOBJ> comparativos = new ArrayList<>();
    private ListView listaComparativo;
    /**
     * Non-null while a municipality download is for the comparison dialog rather than for the
     * municipality spinner.
     */
    private String estadoComparativo;

    private final GraficaWebViewClient grafica = new GraficaWebViewClient();
    private final Shared_Preferences objSharedPref = new Shared_Preferences();
    private final EstadosDAO estadosDAO = new EstadosDAO();
    private FavoritesDAO favoritesDAO;
    private WebView webGrafica;
    private TextView txtMensaje, txtUltimaCifra, txtActualizacion, txtMetadato;
    private Spinner spinnerEstado, spinnerMunicipio, spinnerDe, spinnerA;
    private ImageView imgEstado;
    private Button btnFavorito, btnComparar, btnArea;
    private ArrayList<ObjEstado> estados;
    private ArrayList<ObjMunicipio> municipios = new ArrayList<>();

    /**
     * The arguments hold only plain values, so the fragment can be recreated from them;
     * onCreateView rebuilds the IndicatorOBJ.
     */
    public static IndicatorDetailFragment newInstance(IndicatorOBJ indicatorOBJ, String estado, String municipio) {
        Bundle args = new Bundle();
        args.putInt("desglose", indicatorOBJ.getDesgloseGeografico());
        args.putString("indicador", indicatorOBJ.getIndicador());
        args.putString("nombre", indicatorOBJ.getNombre());
        args.putBoolean("verAreas", indicatorOBJ.isVerAreas());
        args.putString("estado", estado);
        args.putString("municipio", municipio);
        IndicatorDetailFragment fragment = new IndicatorDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detalle, container, false);
        Bundle args = getArguments();
        indicatorOBJ = new IndicatorOBJ(args.getInt("desglose"), args.getString("indicador"), args.getString("nombre"), args.getBoolean("verAreas"));
        estado = args.getString("estado");
        municipio = args.getString("municipio");
        favoritesDAO = new FavoritesDAO(getActivity());

        ((TextView) view.findViewById(R.id.txtTitulo)).setText(indicatorOBJ.getNombre());
        txtMensaje = view.findViewById(R.id.txtMensaje);
        txtUltimaCifra = view.findViewById(R.id.txtUltimaCifra);
        txtActualizacion = view.findViewById(R.id.txtFechaActualizacion);
        txtMetadato = view.findViewById(R.id.txtMetadato);
        imgEstado = view.findViewById(R.id.imgEstado);
        spinnerEstado = view.findViewById(R.id.spinnerEstado);
        spinnerMunicipio = view.findViewById(R.id.spinnerMunicipio);
        spinnerDe = view.findViewById(R.id.spinnerDe);
        spinnerA = view.findViewById(R.id.spinnerA);
        btnFavorito = view.findViewById(R.id.btnFavorito);
        btnComparar = view.findViewById(R.id.btnComparar);
        btnArea = view.findViewById(R.id.btnArea);
        webGrafica = view.findViewById(R.id.webGrafica);
        // The page starts loading now, and scripts given by dibujar before it has finished are
        // held until it does.
        grafica.preparar(webGrafica);

        // A button's index in this array becomes tipo, so btnTabla gives 3.
        int[] botonesTipo = {R.id.btnLinea, R.id.btnColumna, R.id.btnArea, R.id.btnTabla};
        for (int i = 0; i < botonesTipo.length; i++) {
            final int tipoGrafica = i;
            view.findViewById(botonesTipo[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipo = tipoGrafica;
                    dibujar();
                }
            });
        }
        btnFavorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cambiarFavorito();
            }
        });
        view.findViewById(R.id.btnInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostrarInfo();
            }
        });
        btnComparar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comparando) {
                    salirComparativo();
                } else {
                    abrirComparativo();
                }
            }
        });
        // Comparison is offered only when the indicator goes down at least to states (desglose 2
        // or 3).
        btnComparar.setVisibility(indicatorOBJ.getDesgloseGeografico() >= 2 ? View.VISIBLE : View.GONE);
        View btnMapa = view.findViewById(R.id.btnMapa);
        btnMapa.setVisibility(indicatorOBJ.isVerAreas() ? View.VISIBLE : View.GONE);
        btnMapa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map goes on the back stack, so Back returns to this detail.
                getFragmentManager().beginTransaction()
                        .replace(R.id.item_detail_container, MapaFragment.newInstance(indicatorOBJ.getIndicador(), estado))
                        .addToBackStack(null).commit();
            }
        });
        // Either spinner redraws the chart; desde may end up after hasta, and dibujar handles that
        // by using min to max.
        AdapterView.OnItemSelectedListener rango = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                if (parent == spinnerDe) {
                    desde = position;
                } else {
                    hasta = position;
                }
                dibujar();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spinnerDe.setOnItemSelectedListener(rango);
        spinnerA.setOnItemSelectedListener(rango);
        mostrarAreas();

        if (savedInstanceState != null && savedInstanceState.containsKey("grafica")) {
            // A rotation draws the saved series again without downloading it.
            ObjWebView objWebView = savedInstanceState.getParcelable("grafica");
            valor = objWebView.getValue();
            tipo = objWebView.getGraphicType();
            // The three strings are those written in onSaveInstanceState: the periods as JSON,
            // then desde, then hasta. The metadata is not saved, so it is requested again.
            mostrarSerie(objWebView.getTempPeriodDate(), Integer.parseInt(objWebView.getTempPeriodValue()), Integer.parseInt(objWebView.getTempPeriodValue2()));
            descargarMetadato();
        } else {
            descargar();
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (valor != null) {
            // State is saved only while a series is shown. Restoring reads back only the series,
            // the type and the range, so a comparison is not restored.
            outState.putParcelable("grafica", new ObjWebView(valor, null, "" + desde, "" + hasta, periodos.toString(),
                    null, null, tipo, comparando, tipo == 3, GraficaWebViewClient.PAGINA));
        }
    }

    private void mostrarAreas() {
        // Below desglose 2 there are no areas to pick, so the state row (the spinner's parent) and
        // the municipality spinner are hidden.
        if (indicatorOBJ.getDesgloseGeografico() < 2) {
            ((View) spinnerEstado.getParent()).setVisibility(View.GONE);
            spinnerMunicipio.setVisibility(View.GONE);
            return;
        }
        estados = estadosDAO.obtenerEstados();
        spinnerEstado.setAdapter(new EstadosAdp(getActivity(), R.layout.adp_spinner, estados));
        // The list position is taken to equal the state id, with the nation at 0; for example
        // estado "9" selects row 9.
        spinnerEstado.setSelection(Integer.parseInt(estado));
        imgEstado.setImageResource(estadosDAO.obtenerIcono(estado));
        spinnerEstado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Comparing ids keeps the callback from setSelection, and reselecting the current
                // state, from downloading again. A new state resets the municipality to "0".
                if (!estados.get(position).getId().equals(estado)) {
                    cambiarArea(estados.get(position).getId(), "0");
                    // This runs after cambiarArea, so the icon is for the new estado.
                    imgEstado.setImageResource(estadosDAO.obtenerIcono(estado));
                    cargarMunicipios();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerMunicipio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The same guard as for states: the current municipality does not trigger another
                // download.
                if (!municipios.get(position).getMunicipio().equals(municipio)) {
                    cambiarArea(estado, municipios.get(position).getMunicipio());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        cargarMunicipios();
    }

    private void cambiarArea(String nuevoEstado, String nuevoMunicipio) {
        estado = nuevoEstado;
        municipio = nuevoMunicipio;
        // Kept in the arguments so a recreated fragment shows the same area.
        getArguments().putString("estado", estado);
        getArguments().putString("municipio", municipio);
        // Every change of area downloads the series and the update date again.
        descargar();
    }

    /**
     * Municipalities of the shown state, from the local cache or, the first time, from the server.
     */
    private void cargarMunicipios() {
        // Municipalities are offered only for desglose 3 and once a state has been chosen.
        if (indicatorOBJ.getDesgloseGeografico() != 3 || estado.equals("0")) {
            spinnerMunicipio.setVisibility(View.GONE);
            return;
        }
        spinnerMunicipio.setVisibility(View.VISIBLE);
        favoritesDAO.open();
        // The flag tells whether this state's municipalities are already cached. If they are not,
        // MunicipioDAO fetches them and municipioDownloadSuccessfully stores and shows them.
        boolean guardados = favoritesDAO.getIndicadorConsultarMunicipio(estado);
        ArrayList<ObjMunicipio> lista = favoritesDAO.getMunicipios(estado);
        favoritesDAO.close();
        if (guardados) {
            mostrarMunicipios(lista);
        } else {
            new MunicipioDAO(estado, this).setMunicipioDownloadListener();
        }
    }

    private void mostrarMunicipios(ArrayList<ObjMunicipio> lista) {
        municipios = lista;
        spinnerMunicipio.setAdapter(new MunicipiosAdp(getActivity(), R.layout.adp_spinner, municipios));
        for (int i = 0; i < municipios.size(); i++) {
            if (municipios.get(i).getMunicipio().equals(municipio)) {
                spinnerMunicipio.setSelection(i);
            }
        }
    }

    @Override
    public void municipioDownloadSuccessfully(Object obj) {
        // This single callback serves both the spinner and the comparison dialog, and
        // estadoComparativo tells which state the download was for.
        String entidad = estadoComparativo != null ? estadoComparativo : estado;
        favoritesDAO.open();
        for (ObjMunicipio objMunicipio : (ArrayList<ObjMunicipio>) obj) {
            // Each downloaded municipality is stored in the local cache and the list is read back,
            // so both paths show the cached list.
            favoritesDAO.agregarFavoritoMunicipio(entidad, objMunicipio.getMunicipio(), objMunicipio.getNombre());
        }
        ArrayList<ObjMunicipio> lista = favoritesDAO.getMunicipios(entidad);
        favoritesDAO.close();
        if (estadoComparativo != null) {
            mostrarFilasComparativo(entidad, lista);
        } else {
            mostrarMunicipios(lista);
        }
    }

    @Override
    public void municipioDownloadFaild() {
        txtMensaje.setText("No se pudieron descargar los municipios.");
    }

    private void descargar() {
        txtMensaje.setText("");
        new ValorIndicadorDAO(indicatorOBJ, estado, municipio, getActivity(), this).setDownloadListener();
        // Both requests run at once, and their callbacks may arrive in either order.
        new ActualizarDAO(indicatorOBJ.getIndicador(), getActivity()).setListenerFecha(this);
    }

    /**
     * Area codes as the API writes them: "5" and "7" give "05" and "007", the nation "00" and "".
     */
    static String[] codigosApi(String estado, String municipio) {
        // The state gets two digits, and the municipality is padded to three through substring:
        // "15" gives "0015".substring(1), which is "015", and "123" gives "00123".substring(2),
        // which is "123".
        return new String[]{estado.length() == 1 ? "0" + estado : estado,
                municipio.equals("0") ? "" : ("00" + municipio).substring(municipio.length() - 1)};
    }

    private void descargarMetadato() {
        String[] codigos = codigosApi(estado, municipio);
        // The range covers the whole series, from its first to its last period, not the De/A
        // selection; with no periods, optString gives "" for both.
        new MDatoDAO(indicatorOBJ.getIndicador(), codigos[0], codigos[1], this,
                periodos.optString(0), periodos.optString(periodos.length() - 1)).setMetaDatoListDownload();
    }

    @Override
    public void onValorIndicadorDownloadSuccessfully(Object object) {
        // In comparison mode each answer, including a null for no data or for a failure, lowers
        // pendientes. Only answers with data are kept, and the chart is drawn once, after the last
        // answer.
        if (comparando) {
            if (object != null) {
                comparativos.add((ValorIndicadorOBJ) object);
            }
            if (--pendientes == 0) {
                dibujar();
            }
            return;
        }
        // With no data for the area, reloading the bare chart page wipes the previous chart, and
        // the favorite button is disabled.
        if (object == null) {
            valor = null;
            txtMensaje.setText("No hay datos de este indicador para el área seleccionada.");
            txtUltimaCifra.setText("");
            webGrafica.loadUrl(GraficaWebViewClient.PAGINA);
            actualizarBotonFavorito();
            return;
        }
        valor = (ValorIndicadorOBJ) object;
        // The periods are read from shared preferences under minMaxIndicador, which the comparison
        // downloads do not touch. The whole range 0 to MAX_VALUE is shown, and mostrarSerie clamps
        // its end.
        ObjMinMaxIndicator minMax = (ObjMinMaxIndicator) objSharedPref.readSharedPreference("minMaxIndicador", getActivity());
        mostrarSerie(minMax.getPeriodos(), 0, Integer.MAX_VALUE);
        // The metadata is requested only now, because its request uses the first and last entries
        // of periodos.
        descargarMetadato();
    }

    @Override
    public void onValorIndicadorDownloadFaild() {
        if (comparando) {
            // A failed comparison download counts the same as an area with no data, so pendientes
            // still reaches zero.
            onValorIndicadorDownloadSuccessfully(null);
            return;
        }
        txtMensaje.setText("No se pudo descargar el indicador.");
    }

    /**
     * Shows the series held in valor: its periods in the De and A spinners, from desde to hasta.
     */
    private void mostrarSerie(String periodosSerie, int desdeSerie, int hastaSerie) {
        try {
            // Unreadable period JSON leaves the spinners empty.
            periodos = new JSONArray(periodosSerie);
        } catch (JSONException e) {
            periodos = new JSONArray();
        }
        List<ObjListadoDe> listaDe = new ArrayList<>();
        List<ObjListadoA> listaA = new ArrayList<>();
        for (int i = 0; i < periodos.length(); i++) {
            listaDe.add(new ObjListadoDe(periodos.optString(i)));
            listaA.add(new ObjListadoA(periodos.optString(i)));
        }
        desde = desdeSerie;
        // hasta is clamped to the last index; with 12 periods, MAX_VALUE becomes 11.
        hasta = Math.min(hastaSerie, periodos.length() - 1);
        spinnerDe.setAdapter(new DeAdp(getActivity(), R.layout.adp_de_spinner, listaDe));
        spinnerA.setAdapter(new AAdp(getActivity(), R.layout.adp_de_spinner, listaA));
        spinnerDe.setSelection(desde);
        spinnerA.setSelection(hasta);
        txtUltimaCifra.setText(valor.getUltmaCifra());
        actualizarBotonFavorito();
        // The chart is drawn at once; the spinners' own selection callbacks may draw it again.
        dibujar();
    }

    private void dibujar() {
        try {
            String script;
            if (comparando) {
                script = scriptComparativo();
            } else if (valor != null) {
                // The table uses getValores2 and the charts use getValores, and both are indexed
                // like periodos.
                JSONArray valores = new JSONArray(tipo == 3 ? valor.getValores2() : valor.getValores());
                JSONArray categorias = new JSONArray();
                JSONArray datos = new JSONArray();
                // The loop goes from the smaller to the larger index, so De 5 with A 2 shows
                // periods 2 to 5, four points. An index past the end of either array throws
                // JSONException.
                for (int i = Math.min(desde, hasta); i <= Math.max(desde, hasta); i++) {
                    categorias.put(periodos.get(i));
                    datos.put(valores.get(i));
                }
                script = new ChartGenerator().generarScript(categorias.toString(), datos.toString(), "",
                        valor.getTituloIndicador(), valor.getUnidad(), tipo, valor.getnumDecimales(), false);
            } else {
                return;
            }
            // scriptComparativo returns null while it is waiting or when there is no data, and
            // then nothing is drawn.
            if (script != null) {
                grafica.dibujar(webGrafica, script);
            }
        } catch (JSONException e) {
            txtMensaje.setText("No se pudo mostrar el indicador.");
        }
    }

    private String idFavorito() {
        // The id joins the indicator with the series' area code, so one indicator in two areas
        // gives two separate favorites. Requires valor to be non-null.
        return indicatorOBJ.getIndicador() + valor.getCodigoArea();
    }

    private void actualizarBotonFavorito() {
        btnFavorito.setEnabled(valor != null);
        if (valor != null) {
            favoritesDAO.open();
            // getIndicadorMain is taken to return 0 for an id that has not been stored.
            boolean guardado = favoritesDAO.getIndicadorMain(idFavorito()) != 0;
            favoritesDAO.close();
            btnFavorito.setText(guardado ? "Quitar de favoritos" : "Agregar a favoritos");
        }
    }

    private void cambiarFavorito() {
        favoritesDAO.open();
        // The toggle checks the store rather than the button's label, so the two cannot drift
        // apart.
        if (favoritesDAO.getIndicadorMain(idFavorito()) == 0) {
            favoritesDAO.agregarFavorito(valor, metadatoTexto, idFavorito(), "" + indicatorOBJ.getDesgloseGeografico());
        } else {
            favoritesDAO.eliminarFavorito(idFavorito());
        }
        favoritesDAO.close();
        actualizarBotonFavorito();
        ((MainFrameActivity) getActivity()).actualizarFavoritos();
    }

    @Override
    public void onMetaDatoDownloadSuccessfull(Object metaDato) {
        objMetaDato = (ObjMetaDato) metaDato;
        MetaDatoFragment metaDatoFragment = new MetaDatoFragment();
        // The MetaDatoFragment serves only as a text helper and is never shown; processMetaData
        // fills its concTotal field, which is read next.
        metadatoTexto = metaDatoFragment.processMetaData(objMetaDato, true);
        txtMetadato.setText(metaDatoFragment.concTotal);
        // A stored favorite of the shown area keeps its series and metadata up to date.
        favoritesDAO.open();
        if (valor != null && favoritesDAO.getIndicadorMain(idFavorito()) != 0) {
            favoritesDAO.modificarIndicador(valor, metadatoTexto, idFavorito(), "" + indicatorOBJ.getDesgloseGeografico());
        }
        favoritesDAO.close();
    }

    @Override
    public void onMetaDatoDownloadFaild() {
        txtMetadato.setText("");
    }

    private void mostrarInfo() {
        // The info button does nothing until the metadata has arrived.
        if (objMetaDato == null) {
            return;
        }
        // When setMetadatoPopWindow returns null, the dialog shows the plain metadata text
        // instead.
        Spanned texto = new FavoritesMetaDatoFragment().setMetadatoPopWindow(metadatoTexto, objMetaDato.getFecha_inicial(), objMetaDato.getFecha_final());
        new AlertDialog.Builder(getActivity()).setTitle(objMetaDato.getNombre_indicador())
                .setMessage(texto != null ? texto : metadatoTexto)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onFechaActualizacionDownloadSuccessfully(Object o, Object indicador) {
        txtActualizacion.setText("Actualización: " + o);
    }

    @Override
    public void onFechaActualizacionDownloadFaild() {
        txtActualizacion.setText("");
    }

    /**
     * Lets the user tick up to 10 states or, for an indicator by municipality, municipalities of
     * the states picked in the spinner.
     */
    private void abrirComparativo() {
        // Ticks left from an earlier comparison are cleared first.
        limpiarComparativo();
        View view = getActivity().getLayoutInflater().inflate(R.layout.comparativo, null);
        listaComparativo = view.findViewById(R.id.listComparativo);
        Spinner spinnerEntidad = view.findViewById(R.id.spinnerEntidadComp);
        if (indicatorOBJ.getDesgloseGeografico() == 3) {
            // The comparison's state list is kept under listaEstadosComp, without the entry at
            // position 0 that stands for estado "0".
            ArrayList<ObjEstado> estadosComp = (ArrayList<ObjEstado>) objSharedPref.readSharedPreference("listaEstadosComp", getActivity());
            if (estadosComp == null) {
                estadosComp = estadosDAO.obtenerEstados();
                estadosComp.remove(0);
                objSharedPref.saveSharedPreference("listaEstadosComp", estadosComp, getActivity());
            }
            final ArrayList<ObjEstado> entidades = estadosComp;
            spinnerEntidad.setAdapter(new EstadosAdpComp(getActivity(), R.layout.adp_spinner, entidades));
            spinnerEntidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    mostrarMunicipiosComparativo(entidades.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            spinnerEntidad.setVisibility(View.GONE);
            // For desglose 2 the rows are states, with checkboxes; idEntidad estado is passed to
            // the adapter.
            ArrayList<ObjRowCheck> filas = (ArrayList<ObjRowCheck>) objSharedPref.readSharedPreference("objListaEntidad", getActivity());
            if (filas == null) {
                filas = estadosDAO.obtenerEstadosCheck();
            }
            mostrarFilas(filas, estado, 2);
        }
        new AlertDialog.Builder(getActivity()).setTitle("Comparar").setView(view)
                .setPositiveButton("Comparar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming reads back whatever ComparativeAdapter has saved as ticked.
                        comparar();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void mostrarMunicipiosComparativo(ObjEstado entidad) {
        // ComparativeAdapter keeps the rows of each state under the name saved here.
        objSharedPref.saveNameEntity(getActivity(), "comparativo", "entidad", entidad.getNombre());
        // Rows already saved under this state's name keep their ticks from earlier visits in the
        // dialog.
        ArrayList<ObjRowCheck> filas = (ArrayList<ObjRowCheck>) objSharedPref.readSharedPreference(entidad.getNombre(), getActivity());
        if (filas != null) {
            mostrarFilas(filas, entidad.getId(), 3);
            return;
        }
        favoritesDAO.open();
        boolean guardados = favoritesDAO.getIndicadorConsultarMunicipio(entidad.getId());
        ArrayList<ObjMunicipio> lista = favoritesDAO.getMunicipios(entidad.getId());
        favoritesDAO.close();
        if (guardados) {
            mostrarFilasComparativo(entidad.getId(), lista);
        } else {
            // This is set before the download so that municipioDownloadSuccessfully fills the
            // dialog and not the spinner.
            estadoComparativo = entidad.getId();
            new MunicipioDAO(entidad.getId(), this).setMunicipioDownloadListener();
        }
    }

    private void mostrarFilasComparativo(String idEntidad, ArrayList<ObjMunicipio> lista) {
        // Reset so that the next municipality download goes to the spinner again.
        estadoComparativo = null;
        ArrayList<ObjRowCheck> filas = new ArrayList<>();
        for (ObjMunicipio objMunicipio : lista) {
            // Code "0" is skipped, so only real municipalities can be ticked.
            if (!objMunicipio.getMunicipio().equals("0")) {
                filas.add(new ObjRowCheck(idEntidad, objMunicipio.getMunicipio(), objMunicipio.getNombre(), false, false));
            }
        }
        mostrarFilas(filas, idEntidad, 3);
    }

    private void mostrarFilas(ArrayList<ObjRowCheck> filas, String idEntidad, int desglose) {
        favoritesDAO.open();
        for (ObjRowCheck fila : filas) {
            // A row is marked when its area is already a favorite, using the key indicator +
            // "MEX-" + state + "-" + municipality.
            fila.setFavorite(favoritesDAO.getIndicadorMain(indicatorOBJ.getIndicador() + "MEX-" + fila.getIdEntidad() + "-" + fila.getidMunicipio()) != 0);
        }
        favoritesDAO.close();
        listaComparativo.setAdapter(new ComparativeAdapter(getActivity(), filas, idEntidad, desglose));
    }

    private void comparar() {
        // ComparativeAdapter keeps the ticked areas under listaComparativa; with nothing ticked,
        // comparison mode is not entered.
        ArrayList<ObjSaveCheck> seleccion = (ArrayList<ObjSaveCheck>) objSharedPref.readSharedPreference("listaComparativa", getActivity());
        if (seleccion == null || seleccion.isEmpty()) {
            return;
        }
        comparando = true;
        comparativos = new ArrayList<>();
        pendientes = seleccion.size();
        btnComparar.setText("Salir de comparativo");
        btnArea.setEnabled(false);
        // The area chart is not offered while comparing, so type 2 falls back to a line chart and
        // btnArea is disabled.
        if (tipo == 2) {
            tipo = 0;
        }
        for (ObjSaveCheck objSaveCheck : seleccion) {
            // No context: "minMaxIndicador" keeps the periods of the shown series.
            new ValorIndicadorDAO(indicatorOBJ, objSaveCheck.getEntidad(), objSaveCheck.getMunicipio(), null, this).setDownloadListener();
        }
    }

    private void salirComparativo() {
        comparando = false;
        // The ticks are forgotten and the single series in valor is drawn again.
        limpiarComparativo();
        btnComparar.setText("Comparar");
        btnArea.setEnabled(true);
        dibujar();
    }

    /** Forgets the areas ticked for a comparison, so that the next one starts with none. */
    private void limpiarComparativo() {
        // listaEntidades names the per-state keys under which rows were saved, and each of those
        // keys is deleted before the fixed keys.
        ArrayList<String> entidades = (ArrayList<String>) objSharedPref.readSharedPreference("listaEntidades", getActivity());
        if (entidades != null) {
            for (String entidad : entidades) {
                objSharedPref.deleteSharedPreference(entidad, getActivity());
            }
        }
        for (String key : new String[]{"listaComparativa", "listaEntidades", "listaEstadosComp", "objListaEntidad"}) {
            objSharedPref.deleteSharedPreference(key, getActivity());
        }
    }

    /**
     * All compared areas in one chart (a series each) or one table (a row each).
     */
    private String scriptComparativo() throws JSONException {
        // Returns null until every download has answered.
        if (pendientes > 0) {
            return null;
        }
        if (comparativos.isEmpty()) {
            txtMensaje.setText("No hay datos de las áreas seleccionadas.");
            return null;
        }
        ValorIndicadorOBJ primero = comparativos.get(0);
        String datos = "";
        if (tipo == 3) {
            JSONArray filas = new JSONArray();
            for (ValorIndicadorOBJ comparativo : comparativos) {
                // For example "MEX-9-15" splits into MEX, 9 and 15. The state's name is then taken
                // from estados at position 9, and municipality "0" leaves the name blank; estados
                // is filled in mostrarAreas.
                String[] area = comparativo.getCodigoArea().split("-");
                filas.put(new JSONObject().put("entidad", estados.get(Integer.parseInt(area[1])).getNombre())
                        .put("municipio", area[2].equals("0") ? "" : comparativo.getAreaGeografica())
                        .put("valores", new JSONArray(comparativo.getValores2())));
            }
            // The table gets one JSON object with the first area's periods and one row per area,
            // followed by ";". Every area is taken to have those same periods.
            datos = new JSONObject().put("periodos", new JSONArray(primero.getPeriodos())).put("value", filas).toString() + ";";
        } else {
            for (ValorIndicadorOBJ comparativo : comparativos) {
                // Each area becomes an object literal such as {name: "A", data: [...]}, joined by
                // commas; quote escapes the name.
                datos += (datos.equals("") ? "" : ",") + "{name: " + JSONObject.quote(comparativo.getAreaGeografica()) + ", data: " + comparativo.getValores() + "}";
            }
        }
        // The first area supplies the title, unit and decimals, and the last argument is true
        // here, against false for a single series.
        return new ChartGenerator().generarScript(new JSONArray(primero.getPeriodos()).toString(), datos, "",
                primero.getTituloIndicador(), primero.getUnidad(), tipo, primero.getnumDecimales(), true);
    }
}
