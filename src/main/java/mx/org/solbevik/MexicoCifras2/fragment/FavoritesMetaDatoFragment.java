/*
 * Displays one saved favorite indicator from stored data. newInstance packs the stored series, the
 * stored metadata text and a title into the arguments, and onCreateView unpacks them, draws the
 * series as a chart in a WebView and renders the metadata through setMetadato. onCreateView then
 * starts an MDatoDAO download with the fragment as listener, and onMetaDatoDownloadSuccessfull
 * later replaces the title and fills the source view with frequency, sources and notes.
 * setMetadato and setMetadatoPopWindow run the same line parser, which bolds known labels, keeps
 * its result in the shared concTotal field and keeps the raw text in metaDato.
 */
package mx.org.solbevik.MexicoCifras2.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.List;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.web.ChartGenerator;
import mx.org.solbevik.MexicoCifras2.data.web.MDatoDAO;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.ObjFuente;
import mx.org.solbevik.MexicoCifras2.model.ObjMetaDato;
import mx.org.solbevik.MexicoCifras2.model.ObjNota;
import mx.org.solbevik.MexicoCifras2.model.ValorIndicadorOBJ;

/**
 * Shows a stored favorite offline: its series as a chart and its stored metadata. Builds the
 * styled metadata text from a line-based string and fills the description, title and source
 * views once a download finishes.
 */
public class FavoritesMetaDatoFragment extends Fragment implements MDatoDAO.OnMetaDatoDownloadListener, SearchView.OnQueryTextListener {
    FragmentTransaction ft;
    FragmentManager fm;
    /**
     * Styled result of the last setMetadato or setMetadatoPopWindow call; each call starts it over
     * from an empty SpannedString.
     */
    Spanned concTotal;
    int jj;
    /**
     * Plain-text buffers for the downloaded metadata; both are reset to a single newline at the
     * start of each successful download, so repeated downloads do not pile up.
     */
    String concFrecuencia = "\n";
    String concNota = "\n";
    String metaDato = "";
    private List<ObjFuente> listaFuentes;
    private List<ObjNota> listaNotas;
    private TextView nota;
    Button regresar;
    private TextView fuente;
    private TextView frecuencia;
    private TextView indicadorDescripcion;
    private TextView notaGeneral;
    private TextView titulo;
    private MDatoDAO mDato;
    /**
     * Set while handling a line that was a section header, so that line is not appended a second
     * time as plain text; it is cleared after every line.
     */
    Boolean flag = false;
    private ProgressDialog progressDialog;
    /**
     * Scratch holder for each bold label; every use replaces it with a new Editable.
     */
    Editable editable = null;

