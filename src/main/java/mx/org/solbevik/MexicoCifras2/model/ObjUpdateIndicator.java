/*
 * Holds one indicator identifier with the day, month and year of its publication, all as strings,
 * and lets Android pass it between components as a Parcelable. writeToParcel writes the four
 * fields. CREATOR rebuilds the object through the Parcel constructor, which calls readFromParcel,
 * and both methods walk the fields in one fixed order.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Modelo para actualizar todos los indicadores con que se cuenta dentro de la aplicación.
 */
public class ObjUpdateIndicator implements Parcelable{

    /**
     * The three date parts below are separate strings, so nothing checks that together they form a
     * valid date.
     */
    private String idIndicador;
    private String diaPublicacion;
    private String mesPublicacion;
    private String anioPublicacion;

    /**
     * Stores the four values as given, with no null or format check.
     */
    public ObjUpdateIndicator(String idIndicador, String diaPublicacion, String mesPublicacion, String anioPublicacion) {
        this.idIndicador = idIndicador;
        this.diaPublicacion = diaPublicacion;
        this.mesPublicacion = mesPublicacion;
        this.anioPublicacion = anioPublicacion;
    }

    public String getIdIndicador() {
        return idIndicador;
    }

    public void setIdIndicador(String idIndicador) {
        this.idIndicador = idIndicador;
    }

    public String getDiaPublicacion() {
        return diaPublicacion;
    }

    public void setDiaPublicacion(String diaPublicacion) {
        this.diaPublicacion = diaPublicacion;
    }

    public String getMesPublicacion() {
        return mesPublicacion;
    }

    public void setMesPublicacion(String mesPublicacion) {
        this.mesPublicacion = mesPublicacion;
    }

    public String getAnoPublicacion() {
        return anioPublicacion;
    }

    public void setAnoPublicacion(String anioPublicacion) {
        this.anioPublicacion = anioPublicacion;
    }


    public ObjUpdateIndicator(Parcel source){
        /*
         * Reconstruct from the Parcel
         */
        readFromParcel(source);
    }

    /**
     * Reads four strings in the order writeToParcel writes them, so adding or reordering a field
     * needs the same change in both methods or values shift into the wrong fields.
     */
    private void readFromParcel(Parcel in) {
        idIndicador     = in.readString();
        diaPublicacion  = in.readString();
        mesPublicacion  = in.readString();
        anioPublicacion = in.readString();
    }




    public static final Creator<ObjUpdateIndicator> CREATOR = new Creator<ObjUpdateIndicator>() {
        @Override
        public ObjUpdateIndicator[] newArray(int size) {
            return new ObjUpdateIndicator[size];
        }

        @Override
        public ObjUpdateIndicator createFromParcel(Parcel source) {
            return new ObjUpdateIndicator(source);
        }
    };



    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so null fields survive the
        // round trip.
        dest.writeString(idIndicador);
        dest.writeString(diaPublicacion);
        dest.writeString(mesPublicacion);
        dest.writeString(anioPublicacion);

    }
}
