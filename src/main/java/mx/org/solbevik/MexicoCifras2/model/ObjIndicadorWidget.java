/*
 * Holds six strings, idIndicador through unidad, and makes them Parcelable. writeToParcel and
 * readFromParcel handle the fields in the same fixed order. The Parcel constructor runs
 * readFromParcel, and CREATOR wraps that constructor so Android can rebuild single instances and,
 * through newArray, arrays.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjIndicadorWidget implements Parcelable {
    private String idIndicador;
    private String nameIndicador;
    private String ultimaActualizacion;
    private String tiempoPeriodo;
    private String valorConcurrente;
    private String unidad;


    /**
     * Parameter order matches the Parcel order; because all six are strings, a misplaced argument
     * compiles and silently stores a value in the wrong field.
     */
    public ObjIndicadorWidget(String idIndicador, String nameIndicador, String ultimaActualizacion, String tiempoPeriodo,
                              String valorConcurrente, String unidad){
        this.idIndicador = idIndicador;
        this.nameIndicador = nameIndicador;
        this.ultimaActualizacion = ultimaActualizacion;
        this.tiempoPeriodo= tiempoPeriodo;
        this.valorConcurrente = valorConcurrente;
        this.unidad = unidad;
    }

    public String getIdIndicador() {
        return idIndicador;
    }

    public void setIdIndicador(String idIndicador) {
        this.idIndicador = idIndicador;
    }

    public String getNameIndicador() {
        return nameIndicador;
    }

    public void setNameIndicador(String nameIndicador) { this.nameIndicador = nameIndicador;}

    public String getUltimaActualizacion() {
        return ultimaActualizacion;
    }

    public void setUltimaActualizacion(String ultimaActualizacion) { this.ultimaActualizacion = ultimaActualizacion;}

    public String getTiempoPeriodo() {
        return tiempoPeriodo;
    }

    public void setTiempoPeriodo(String tiempoPeriodo) { this.tiempoPeriodo = tiempoPeriodo;}

    public String getValorConcurrente() { return valorConcurrente; }

    public void setValorConcurrente(String valorConcurrente) { this.valorConcurrente= valorConcurrente; }

    /**
     * Getter for unidad; its name differs from the setter setUnidad, so search for both when
     * renaming the field.
     */
    public String getValorUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad= unidad;
    }
    public ObjIndicadorWidget(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes idIndicador, nameIndicador, ultimaActualizacion, tiempoPeriodo, valorConcurrente,
     * then unidad. readFromParcel must read exactly this sequence, and any added field must go at
     * the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idIndicador);
        dest.writeString(nameIndicador);
        dest.writeString(ultimaActualizacion);
        dest.writeString(tiempoPeriodo);
        dest.writeString(valorConcurrente);
        dest.writeString(unidad);
    }

    private void readFromParcel(Parcel in) {

        idIndicador = in.readString();
        nameIndicador = in.readString();
        ultimaActualizacion = in.readString();
        tiempoPeriodo = in.readString();
        valorConcurrente = in.readString();
        unidad = in.readString();
    }

    /**
     * Required public static field that Android finds by name; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<ObjIndicadorWidget> CREATOR = new Creator<ObjIndicadorWidget>() {
        @Override
        public ObjIndicadorWidget createFromParcel(Parcel in) {
            return new ObjIndicadorWidget(in);
        }

        @Override
        public ObjIndicadorWidget[] newArray(int size) {
            return new ObjIndicadorWidget[size];
        }
    };

}
