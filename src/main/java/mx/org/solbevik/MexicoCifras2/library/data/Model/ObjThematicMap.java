/*
 * Holds one thematic-map record as a group of text fields plus a list of
 * ObjThematicMapMunicipality entries, all supplied at once through the constructor. There are no
 * setters, so after construction the record changes only through the list object the caller passed
 * in.
 */
package mx.org.solbevik.MexicoCifras2.library.data.Model;

import java.util.ArrayList;

public class ObjThematicMap {

    private String anio;

    private String id;

    private String idEntidad;

    private String idIndicador;

    /**
     * The constructor stores the caller's list instance itself, so later changes the caller makes
     * to that list are seen here.
     */
    private ArrayList<ObjThematicMapMunicipality> municipios;

    private String nombre;

    private String oportuno;

    private String periodo;

    private String tipoEstratifica;

    private String titulo;

    /**
     * Kept as a String rather than a number, so a caller needing arithmetic must parse it first.
     */
    private String total;

    private String unidadMedida;


    public ObjThematicMap(String anio,
    String id,
    String idEntidad,
    String idIndicador,
    ArrayList<ObjThematicMapMunicipality> municipios,
    String nombre,
    String oportuno,
    String periodo,
    String tipoEstratifica,
    String titulo,
    String total,
    String unidadMedida){
        this.anio=anio;
        this.id=id;
        this.idEntidad=idEntidad;
        this.idIndicador=idIndicador;
        this.municipios=municipios;
        this.nombre=nombre;
        this.oportuno=oportuno;
        this.periodo=periodo;
        this.tipoEstratifica=tipoEstratifica;
        this.titulo=titulo;
        this.total=total;
        this.unidadMedida=unidadMedida;
    }

    public  String getAnio(){
        return anio;
    }


    public  String getId() {
        return id;
    }


    public  String getIdEntidad() {
        return idEntidad;
    }


    /**
     * The getter is spelled with a lowercase i after get, unlike the others, and callers must use
     * that exact name.
     */
    public  String getidIndicador() {
        return idIndicador;
    }



    public  String getNombre() {
        return nombre;
    }


    public  String getOportuno() {
        return oportuno;
    }


    public  String getPeriodo() {
        return periodo;
    }


    public  String getTipoEstratifica() {
        return tipoEstratifica;
    }


    public  String getTitulo() {
        return titulo;
    }


    public  String getTotal() {
        return total;
    }


    public  String getUnidadMedida() {
        return unidadMedida;
    }
}
