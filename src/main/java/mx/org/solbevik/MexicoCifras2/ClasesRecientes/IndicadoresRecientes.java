/*
 * Read-only record of one recently published indicator: its name, three ids, the publication day,
 * month and year, the information period, a URL and a mobile id. Every value, dates included, is a
 * String set once by the constructor, so no parsing or validation happens here.
 */
package mx.org.solbevik.MexicoCifras2.ClasesRecientes;

public class IndicadoresRecientes {
    private String NombreIndicador;
    private String IdIndicador;
    private String IdIndicadorSalaPrensa;
    /**
     * Day, month and year are three separate strings rather than one date; a caller that needs a
     * date has to combine and parse them.
     */
    private String DiaPublicacion;
    private String MesPublicacion;
    private String AnioPublicacion;
    private String PeriodoInformacion;
    private String UrlTurista;
    private String IdIndicadorMovil;

    /**
     * Parameters map one-to-one, in the same order, onto the capitalized fields.
     */
    public IndicadoresRecientes(String nombreIndicador, String idIndicador, String idIndicadorSalaPrensa, String diaPublicacion, String mesPublicacion, String anioPublicacion, String periodoInformacion, String urlTurista, String idIndicadorMovil) {
        NombreIndicador = nombreIndicador;
        IdIndicador = idIndicador;
        IdIndicadorSalaPrensa = idIndicadorSalaPrensa;
        DiaPublicacion = diaPublicacion;
        MesPublicacion = mesPublicacion;
        AnioPublicacion = anioPublicacion;
        PeriodoInformacion = periodoInformacion;
        UrlTurista = urlTurista;
        IdIndicadorMovil = idIndicadorMovil;
    }

    public String getNombreIndicador() {
        return NombreIndicador;
    }

    public String getIdIndicador() {
        return IdIndicador;
    }

    public String getIdIndicadorSalaPrensa() {
        return IdIndicadorSalaPrensa;
    }

    public String getDiaPublicacion() {
        return DiaPublicacion;
    }

    public String getMesPublicacion() {
        return MesPublicacion;
    }

    public String getAnioPublicacion() {
        return AnioPublicacion;
    }

    public String getPeriodoInformacion() {
        return PeriodoInformacion;
    }

    public String getUrlTurista() {
        return UrlTurista;
    }

    public String getIdIndicadorMovil() {
        return IdIndicadorMovil;
    }
}
