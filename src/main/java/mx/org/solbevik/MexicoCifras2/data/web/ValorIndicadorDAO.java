/*
 * Fetches one indicator's time series for a state and municipality from a web API and turns the
 * JSON reply into a ValorIndicadorOBJ for the hosting fragment. The caller builds the object with
 * the fragment, then calls setDownloadListener, which casts that fragment to the download listener
 * and starts connectAPI. AsyncService then calls back either dataDownloadedSuccessfully or
 * dataDownloadFailed on this object. Parsing walks the series once, building a quoted period list,
 * a numeric data list with nulls for gaps and a data list that keeps text values, while tracking
 * the lowest and highest period. Those two periods are saved to shared preferences when a context
 * is present.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

import android.app.Fragment;
import android.content.Context;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import mx.org.solbevik.MexicoCifras2.GlobalVariables;
import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.data.web.AsyncTask.AsyncService;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDataDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.ObjMinMaxIndicator;
import mx.org.solbevik.MexicoCifras2.model.ValorIndicadorOBJ;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValorIndicadorDAO implements CommunicatorDataDownloadListener {

    private IndicatorOBJ indicatorOBJ;
    /**
     * Built in the constructor from the codes as passed, before connectAPI pads them, so estado
     * "9" and municipio "12" give "MEX-9-12".
     */
    private String codigoArea="";
    private CommunicatorDownloadListener downloadListener;
    private Context context;
    private String URL;
    private String estado;
    private String municipio;
    private AsyncService asyncService;
    private Fragment fragment;
    /**
     * Both fields are overwritten for each series entry: NumDecimales holds 10 raised to the
     * reply's decimal count and redondeo holds the rounded value.
     */
    private double NumDecimales;
    private double redondeo;

    public ValorIndicadorDAO() {
    }

    public ValorIndicadorDAO(IndicatorOBJ indicatorOBJ, String estado, String municipio, Context context, Fragment fragment) {
        this.context = context;
        this.indicatorOBJ = indicatorOBJ;
        this.codigoArea = "MEX-" + estado + "-" + municipio;
        this.estado = estado;
        this.municipio = municipio;
        this.fragment = fragment;
    }

    private void connectAPI() {
        GlobalVariables gV = GlobalVariables.getInstance();
        // Pads the state code to two digits: "0" becomes "00" and "9" becomes "09".
        estado = (estado.equals("0") ? "00" : (estado.length() == 1 ? "0" + estado : estado));
        // Municipio "0" becomes empty, so the request names the state alone; "7" becomes "007",
        // "12" becomes "012" and three digits stay as they are, so state 9 and municipio 12 give
        // "09012".
        municipio = (municipio.equals("0") ? "" : (municipio.length() == 1 ? "00" + municipio : (municipio.length() == 3 ? municipio : "0" + municipio )));
        // The version stored in GlobalVariables picks the base URL; the V2 path also carries an
        // extra "/6/" segment before the format.
        if(gV.getV_api().equals("V1_1")){//API INDICADORES V1.1
            URL = fragment.getString(R.string.API_ROOT) + "Indicador/" + indicatorOBJ.getIndicador() + "/" + estado + municipio + "/es/false/"+fragment.getString(R.string.API_FORMAT)+"/"+fragment.getString(R.string.API_KEY);
        }else{//API Indicadores V2
            URL = fragment.getString(R.string.API_ROOT_V2) + "Indicador/" + indicatorOBJ.getIndicador() + "/" + estado + municipio + "/es/false/6/"+fragment.getString(R.string.API_FORMAT)+"/"+fragment.getString(R.string.API_KEY);
        }
        asyncService = new AsyncService();
        // The listener is set before execute so the download's result has this object to report
        // to.
        asyncService.setDataDownloadListener(this);
        asyncService.execute(URL);
    }

    /**
     * This is the only path into connectAPI, so it must be called to start a download; the
     * fragment must implement CommunicatorDownloadListener or the cast throws ClassCastException.
     */
    public void setDownloadListener() {
        this.downloadListener = (CommunicatorDownloadListener) fragment;
        connectAPI();
    }

    /**
     * Accepts an optional leading minus followed only by digits and dots: "-12.5" passes, while
     * "", "-", "1,200" and "1e5" fail.
     */
    public boolean isNumber(String input) {
        if (input.equals(""))
            return false;
        boolean isValid = true;
        int i = 0;
        if (input.charAt(0) == '-') {
            if (input.length() > 1)
                i++;
            else
                return false;
        }
        while(i < input.length()) {
            if(!Character.isDigit(input.charAt(i)) && input.charAt(i) != '.') {
                return false;
            }
            i++;
        }
        return isValid;
    }

    @Override
    public void dataDownloadedSuccessfully(Object data) {
        try {
            // An error reply is recognised by the text before its first colon; the listener then
            // gets success with null rather than the failure callback.
            if (data.toString().split(":")[0].equals("{\"ErrorCode\"")) {
                downloadListener.onValorIndicadorDownloadSuccessfully(null);
            } else {
                JSONObject jobj = new JSONObject((String) data);
                String name = jobj.getJSONObject("MetaData").getString("Name");
                String noOfDecimales = jobj.getJSONObject("MetaData").getString("NoOfDecimals");
                // The API sends the literal text "null" for a missing name, which falls back to
                // the name already held in the indicator.
                if (name.equals("null")) {
                    name = indicatorOBJ.getNombre();
                }
                String frec = jobj.getJSONObject("MetaData").getString("Freq");
                String unit = jobj.getJSONObject("MetaData").getString("Unit");
                String today = new Date().getTime() + "";
                String region = jobj.getJSONObject("MetaData").getString("Region");
                JSONArray arr = jobj.getJSONObject("Data").getJSONArray("Serie");
                String rawData = "";
                String rawPeriod = "'";
                String lastData = "";
                int lastValue;
                // Sentinels: after the loop firstValue holds the smallest period and value holds
                // the largest.
                int firstValue = 99999;
                int value = -99999;
                String datosSImap ="";
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject x = (JSONObject) arr.get(i);
                    // These frequencies carry plain integer periods; others such as "2015/03" are
                    // cut at the slash to 2015, and a period that still isn't an integer throws
                    // NumberFormatException and ends in the failure callback.
                    if (frec.equals("Anual") || frec.equals("Decenal") || frec.equals("Quinquenal")) {
                        lastValue = x.getInt("TimePeriod");
                    } else {
                        String timePeriod = x.getString("TimePeriod");
                        if (timePeriod.indexOf("/") >= 0)
                            timePeriod = timePeriod.substring(0, timePeriod.indexOf("/"));
                        lastValue = Integer.parseInt(timePeriod);
                    }

                    // Each period is appended as 2015',' after the opening quote, so two periods
                    // build '2015','2016',' before the trim at the end.
                    rawPeriod += x.getString("TimePeriod") + "','";
                    if (lastValue > value) {
                        value = lastValue;
                    }
                    if (lastValue < firstValue) {
                        firstValue = lastValue;
                    }

                    // Numeric values are rounded; anything else is kept quoted
                    String valor;
                    if (isNumber(x.getString("CurrentValue"))) {
                        NumDecimales = Math.pow(10, Integer.parseInt(noOfDecimales));
                        // A NoOfDecimals of "0" keeps the value unrounded. Otherwise the value is
                        // rounded to that many places: "127.3364" with "3" gives 127336 / 10^3.
                        if(noOfDecimales.equals("0")){
                            redondeo = Double.parseDouble(x.getString("CurrentValue"));
                        }else{
                            // A scaled product of exactly 0.5 or -0.5 goes through Math.floor
                            // instead of Math.round, so 0.5 gives 0 and -0.5 gives -1.
                            if((Double.parseDouble(x.getString("CurrentValue"))*NumDecimales) == .5 ){
                                redondeo = (Math.floor(Double.parseDouble(x.getString("CurrentValue"))*NumDecimales))/NumDecimales;
                            }else {
                                if ((Double.parseDouble(x.getString("CurrentValue")) * NumDecimales) == -.5) {
                                    redondeo = (Math.floor(Double.parseDouble(x.getString("CurrentValue")) * NumDecimales))/NumDecimales;
                                } else {
                                    redondeo = (Math.round(Double.parseDouble(x.getString("CurrentValue")) * NumDecimales)) / NumDecimales;
                                }
                            }
                        }
                        // Double.toString switches to scientific notation for large or tiny
                        // values, so 1.0E7 is rewritten through BigDecimal as "10000000".
                        valor = String.valueOf(redondeo).split("E").length > 1 ? BigDecimal.valueOf(redondeo).toPlainString() : String.valueOf(redondeo);
                    } else {
                        // A non-numeric value is wrapped in double quotes so it stays a JSON
                        // string in the map list; an empty value becomes "".
                        valor = "\"" + x.getString("CurrentValue") + "\"";
                    }

                    // An empty value puts null in the numeric list and the quoted empty string in
                    // the map list.
                    if (x.getString("CurrentValue").length() == 0) {//Si el campo es nulo/vacío
                        if (x.getString("CurrentValue").equals("")) {
                            rawData += "null,";
                            datosSImap += valor + ",";
                        } else {
                            rawData += "0,";
                            datosSImap += "0,";
                        }
                    } else {
                        // Text such as a footnote mark becomes null in the numeric list but stays
                        // as text in the map list.
                        if (isNumber(x.getString("CurrentValue"))) {
                            rawData += valor + ",";
                            datosSImap += valor + ",";
                        }else{
                            rawData += "null,";
                            datosSImap += valor + ",";
                        }
                    }

                    // Only the last entry builds the summary line, using its raw unrounded value:
                    // the English NumberFormat turns 1234567.891 into "1,234,567.891", and an
                    // empty or non-numeric value shows as 0.
                    if(i == arr.length()-1){
                        double ultimoValor = 0.0;
                        if(x.getString("CurrentValue").length() < 1){
                            ultimoValor = 0.0;
                        }else if (isNumber(x.getString("CurrentValue"))){
                            ultimoValor = Double.parseDouble(x.getString("CurrentValue"));
                        }
                        lastData = "\u00faltima cifra obtenida: " + "(" + x.getString("TimePeriod") + ") " + NumberFormat.getInstance(Locale.ENGLISH).format(ultimoValor) + " " + (jobj.getJSONObject("MetaData").getString("Unit").equals("null") ? "" : jobj.getJSONObject("MetaData").getString("Unit"));
                    }
                }
                // Dropping the last two characters removes the trailing ,' and leaves
                // ['2015','2016']; an empty series makes these substrings throw, which is caught
                // below and reported as a failure.
                rawPeriod = "[" + rawPeriod.substring(0, rawPeriod.length() - 2) + "]";
                rawData = "["+rawData.substring(0, rawData.length() - 1)+"]";
                String datosMap = "["+datosSImap.substring(0, datosSImap.length() - 1)+"]";
                ValorIndicadorOBJ valorIndicadorOBJ = new ValorIndicadorOBJ(indicatorOBJ.getIndicador(), name, "SOLBEVIK", rawPeriod, rawData, datosMap, unit, lastData, region, codigoArea, today, frec, noOfDecimales);
                // The lowest and highest periods are stored only when a context was given.
                if (context != null) {
                    ObjMinMaxIndicator minMax = new ObjMinMaxIndicator(firstValue, value, rawPeriod);
                    Shared_Preferences objSharedPref = new Shared_Preferences();
                    objSharedPref.saveSharedPreference("minMaxIndicador", minMax, context);
                }
                downloadListener.onValorIndicadorDownloadSuccessfully(valorIndicadorOBJ);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            downloadListener.onValorIndicadorDownloadFaild();
        } catch (Exception e) {
            downloadListener.onValorIndicadorDownloadFaild();
            e.printStackTrace();
        }
    }

    /**
     * Counts the characters after the point in Double.toString(dato); if the count differs from
     * NumDecimales, it appends that many zeros, adding a point first if there is none. For
     * example, 2.5 with 2 gives "2.50", and 2.25 with 3 gives "2.2500".
     */
    public String validarPeriodo(Double dato, int NumDecimales){
        String valor = Double.toString(dato);

        char[] CaracPeriodo = valor.toCharArray();
        String NuevoValor = "";
        int contador = 0;
        int EstatusPunto = 0;
        for(int i = 0; i < CaracPeriodo.length; i ++){
            if(CaracPeriodo[i] == '.'){
                for(int j = i + 1; j < CaracPeriodo.length; j ++){
                    contador = contador + 1;
                }
                EstatusPunto = 1;
            }
            NuevoValor = NuevoValor + CaracPeriodo[i];
        }

        // When the count already equals NumDecimales, the text is returned unchanged.
        if(contador == NumDecimales){

        }else{
            if(EstatusPunto == 0){
                NuevoValor = NuevoValor + ".";
            }
            for(int q = 1; q <= contador; q ++){
                NuevoValor = NuevoValor + "0";
            }
        }

        return NuevoValor;
    }


    /**
     * A failed download goes straight to the fragment's failure callback.
     */
    @Override
    public void dataDownloadFailed() {
        downloadListener.onValorIndicadorDownloadFaild();
    }

}