    /**
     * The keys "valor", "metadato" and "titulo" must match the ones onCreateView reads; the
     * ValorIndicadorOBJ travels as a Parcelable.
     */
    public static FavoritesMetaDatoFragment newInstance(ValorIndicadorOBJ valor, String metadato, String titulo) {
        Bundle args = new Bundle();
        args.putParcelable("valor", valor);
        args.putString("metadato", metadato);
        args.putString("titulo", titulo);
        FavoritesMetaDatoFragment fragment = new FavoritesMetaDatoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorito_detalle, container, false);
        // These three views are looked up before setMetadato, which writes to notaGeneral and
        // indicadorDescripcion and would otherwise hit null fields; fuente is filled only later by
        // the download callback.
        indicadorDescripcion = view.findViewById(R.id.indicadorDescripcion);
        notaGeneral = view.findViewById(R.id.notaGeneral);
        fuente = view.findViewById(R.id.fuente);
        ValorIndicadorOBJ valor = getArguments().getParcelable("valor");
        setMetadato(getArguments().getString("metadato"), getArguments().getString("titulo"));
        WebView webFavorito = view.findViewById(R.id.webFavorito);
        GraficaWebViewClient grafica = new GraficaWebViewClient();
        // The WebView is prepared before the generated chart script is drawn into it; the script
        // is built from the stored periods, values, title, unit and decimal count.
        grafica.preparar(webFavorito);
        grafica.dibujar(webFavorito, new ChartGenerator().generarScript(valor.getPeriodos(),
                valor.getValores(), "", valor.getTituloIndicador(), valor.getUnidad(), 0, valor.getnumDecimales(), false));
        // Online, the sources are read again from the server; offline the stored text stays.
        String[] area = valor.getCodigoArea().split("-");
        // The area code is split on hyphens and its second and third parts go to codigosApi, so it
        // needs at least three parts: "a-b-c" gives "b" and "c", and fewer parts throw
        // ArrayIndexOutOfBoundsException.
        String[] codigos = IndicatorDetailFragment.codigosApi(area[1], area[2]);
        // The fragment passes itself as listener, so the outcome of setMetaDatoListDownload comes
        // back to onMetaDatoDownloadSuccessfull or onMetaDatoDownloadFaild.
        mDato = new MDatoDAO(valor.getIdIndicador(), codigos[0], codigos[1], this, "", "");
        mDato.setMetaDatoListDownload();
        return view;
    }

    /**
     * Builds the same styled text as setMetadato without touching any view, with the frequency
     * label renamed to Periocidad and bold start and end dates appended. A null metadato throws
     * before the try block. Any failure inside it, such as a date shorter than four characters,
     * makes the method return null, so callers must accept a null result.
     */
    public Spanned setMetadatoPopWindow(String metadato,String fechaIni,String fechaFin) {
        metadato=metadato.replace("Frecuencia:","Periocidad:");
        try{
            metaDato= metadato;
            concTotal = new SpannedString("");
            // cadena gathers the current line; i counts every non-newline character seen so far
            // and is never reset between lines.
            char charArray[] = metadato.toCharArray();
            String cadena = "";
            int i=0;
            for(int j=0;j<metadato.length();j++){
                if(charArray[j]!='\n'){
                    cadena = cadena +String.valueOf(charArray[j]);
                    // The check fires at the eleventh non-newline character with the
                    // eleven-character label as the line so far, so it matches only when
                    // Periocidad: opens the text, with at most blank lines before it.
                    if(i==10 && cadena.equals("Periocidad:")){
                        editable = Editable.Factory.getInstance().newEditable("Periocidad:"+'\u0020'+ '\u0020');
                        // Span 0 to 10 bolds the ten letters of Periocidad; the colon at index 10
                        // and the two spaces stay plain.
                        editable.setSpan(new StyleSpan(Typeface.BOLD), 0,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Finding the label restarts concTotal, dropping any line before it.
                        concTotal = editable;
                        cadena = "";
                        // Takes the rest of the label's line as its value, then leaves j on the
                        // newline, so the loop goes on at the next line.
                        for(int k=j+1;k<metadato.length();k++) {
                            if (charArray[k] != '\n') {
                                cadena = cadena + String.valueOf(charArray[k]);
                            }else{
                                j=k;
                                k=metadato.length();
                                concTotal = (Spanned) TextUtils.concat(concTotal, "",cadena+"\n");
                                cadena = "";
                            }
                        }
                    }
                    i++;
                }else{
                    // At a newline the collected line is checked: the Fuente: and Notas: headers
                    // are swapped for bold versions wrapped in newlines, and flag keeps them from
                    // being added again as plain text.
                    if(cadena.equals("Fuente:")){
                        flag = true;
                        editable = Editable.Factory.getInstance().newEditable("\nFuente:\n");
                        // In "\nFuente:\n" indices 1 to 6 hold Fuente, so span 1 to 7 bolds the
                        // word and leaves the colon plain.
                        editable.setSpan(new StyleSpan(Typeface.BOLD), 1,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        concTotal = (Spanned) TextUtils.concat(concTotal, "",editable);
                    }
                    if(cadena.equals("Notas:")){
                        flag = true;
                        editable = Editable.Factory.getInstance().newEditable("\nNotas:\n");
                        editable.setSpan(new StyleSpan(Typeface.BOLD), 1,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        concTotal = (Spanned) TextUtils.concat(concTotal, "",editable);
                    }
                    // Other non-empty lines are copied with a newline; empty lines are dropped, so
                    // runs of blank lines vanish.
                    if(!flag){
                        if(!cadena.equals("")){
                            concTotal = (Spanned) TextUtils.concat(concTotal, "",cadena+"\n");
                        }
                    }
                    flag = false;
                    cadena = "";
                }
            }
            // A last line with no closing newline is still added, without a newline of its own.
            if(!cadena.equals("")){
                concTotal = (Spanned) TextUtils.concat(concTotal, "",cadena);
            }
            // Span 1 to 14 covers the thirteen characters of Fecha inicial after the leading
            // newline; likewise span 1 to 12 covers the eleven of Fecha final.
            editable = Editable.Factory.getInstance().newEditable("\nFecha inicial:\n");
            editable.setSpan(new StyleSpan(Typeface.BOLD), 1,14,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            concTotal = (Spanned) TextUtils.concat(concTotal, "",editable);
            // Only the first four characters of each date are shown, so a value such as 2010-01
            // appears as 2010.
            concTotal = (Spanned) TextUtils.concat(concTotal, "",fechaIni.substring(0,4));

            editable = Editable.Factory.getInstance().newEditable("\nFecha final:\n");
            editable.setSpan(new StyleSpan(Typeface.BOLD), 1,12,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            concTotal = (Spanned) TextUtils.concat(concTotal, "",editable);
            concTotal = (Spanned) TextUtils.concat(concTotal, "",fechaFin.substring(0,4));
        } catch(Exception e){
            concTotal = null;
        }
        return concTotal;

    }


    /**
     * Parses the stored metadata the same way as setMetadatoPopWindow, but it keeps the label as
     * Frecuencia, adds no dates and has no try block. It writes the result to notaGeneral and the
     * title to indicadorDescripcion, so onCreateView must have found those views first; a null
     * metadato throws NullPointerException.
     */
    public void setMetadato(String metadato,String titulo){
        nombreIndicador = titulo;
        this.metaDato = metadato;
        concTotal = new SpannedString("");
        char charArray[] = metadato.toCharArray();
        String cadena = "";
        int i=0;
        for(int j=0;j<metadato.length();j++){
            if(charArray[j]!='\n'){
                cadena = cadena +String.valueOf(charArray[j]);
                // As in setMetadatoPopWindow, the eleven-character label matches only when it
                // opens the text, since i counts non-newline characters across all lines.
                if(i==10 && cadena.equals("Frecuencia:")){
                    editable = Editable.Factory.getInstance().newEditable("Frecuencia:"+'\u0020'+ '\u0020');
                    editable.setSpan(new StyleSpan(Typeface.BOLD), 0,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    concTotal = editable;
                    cadena = "";
                    for(int k=j+1;k<metadato.length();k++) {
                        if (charArray[k] != '\n') {
                            cadena = cadena + String.valueOf(charArray[k]);
                        }else{
                            j=k;
                            k=metadato.length();
                            concTotal = (Spanned) TextUtils.concat(concTotal, "",cadena+"\n");
                            cadena = "";
                        }
                    }
                }
                i++;
            }else{
                if(cadena.equals("Fuente:")){
                    flag = true;
                    editable = Editable.Factory.getInstance().newEditable("\nFuente:\n");
                    editable.setSpan(new StyleSpan(Typeface.BOLD), 1,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    concTotal = (Spanned) TextUtils.concat(concTotal, "",editable);
                }
                if(cadena.equals("Notas:")){
                    flag = true;
                    editable = Editable.Factory.getInstance().newEditable("\nNotas:\n");
                    // Span 1 to 6 on "\nNotas:\n" bolds the five letters of Notas and leaves the
                    // colon plain.
                    editable.setSpan(new StyleSpan(Typeface.BOLD), 1,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    concTotal = (Spanned) TextUtils.concat(concTotal, "",editable);
                }
                if(!flag){
                    if(!cadena.equals("")){
                        concTotal = (Spanned) TextUtils.concat(concTotal, "",cadena+"\n");
                    }
                }
                flag = false;
                cadena = "";
            }
        }
        if(!cadena.equals("")){
            concTotal = (Spanned) TextUtils.concat(concTotal, "",cadena);
        }
        char charArrayNota[] = metadato.toCharArray();
        notaGeneral.setText(concTotal);
        // The title set here is replaced by the indicator name once a download succeeds.
        indicadorDescripcion.setText(titulo);
    }


    public void MetaDatoFragments(String idIndicador,String idTerritorio,String idEntidad){
        indicador = idIndicador;
        ciudad = idTerritorio;
        estado = idEntidad;
    }

    String indicador;
    String ciudad;
    String estado;
    String nombreIndicador;


    /**
     * Callback through which a host can be handed an IndicatorOBJ.
     */
    public interface CommunicatorMetaDato{
        public void link(IndicatorOBJ obj);
    }

    /**
     * Builds plain, unstyled text from the downloaded ObjMetaDato: a frequency line, then a
     * Fuentes: section and a Notas: section, each headed once and only when its list has entries.
     * The object must be an ObjMetaDato or the cast throws ClassCastException. The server's
     * indicator name replaces the title, and the text goes to fuente.
     */
    @Override
    public void onMetaDatoDownloadSuccessfull(Object object) {
        concFrecuencia = "\n";
        concNota = "\n";
        ObjMetaDato objMetaDato = (ObjMetaDato) object;
        //Para metadato
        concFrecuencia = concFrecuencia+"Frecuencia:"+'\u0020'+ '\u0020'+objMetaDato.getNombre_frecuencia()+"\n";
        indicadorDescripcion.setText(objMetaDato.getNombre_indicador());
        //Para nota
        listaFuentes = objMetaDato.getlistSource();
        listaNotas = objMetaDato.getListaNotas();

        int aux = 0;
        // aux is 0 only on the first pass, so the header goes in once before the first source. A
        // period is kept unless it is "0" or "null" or the source name is "null", and a name is
        // kept unless it is "0" or "null". A blank line separates sources, so (2010, A) and (0, B)
        // give "\nFuentes:\n2010\nA\n\nB".
        for(int i=0;i<listaFuentes.size();i++){
            if(aux <1){
                concFrecuencia = concFrecuencia+"\nFuentes:\n";
            }
            if(!listaFuentes.get(i).getPeriodo().toString().equals("0") && !listaFuentes.get(i).getPeriodo().toString().equals("null") && !listaFuentes.get(i).getNombre_fuente().toString().equals("null") ){
                concFrecuencia = concFrecuencia+listaFuentes.get(i).getPeriodo().toString()+"\n";
            }
            if(!listaFuentes.get(i).getNombre_fuente().toString().equals("0") && !listaFuentes.get(i).getNombre_fuente().toString().equals("null")){
                concFrecuencia = concFrecuencia+listaFuentes.get(i).getNombre_fuente().toString();
            }
            if(i+1<listaFuentes.size()){
                concFrecuencia = concFrecuencia+"\n\n";
            }
            aux ++;
        }
        aux = 0;
        // Each note becomes the period label and period, followed directly by the note text on the
        // same line, with one newline between notes; period 2015 with note X gives "Periodo:
        // 2015X".
        for(int j=0;j<listaNotas.size();j++){
            if(aux <1){
                concNota = concNota+"\nNotas:\n";
            }
            // A period of "0" or "null" is left out, as for the sources.
            if(!listaNotas.get(j).getPeriodo().toString().equals("0") && !listaNotas.get(j).getPeriodo().toString().equals("null")) {
                concNota = concNota + "Periodo:" + '\u0020' + '\u0020' + listaNotas.get(j).getPeriodo().toString();
            }
            if(!listaNotas.get(j).getNota().toString().equals("0") && !listaNotas.get(j).getNota().toString().equals("null") ){
                concNota = concNota+""+listaNotas.get(j).getNota().toString();
            }
            if(j+1<listaNotas.size()){
                concNota = concNota+"\n";
            }
            aux ++;
        }
        // concNota starts with a newline, so with no notes the text just ends in an extra newline,
        // and with notes the header follows a blank line.
        concFrecuencia = concFrecuencia+concNota;
        fuente.setText(concFrecuencia);
    }

    /**
     * On failure nothing changes: notaGeneral keeps the stored text and fuente stays as the layout
     * left it.
     */
    @Override
    public void onMetaDatoDownloadFaild() {

    }

    /**
     * Returning false in both query callbacks leaves the SearchView to its default handling.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
