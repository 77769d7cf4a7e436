package mx.org.solbevik.MexicoCifras2.model;

/**
 * One catalogue entry: its id, its name, its geographic breakdown (1 national, 2 by state, 3 by
 * municipality) and whether a map of its areas can be shown. Gson stores it in preferences.
 */
public class IndicatorOBJ {
    private int desgloseGeografico;
    private String indicador;
    private String nombre;
    private boolean verAreas;

    public IndicatorOBJ(int desgloseGeografico, String indicador, String nombre, boolean verAreas) {
        this.desgloseGeografico = desgloseGeografico;
        this.indicador = indicador;
        this.nombre = nombre;
        this.verAreas = verAreas;
    }

    public int getDesgloseGeografico() {
        return desgloseGeografico;
    }

    public String getIndicador() {
        return indicador;
    }

    public String getNombre() {
        return nombre;
    }

    public boolean isVerAreas() {
        return verAreas;
    }
}
