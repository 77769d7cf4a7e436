/*
 * Wraps one string, returned by get_texto and by toString, and travels in a Parcel as a single
 * writeString.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjListadoDe implements Parcelable {

    private String texto;

    public ObjListadoDe(String texto) {
        this.texto = texto;
    }

    public String get_texto() {
        return texto;
    }

    public String toString() {
        return texto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.texto);
    }

    /**
     * With no Parcel constructor, createFromParcel reads the one string itself and passes it to
     * the public constructor; this read must match the single write in writeToParcel.
     */
    public static final Creator<ObjListadoDe> CREATOR = new Creator<ObjListadoDe>() {
        @Override
        public ObjListadoDe createFromParcel(Parcel in) {
            return new ObjListadoDe(in.readString());
        }

        @Override
        public ObjListadoDe[] newArray(int size) {
            return new ObjListadoDe[size];
        }
    };
}
