/*
 * Holds entidad and municipio strings and a favorito flag. The fields are public, so direct writes
 * can skip the getters and setters.
 */
package mx.org.solbevik.MexicoCifras2.model;

public class ObjSaveCheck {
    public String entidad;
    public String municipio;
    public boolean favorito;

    /**
     * Stores the values as given, in the order entidad, municipio, favorito.
     */
    public ObjSaveCheck(String entidad, String municipio, boolean favorito){
        this.entidad = entidad;
        this.municipio = municipio;
        this.favorito = favorito;
    }

    public String getEntidad(){
        return this.entidad;
    }

    public String getMunicipio(){
        return this.municipio;
    }

    public boolean getFavorito(){
        return this.favorito;
    }

    public void setFavorito(boolean favorito){
        this.favorito = favorito;
    }

    public void setEntidad(String entidad){
        this.entidad = entidad;
    }

    public void setMunicipio(String municipio){
        this.municipio = municipio;
    }
}
