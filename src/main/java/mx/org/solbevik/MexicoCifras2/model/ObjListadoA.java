/*
 * Wraps one string that serves as both its value and its toString result, and can be written to
 * and rebuilt from a Parcel through writeToParcel and CREATOR.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjListadoA implements Parcelable {

    private String texto;

    public ObjListadoA(String texto) {
        this.texto = texto;
    }
    /**
     * Protected, so code outside the package rebuilds instances through CREATOR; it reads the
     * single string that writeToParcel wrote.
     */
    protected ObjListadoA(Parcel in) {
        texto = in.readString();
    }

    public String get_texto() {
        return texto;
    }

    public String toString() {
        return texto;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(texto);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<ObjListadoA> CREATOR = new Creator<ObjListadoA>() {
        @Override
        public ObjListadoA createFromParcel(Parcel in) {
            return new ObjListadoA(in);
        }

        @Override
        public ObjListadoA[] newArray(int size) {
            return new ObjListadoA[size];
        }
    };
}
