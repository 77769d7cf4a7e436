/*
 * Read-only record of a name, an id and an int desglose value, set once in the constructor and
 * exposed only through the getters, with no validation.
 */
package mx.org.solbevik.MexicoCifras2.ClasesFavoritos;

public class IndicadorFavorito {
    private String nombre;
    private String id;
    private int desglose;

    public IndicadorFavorito(String nombre, String id, int desglose) {
        this.nombre = nombre;
        this.id = id;
        this.desglose = desglose;
    }

    public String getNombre() {
        return nombre;
    }

    public String getId() {
        return id;
    }

    public int getDesglose() {
        return desglose;
    }
}
