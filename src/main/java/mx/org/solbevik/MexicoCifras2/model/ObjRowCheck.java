/*
 * Holds idEntidad, idMunicipio and nombre strings plus two booleans, checked and favorite, each
 * with a getter and a setter.
 */
package mx.org.solbevik.MexicoCifras2.model;

public class ObjRowCheck{
    private String idEntidad;
    private String idMunicipio;
    private String nombre;
    private boolean checked;
    private boolean favorite;

    /**
     * Both flags come straight from the arguments; nothing links them, so a row can be favorite
     * without being checked and the reverse.
     */
    public ObjRowCheck(String idEntidad, String idMunicipio, String nombre, boolean checked, boolean favorite){
        this.idEntidad = idEntidad;
        this.idMunicipio = idMunicipio;
        this.nombre = nombre;
        this.checked = checked;
        this.favorite = favorite;
    }

    public void setIdEntidad(String idEntidad) {
        this.idEntidad = idEntidad;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public void setidMunicipio(String idMunicipio) {
        this.idMunicipio = idMunicipio;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getIdEntidad() {
        return idEntidad;
    }
    public String getNombre() {
        return nombre;
    }
    /**
     * The accessors for idMunicipio use a lowercase i (getidMunicipio, setidMunicipio), unlike
     * getIdEntidad.
     */
    public String getidMunicipio() {
        return idMunicipio;
    }
    public boolean isChecked() {
        return checked;
    }
    public boolean isFavorite() {
        return favorite;
    }
}
