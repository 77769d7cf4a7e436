/*
 * Turns a downloaded ObjMetaDato into two forms at once: a plain String that processMetaData
 * returns, and a styled Spanned with bold labels that it leaves in the concTotal field for the
 * caller to read afterwards. Both list the frequency, the sources and the notes. A call with
 * isMain true records the indicator name in nombreMetaDato, and later calls with isMain false use
 * that saved name as a heading, so the main call must come first for the heading to appear.
 */
package mx.org.solbevik.MexicoCifras2.fragment;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import java.util.List;

import mx.org.solbevik.MexicoCifras2.model.ObjFuente;
import mx.org.solbevik.MexicoCifras2.model.ObjMetaDato;
import mx.org.solbevik.MexicoCifras2.model.ObjNota;

public class MetaDatoFragment  {
    private List<ObjNota> listaNotas;
    private List<ObjFuente> listSource;
    Spanned concTotal;
    /**
     * Name from the last main call; it stays empty until one happens.
     */
    String nombreMetaDato="";

    /**
     * If object is the very "" instance, nothing is parsed and a lone newline is returned; any
     * other value is cast to ObjMetaDato, and a different type throws ClassCastException.
     */
    String processMetaData(Object object,boolean isMain){
        String concatenado="\n";
        if(object!=""){
            //Para indicador
            ObjMetaDato objMetaDato = (ObjMetaDato) object;
            String encabezado;
            concTotal = new SpannedString("");
            if(isMain){
                nombreMetaDato = objMetaDato.getNombre_indicador();
                encabezado = "\n";
            }else{
                // Without an earlier main call the name is empty, so the heading shrinks to two
                // newlines and the styled text gets no name line.
                encabezado = "\n"+nombreMetaDato+"\n";
                if(!nombreMetaDato.equals("")) {
                    concTotal = (Spanned) TextUtils.concat(concTotal, "", nombreMetaDato+"\n");
                }
            }
            // Span 0 to 10 bolds the ten letters of Frecuencia and leaves the colon and spaces
            // plain.
            Editable editable = Editable.Factory.getInstance().newEditable("Frecuencia:"+'\u0020'+ '\u0020');
        editable.setSpan(new StyleSpan(Typeface.BOLD), 0,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Para metadato
        String concFuente = encabezado+"Frecuencia:"+'\u0020'+ '\u0020'+objMetaDato.getNombre_frecuencia()+"\n";
        concTotal = (Spanned) TextUtils.concat(concTotal, editable, "",objMetaDato.getNombre_frecuencia()+"\n");
        //Para nota
        listSource = objMetaDato.getlistSource();
        listaNotas = objMetaDato.getListaNotas();
        int aux = 0;
        // Both outputs are built side by side; the header goes in once before the first source,
        // and a period is kept unless it is "0" or "null" or the source name is "null".
        for(int i=0;i<listSource.size();i++){
            if(aux <1){
                Editable editable1 = Editable.Factory.getInstance().newEditable("\nFuente:\n");
                editable1.setSpan(new StyleSpan(Typeface.BOLD), 1,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                concTotal = (Spanned) TextUtils.concat(concTotal, "",editable1);
                concFuente = concFuente+"\nFuente:\n";
            }
            if(!listSource.get(i).getPeriodo().toString().equals("0") && !listSource.get(i).getPeriodo().toString().equals("null") && !listSource.get(i).getNombre_fuente().toString().equals("null") ){
                concFuente = concFuente+listSource.get(i).getPeriodo().toString()+"\n";
                concTotal = (Spanned) TextUtils.concat(concTotal, "",listSource.get(i).getPeriodo().toString()+"\n");
            }
            if(!listSource.get(i).getNombre_fuente().toString().equals("0") && !listSource.get(i).getNombre_fuente().toString().equals("null")){
                concFuente = concFuente+listSource.get(i).getNombre_fuente().toString();
                concTotal = (Spanned) TextUtils.concat(concTotal, "",listSource.get(i).getNombre_fuente().toString());
            }
            if(i+1<listSource.size()){
                concFuente = concFuente+"\n\n";
                concTotal = (Spanned) TextUtils.concat(concTotal, "","\n\n");
            }
            aux ++;
        }
        aux = 0;
        String concNota = "\n";
        for(int j=0;j<listaNotas.size();j++){
            if(aux <1){
                concNota = concNota+"\nNotas:\n";
                // The styled header starts with two newlines and span 2 to 7 bolds Notas; the
                // plain text gets the same header after its opening newline.
                Editable editable1 = Editable.Factory.getInstance().newEditable("\n\nNotas:\n");
                editable1.setSpan(new StyleSpan(Typeface.BOLD), 2,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                concTotal = (Spanned) TextUtils.concat(concTotal, "",editable1);
            }
            // getDate returns true for every string, so aux2 is 1, Integer.parseInt is not reached
            // and the period block runs for each note.
            boolean date = getDate(listaNotas.get(j).getPeriodo().toString());
            int aux2 = (date)?1:Integer.parseInt(listaNotas.get(j).getPeriodo().toString());
            if(aux2!=0) {
                // The plain text leaves out a period of "0", while the styled text always adds the
                // bold Periodo label and the period with no newline, so the note text follows on
                // the same line.
                if(!listaNotas.get(j).getPeriodo().toString().equals("0")) {
                    concNota = concNota + "Periodo:" + '\u0020' + '\u0020' + listaNotas.get(j).getPeriodo().toString() + "\n";
                }
                Editable editable1 = Editable.Factory.getInstance().newEditable("Periodo:"+'\u0020'+ '\u0020');
                editable1.setSpan(new StyleSpan(Typeface.BOLD), 0,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                concTotal = (Spanned) TextUtils.concat(concTotal, "",editable1);
                concTotal = (Spanned) TextUtils.concat(concTotal, "",listaNotas.get(j).getPeriodo().toString());
            }
            if(!listaNotas.get(j).getNota().toString().equals("0") && !listaNotas.get(j).getNota().toString().equals("null") ){
                concNota = concNota+listaNotas.get(j).getNota().toString();
                concTotal = (Spanned) TextUtils.concat(concTotal, "",listaNotas.get(j).getNota().toString());
            }
            if(j+1<listaNotas.size()){
                concNota = concNota+"\n";
                concTotal = (Spanned) TextUtils.concat(concTotal, "","\n");
            }
            aux ++;
        }
           // The returned string joins the plain sources and notes; the styled copy stays in
           // concTotal.
           concatenado = concFuente +concNota;
        }
        return concatenado;

    }


    /**
     * Scans for the first hyphen and stops there by moving j to the end; sol starts true and is
     * only ever set to true, so the result is true for any input, the empty string included.
     */
    private boolean getDate(String string) {
        boolean sol = true;

        char charArray[] = string.toCharArray();
        for(int j=0;j<string.length();j++){
            String val = String.valueOf(charArray[j]);
            if(val.equals("-")){
                sol=true;
                j=string.length();
            }
        }


        return sol;
    }


}
