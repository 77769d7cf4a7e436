/*
 * Holds five strings that can only be read through getters once constructed, and can travel in an
 * Android Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, and CREATOR calls that constructor to rebuild instances.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjEstrataMap implements Parcelable {
    private String frecuency;
    private String limLower;
    private String limHigher;
    private String estrata;
    private String typeStrata;



    /**
     * All parameters are strings, so passing them out of order compiles and silently swaps values;
     * the order is frecuency, limLower, limHigher, estrata, typeStrata.
     */
    public ObjEstrataMap(String frecuency, String limLower, String limHigher, String estrata, String typeStrata){
        this.frecuency = frecuency;
        this.limLower = limLower;
        this.limHigher = limHigher;
        this.estrata = estrata;
        this.typeStrata = typeStrata;
    }

    /**
     * Protected, so code outside the package rebuilds instances through CREATOR; the five reads
     * must stay in the same order as the writes in writeToParcel, or values land in the wrong
     * fields.
     */
    protected ObjEstrataMap(Parcel in) {
        frecuency = in.readString();
        limLower = in.readString();
        limHigher = in.readString();
        estrata  = in.readString();
        typeStrata = in.readString();

    }

    public String getFrecuency(){
        return frecuency;
    }

    public String getLimLower(){
        return limLower;
    }

    public String getLimHigher(){
        return limHigher;
    }

    public String getEstrata(){
        return estrata;
    }

    public String getTypeStrata(){
        return typeStrata;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(frecuency);
        parcel.writeString(limLower);
        parcel.writeString(limHigher);
        parcel.writeString(estrata);
        parcel.writeString(typeStrata);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ObjEstrataMap> CREATOR = new Creator<ObjEstrataMap>() {
        @Override
        public ObjEstrataMap createFromParcel(Parcel in) {
            return new ObjEstrataMap(in);
        }

        @Override
        public ObjEstrataMap[] newArray(int size) {
            return new ObjEstrataMap[size];
        }
    };
}
