/*
 * Pairs two strings, horaActualizacion and horaServer, and makes them Parcelable. writeToParcel
 * writes them in that order, the Parcel constructor calls readFromParcel to read them back in the
 * same order, and CREATOR wraps that constructor for Android.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjFechaActualizacion implements Parcelable {
    private String horaActualizacion;
    private String horaServer;

    public ObjFechaActualizacion(String horaActualizacion, String horaServer){
        this.horaActualizacion = horaActualizacion;
        this.horaServer = horaServer;
    }
    public String getHoraActualizacion() {
        return horaActualizacion;
    }

    public void setHoraActualizacion(String horaActualizacion) {
        this.horaActualizacion = horaActualizacion;
    }

    public String getHoraServer() {
        return horaServer;
    }

    public void setHoraServer(String horaServer) {
        this.horaServer = horaServer;
    }
    /**
     * Only horaActualizacion is returned, so horaServer never appears where the object is shown
     * through toString.
     */
    @Override
    public String toString() {
        return horaActualizacion;
    }
    public ObjFechaActualizacion(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(horaActualizacion);
        dest.writeString(horaServer);
    }

    /**
     * Must mirror writeToParcel; swapping the two reads would exchange the values on the receiving
     * side with no error, since both are strings.
     */
    private void readFromParcel(Parcel in) {

        horaActualizacion = in.readString();
        horaServer = in.readString();

    }

    public static final Creator<ObjFechaActualizacion> CREATOR = new Creator<ObjFechaActualizacion>() {
        @Override
        public ObjFechaActualizacion createFromParcel(Parcel in) {
            return new ObjFechaActualizacion(in);
        }

        @Override
        public ObjFechaActualizacion[] newArray(int size) {
            return new ObjFechaActualizacion[size];
        }
    };
}
