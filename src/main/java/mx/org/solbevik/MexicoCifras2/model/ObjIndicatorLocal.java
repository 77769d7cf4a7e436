/*
 * Holds three strings, idIndicator, idConsulta and tituloIndicator, with a getter and setter for
 * each. Unlike the Parcelable models beside it, it cannot be put in a Parcel as is.
 */
package mx.org.solbevik.MexicoCifras2.model;

public class ObjIndicatorLocal {
    private String idIndicator;
    private String idConsulta;
    private String tituloIndicator;
    /**
     * Arguments are stored in declaration order: idIndicator, idConsulta, tituloIndicator.
     */
    public ObjIndicatorLocal(String idIndicator, String idConsulta, String tituloIndicator){
        this.idIndicator = idIndicator;
        this.idConsulta = idConsulta;
        this.tituloIndicator = tituloIndicator;
    }

    public String getIdIndicator() {
        return idIndicator;
    }

    public void setIdIndicator(String idIndicator) {
        this.idIndicator = idIndicator;
    }

    public String getIdConsulta() {
        return idConsulta;
    }

    public void setIdConsulta(String idConsulta) {
        this.idConsulta = idConsulta;
    }

    public String getTituloIndicator() {
        return tituloIndicator;
    }

    public void setTituloIndicator(String tituloIndicator) {
        this.tituloIndicator = tituloIndicator;
    }
}
