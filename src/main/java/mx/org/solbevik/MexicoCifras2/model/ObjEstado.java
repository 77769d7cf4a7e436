/*
 * Carries an id, a name and a compare-selection flag, and can be written to and rebuilt from an
 * Android Parcel. writeToParcel flattens the fields, and CREATOR rebuilds instances through the
 * Parcel constructor, which hands off to readFromParcel. toString yields only nombre, so any list
 * widget that renders items through toString shows that field.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjEstado implements Parcelable {
    private String id;
    private String nombre;
    /**
     * Changed after construction through setSelectedCompare; it travels in the Parcel as a single
     * byte.
     */
    private  boolean selectedCompare;
    public ObjEstado(String id, String nombre, boolean selectedCompare){
        this.id = id;
        this.nombre = nombre;
        this.selectedCompare=selectedCompare;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public void setSelectedCompare(boolean valor){
        this.selectedCompare=valor;
    }
    public boolean isSelectedCompare(){
        return this.selectedCompare;
    }
    @Override
    public String toString() {
        return nombre;
    }
    public ObjEstado(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order matters: readFromParcel reads id, nombre, then selectedCompare, so any new field must
     * go at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nombre);
        dest.writeByte((byte) (selectedCompare ? 1 : 0));
     }

    private void readFromParcel(Parcel in) {

        id = in.readString();
        nombre = in.readString();
        // Any nonzero byte reads back as true, and writeToParcel only ever writes 1 or 0.
        selectedCompare = in.readByte() != 0;
          }

    /**
     * Android finds this public static field by name to rebuild the class from a Parcel; newArray
     * only allocates, so every slot starts null.
     */
    public static final Creator<ObjEstado> CREATOR = new Creator<ObjEstado>() {
        @Override
        public ObjEstado createFromParcel(Parcel in) {
            return new ObjEstado(in);
        }

        @Override
        public ObjEstado[] newArray(int size) {
            return new ObjEstado[size];
        }
    };
}
