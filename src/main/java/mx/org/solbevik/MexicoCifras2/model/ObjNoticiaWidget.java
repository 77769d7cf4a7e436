/*
 * Holds five strings, fechaPublicacion through idNoticia, and makes them Parcelable. The Parcel
 * constructor calls readFromParcel, which reads the fields in exactly the order writeToParcel
 * writes them, and CREATOR exposes that constructor to Android. The fields are package-private
 * rather than private, so classes in the same package can skip the setters.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjNoticiaWidget implements Parcelable {
    String fechaPublicacion;
    String nombreNoticia;
    String nombreCifra;
    String descripcionNoticia;
    String idNoticia;

    /**
     * The order is fechaPublicacion, nombreNoticia, nombreCifra, descripcionNoticia, idNoticia,
     * the same as the Parcel order; since all are strings, swapped arguments compile without
     * complaint.
     */
    public ObjNoticiaWidget(String fechaPublicacion, String nombreNoticia, String nombreCifra, String descripcionNoticia, String idNoticia){
        this.fechaPublicacion = fechaPublicacion;
        this.nombreNoticia = nombreNoticia;
        this.nombreCifra = nombreCifra;
        this.descripcionNoticia = descripcionNoticia;
        this.idNoticia = idNoticia;
    }

    public String getIdNoticia() {
        return idNoticia;
    }

    public void setIdNoticia(String idNoticia) { this.idNoticia = idNoticia; }

    public String getFechaPublicacion() {
        return fechaPublicacion;
    }

    public void setFechaPublicacion(String fechaPublicacion) {
        this.fechaPublicacion = fechaPublicacion;
    }

    public String getNombreNoticia() {
        return nombreNoticia;
    }

    public void setNombreNoticia(String nombreNoticia) {
        this.nombreNoticia = nombreNoticia;
    }

    public String getNombreCifra() {
        return nombreCifra;
    }

    public void setNombreCifra(String nombreCifra) {
        this.nombreCifra = nombreCifra;
    }

    public String getDescripcionNoticia() {
        return descripcionNoticia;
    }

    public void setDescripcionNoticia(String descripcionNoticia) { this.descripcionNoticia = descripcionNoticia;}

    public ObjNoticiaWidget(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * idNoticia is written last even though its accessors come first in the class; a field added
     * later must go at the same position here and in readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fechaPublicacion);
        dest.writeString(nombreNoticia);
        dest.writeString(nombreCifra);
        dest.writeString(descripcionNoticia);
        dest.writeString(idNoticia);
    }

    private void readFromParcel(Parcel in) {

        fechaPublicacion = in.readString();
        nombreNoticia = in.readString();
        nombreCifra = in.readString();
        descripcionNoticia = in.readString();
        idNoticia = in.readString();
    }

    /**
     * newArray only allocates, and each element stays null until filled.
     */
    public static final Creator<ObjNoticiaWidget> CREATOR = new Creator<ObjNoticiaWidget>() {
        @Override
        public ObjNoticiaWidget createFromParcel(Parcel in) {
            return new ObjNoticiaWidget(in);
        }

        @Override
        public ObjNoticiaWidget[] newArray(int size) {
            return new ObjNoticiaWidget[size];
        }
    };
}
