/*
 * Carries one indicator's data as thirteen strings, from idIndicador to numDecimales, each with a
 * getter and setter. It is Parcelable, so ObjWebView can nest instances through writeValue and
 * readValue. writeToParcel writes the strings in declaration order, and CREATOR calls the Parcel
 * constructor, whose readFromParcel reads them back in that same order. No field is parsed or
 * validated here, so any text, including null, is stored as given.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ValorIndicadorOBJ implements Parcelable {

    private String idIndicador;
    private String tituloIndicador;
    private String fuenteIndicador;
    /**
     * periodos, valores and valores2 are each held as a single string, and this class does not
     * split or convert them.
     */
    private String periodos;
    private String valores;
    private String valores2;
    private String unidad;
    private String ultmaCifra;
    private String areaGeografica;
    private String codigoArea;
    private String ultimaActualizacion;
    private String frecuencia;
    /**
     * Kept as a String; nothing here converts it to a number.
     */
    private String numDecimales;

    /**
     * Takes the thirteen values in declaration order, which is also the parcel order. Because
     * every parameter is a String, swapping two arguments compiles and silently stores them in the
     * wrong fields.
     */
    public ValorIndicadorOBJ(String idIndicador, String tituloIndicador, String fuenteIndicador, String periodos, String valores, String valores2, String unidad, String ultmaCifra, String areaGeografica, String codigoArea, String ultimaActualizacion, String frecuencia, String numDecimales) {
        this.idIndicador = idIndicador;
        this.tituloIndicador = tituloIndicador;
        this.fuenteIndicador = fuenteIndicador;
        this.periodos = periodos;
        this.valores = valores;
        this.valores2 = valores2;
        this.unidad = unidad;
        this.ultmaCifra = ultmaCifra;
        this.areaGeografica = areaGeografica;
        this.codigoArea = codigoArea;
        this.ultimaActualizacion = ultimaActualizacion;
        this.frecuencia = frecuencia;
        this.numDecimales = numDecimales;
    }

    public String getIdIndicador() {
        return idIndicador;
    }

    public void setIdIndicador(String idIndicador) {
        this.idIndicador = idIndicador;
    }

    public String getTituloIndicador() {
        return tituloIndicador;
    }

    public void setTituloIndicador(String tituloIndicador) {
        this.tituloIndicador = tituloIndicador;
    }

    public String getFuenteIndicador() {
        return fuenteIndicador;
    }

    public void setFuenteIndicador(String fuenteIndicador) {
        this.fuenteIndicador = fuenteIndicador;
    }

    public String getPeriodos() {
        return periodos;
    }

    public void setPeriodos(String periodos) {
        this.periodos = periodos;
    }

    public String getValores() {
        return valores;
    }

    public void setValores(String valores) {
        this.valores = valores;
    }

    public String getValores2() {
        return valores2;
    }

    public void setValores2(String valores2) {
        this.valores2 = valores2;
    }

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public String getUltmaCifra() {
        return ultmaCifra;
    }

    public void setUltmaCifra(String ultmaCifra) {
        this.ultmaCifra = ultmaCifra;
    }

    public String getAreaGeografica() {
        return areaGeografica;
    }

    public void setAreaGeografica(String areaGeografica) {
        this.areaGeografica = areaGeografica;
    }

    public String getCodigoArea() {
        return codigoArea;
    }

    public void setCodigoArea(String codigoArea) {
        this.codigoArea = codigoArea;
    }

    /**
     * Accessor names in this group use a lowercase letter after get or set, as written, and
     * callers must match them exactly.
     */
    public String getultimaActualizacion() {
        return ultimaActualizacion;
    }

    public void setfrecuencia(String frecuencia) {
        this.frecuencia = frecuencia;
    }

    public String getFrecuencia() {
        return frecuencia;
    }

    public void setnumDecimales(String numDecimales) {
        this.numDecimales = numDecimales;
    }

    public String getnumDecimales() {
        return numDecimales;
    }

    public void setultimaActualizacion(String ultimaActualizacion) {
        this.ultimaActualizacion = ultimaActualizacion;
    }

    /**
     * Used by CREATOR; the Parcel must be positioned at data written by this class's
     * writeToParcel, such as the nested value inside an ObjWebView parcel.
     */
    public ValorIndicadorOBJ(Parcel source){
        /*
         * Reconstruct from the Parcel
         */
        readFromParcel(source);
    }

    /**
     * Reads thirteen strings in writeToParcel's fixed order. A field added to one method but not
     * the other shifts every later value; for example, frecuencia would receive the numDecimales
     * string.
     */
    private void readFromParcel(Parcel in) {
        idIndicador         = in.readString();
        tituloIndicador     = in.readString();
        fuenteIndicador     = in.readString();
        periodos            = in.readString();
        valores             = in.readString();
        valores2            = in.readString();
        unidad              = in.readString();
        ultmaCifra          = in.readString();
        areaGeografica      = in.readString();
        codigoArea          = in.readString();
        ultimaActualizacion = in.readString();
        frecuencia          = in.readString();
        numDecimales        = in.readString();

    }




    /**
     * Parcelable requires this exact name, and ObjWebView's readValue finds it by that name
     * through the class loader.
     */
    public static final Creator<ValorIndicadorOBJ> CREATOR = new Creator<ValorIndicadorOBJ>() {
        @Override
        public ValorIndicadorOBJ[] newArray(int size) {
            return new ValorIndicadorOBJ[size];
        }

        @Override
        public ValorIndicadorOBJ createFromParcel(Parcel source) {
            return new ValorIndicadorOBJ(source);
        }
    };



    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed, since writeString marks them and readString returns null for
        // them.
        dest.writeString(idIndicador);
        dest.writeString(tituloIndicador);
        dest.writeString(fuenteIndicador);
        dest.writeString(periodos);
        dest.writeString(valores);
        dest.writeString(valores2);
        dest.writeString(unidad);
        dest.writeString(ultmaCifra);
        dest.writeString(areaGeografica);
        dest.writeString(codigoArea);
        dest.writeString(ultimaActualizacion);
        dest.writeString(frecuencia);
        dest.writeString(numDecimales);
    }
}
