/*
 * Holds nombre_fuente and periodo and can travel in a Parcel. The Parcel constructor hands off to
 * readFromParcel, which reads the two strings in the order writeToParcel wrote them, and CREATOR
 * exposes that constructor to Android.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjFuente implements Parcelable{
    private String nombre_fuente;
    private String periodo;
    public ObjFuente(String nombre_fuente, String periodo){
        this.nombre_fuente = nombre_fuente;
        this.periodo = periodo;
    }

    public String getNombre_fuente() {
        return nombre_fuente;
    }

    public void setNombre_fuente(String nombre_fuente) {
        this.nombre_fuente = nombre_fuente;
    }

    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }
    public ObjFuente(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombre_fuente);
        dest.writeString(periodo);
    }

    /**
     * Reads nombre_fuente first, then periodo. Unlike ObjEstado there is no toString override, so
     * printing an instance gives the default Object form.
     */
    private void readFromParcel(Parcel in) {

        nombre_fuente = in.readString();
        periodo = in.readString();
    }

    public static final Creator<ObjFuente> CREATOR = new Creator<ObjFuente>() {
        @Override
        public ObjFuente createFromParcel(Parcel in) {
            return new ObjFuente(in);
        }

        @Override
        public ObjFuente[] newArray(int size) {
            return new ObjFuente[size];
        }
    };
}
