/*
 * Supplies a fixed, built-in list of places for Mexico: one entry for the whole country, then 32
 * entries with the string codes "1" to "32". The list comes in two row shapes, and the icon lookup
 * matches a code to a drawable. Nothing is fetched or cached. Each list call builds a new list, so
 * callers can change one copy without touching another. The codes in both lists are the same
 * strings that obtenerIcono accepts, so any row's id can be passed straight to it.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.model.ObjEstado;
import mx.org.solbevik.MexicoCifras2.model.ObjRowCheck;

public class EstadosDAO {

    /**
     * Returns 33 entries in code order, so the item at index i has id String.valueOf(i). For
     * example, items.get(5) is "Coahuila de Zaragoza" with id "5". Every entry starts with its
     * boolean set to false.
     */
    public ArrayList<ObjEstado> obtenerEstados(){
        ArrayList<ObjEstado> items =new ArrayList<>();
        // Code "0" is the whole-country entry. It goes first so that list position and code stay
        // equal for every row after it.
        items.add(new ObjEstado("0","Estados Unidos Mexicanos", false));
        items.add(new ObjEstado("1","Aguascalientes", false));
        items.add(new ObjEstado("2","Baja California",  false));
        items.add(new ObjEstado("3","Baja California Sur", false));
        items.add(new ObjEstado("4","Campeche", false));
        items.add(new ObjEstado("5","Coahuila de Zaragoza", false));
        items.add(new ObjEstado("6","Colima", false));
        items.add(new ObjEstado("7","Chiapas", false));
        items.add(new ObjEstado("8","Chihuahua", false));
        items.add(new ObjEstado("9","Ciudad de México", false));
        items.add(new ObjEstado("10","Durango", false));
        items.add(new ObjEstado("11","Guanajuato", false));
        items.add(new ObjEstado("12","Guerrero", false));
        items.add(new ObjEstado("13","Hidalgo", false));
        items.add(new ObjEstado("14","Jalisco", false));
        items.add(new ObjEstado("15","México", false));
        items.add(new ObjEstado("16","Michoacán de Ocampo", false));
        items.add(new ObjEstado("17","Morelos", false));
        items.add(new ObjEstado("18","Nayarit", false));
        items.add(new ObjEstado("19","Nuevo León", false));
        items.add(new ObjEstado("20","Oaxaca", false));
        items.add(new ObjEstado("21","Puebla", false));
        items.add(new ObjEstado("22","Querétaro", false));
        items.add(new ObjEstado("23","Quintana Roo", false));
        items.add(new ObjEstado("24","San Luis Potosí", false));
        items.add(new ObjEstado("25","Sinaloa", false));
        items.add(new ObjEstado("26","Sonora", false));
        items.add(new ObjEstado("27","Tabasco", false));
        items.add(new ObjEstado("28","Tamaulipas", false));
        items.add(new ObjEstado("29","Tlaxcala", false));
        items.add(new ObjEstado("30","Veracruz de Ignacio de la Llave", false));
        items.add(new ObjEstado("31","Yucatán", false));
        items.add(new ObjEstado("32","Zacatecas", false));


        return items;
    }


    /**
     * Gives the same 33 names, in the same order and with the same codes, as obtenerEstados, but
     * as ObjRowCheck rows. Each row has "0" as its second argument and false for both booleans. If
     * a name or code changes in one list, change it in the other too, or rows from the two lists
     * will no longer match.
     */
    public ArrayList<ObjRowCheck> obtenerEstadosCheck(){
        ArrayList<ObjRowCheck> items =new ArrayList<>();
        items.add(new ObjRowCheck("0","0","Estados Unidos Mexicanos", false,false));
        items.add(new ObjRowCheck("1","0","Aguascalientes", false,false));
        items.add(new ObjRowCheck("2","0","Baja California",  false,false));
        items.add(new ObjRowCheck("3","0","Baja California Sur", false,false));
        items.add(new ObjRowCheck("4","0","Campeche",  false,false));
        items.add(new ObjRowCheck("5","0","Coahuila de Zaragoza",  false,false));
        items.add(new ObjRowCheck("6","0","Colima",  false,false));
        items.add(new ObjRowCheck("7","0","Chiapas",  false,false));
        items.add(new ObjRowCheck("8","0","Chihuahua", false,false));
        items.add(new ObjRowCheck("9","0","Ciudad de México",  false,false));
        items.add(new ObjRowCheck("10","0","Durango", false,false));
        items.add(new ObjRowCheck("11","0","Guanajuato",  false,false));
        items.add(new ObjRowCheck("12","0","Guerrero",  false,false));
        items.add(new ObjRowCheck("13","0","Hidalgo",  false,false));
        items.add(new ObjRowCheck("14","0","Jalisco",  false,false));
        items.add(new ObjRowCheck("15","0","México", false,false));
        items.add(new ObjRowCheck("16","0","Michoacán de Ocampo",  false,false));
        items.add(new ObjRowCheck("17","0","Morelos",  false,false));
        items.add(new ObjRowCheck("18","0","Nayarit",  false,false));
        items.add(new ObjRowCheck("19","0","Nuevo León", false,false));
        items.add(new ObjRowCheck("20","0","Oaxaca",  false,false));
        items.add(new ObjRowCheck("21","0","Puebla",  false,false));
        items.add(new ObjRowCheck("22","0","Querétaro",  false,false));
        items.add(new ObjRowCheck("23","0","Quintana Roo",  false,false));
        items.add(new ObjRowCheck("24","0","San Luis Potosí", false,false));
        items.add(new ObjRowCheck("25","0","Sinaloa",  false,false));
        items.add(new ObjRowCheck("26","0","Sonora",  false,false));
        items.add(new ObjRowCheck("27","0","Tabasco",  false,false));
        items.add(new ObjRowCheck("28","0","Tamaulipas", false,false));
        items.add(new ObjRowCheck("29","0","Tlaxcala",  false,false));
        items.add(new ObjRowCheck("30","0","Veracruz de Ignacio de la Llave", false,false));
        items.add(new ObjRowCheck("31","0","Yucatán",  false,false));
        items.add(new ObjRowCheck("32","0","Zacatecas",  false,false));

        return items;
    }

    /**
     * A switch on a String compares with equals(), so the match must be exact. For example, "7"
     * returns ic_07, but "07" or " 7" matches no case. Codes "1" to "9" use zero-padded drawable
     * names, while "0" uses ic_0. A null argument throws NullPointerException before any case is
     * checked.
     */
    public int obtenerIcono(String val){
        switch (val){
            case "0":
                return R.drawable.ic_0;
            case "1":
                return R.drawable.ic_01;
            case "2":
                return R.drawable.ic_02;
            case "3":
                return R.drawable.ic_03;
            case "4":
                return R.drawable.ic_04;
            case "5":
                return R.drawable.ic_05;
            case "6":
                return R.drawable.ic_06;
            case "7":
                return R.drawable.ic_07;
            case "8":
                return R.drawable.ic_08;
            case "9":
                return R.drawable.ic_09;
            case "10":
                return R.drawable.ic_10;
            case "11":
                return R.drawable.ic_11;
            case "12":
                return R.drawable.ic_12;
            case "13":
                return R.drawable.ic_13;
            case "14":
                return R.drawable.ic_14;
            case "15":
                return R.drawable.ic_15;
            case "16":
                return R.drawable.ic_16;
            case "17":
                return R.drawable.ic_17;
            case "18":
                return R.drawable.ic_18;
            case "19":
                return R.drawable.ic_19;
            case "20":
                return R.drawable.ic_20;
            case "21":
                return R.drawable.ic_21;
            case "22":
                return R.drawable.ic_22;
            case "23":
                return R.drawable.ic_23;
            case "24":
                return R.drawable.ic_24;
            case "25":
                return R.drawable.ic_25;
            case "26":
                return R.drawable.ic_26;
            case "27":
                return R.drawable.ic_27;
            case "28":
                return R.drawable.ic_28;
            case "29":
                return R.drawable.ic_29;
            case "30":
                return R.drawable.ic_30;
            case "31":
                return R.drawable.ic_31;
            case "32":
                return R.drawable.ic_32;
        }

        // Any code outside "0" to "32", such as "33" or "", falls through to here and gets the
        // whole-country icon. Callers therefore always get a real resource id and never need a
        // sentinel check.
        return R.drawable.ic_0;
    }

}
