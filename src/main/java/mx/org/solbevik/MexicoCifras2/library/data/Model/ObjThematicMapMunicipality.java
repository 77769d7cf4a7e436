/*
 * Holds one per-unit entry of a thematic map: text fields for display plus two int codes. color,
 * stratum and entity can be reassigned after construction through setters, while name, value and
 * municipality stay as the constructor set them.
 */
package mx.org.solbevik.MexicoCifras2.library.data.Model;

public class ObjThematicMapMunicipality {

 private String color;

 private String stratum;

 private String name;

 /**
  * Stored as text, unlike the two int codes below.
  */
 private String value;

 private int entity;

 private int municipality;

    public ObjThematicMapMunicipality(String color, String stratum, String name, String value, int entity, int municipality) {
        this.color = color;
        this.stratum = stratum;
        this.name = name;
        this.value = value;
        this.entity = entity;
        this.municipality = municipality;
    }

    public String getColor() {
        return color;
    }

    public String getStratum() {
        return stratum;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getMunicipality() {
        return municipality;
    }

    public void setStratum(String stratum) {
        this.stratum = stratum;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getEntity() {
        return entity;
    }

    public void setEntity(int entity) {
        this.entity = entity;
    }
}
