/*
 * Holds an int minimum, an int maximum and a periodos string, with getters and setters. The fields
 * are package-private, so other classes in this package can also read and write them directly.
 */
package mx.org.solbevik.MexicoCifras2.model;

public class ObjMinMaxIndicator {

    int minNumber;
    int maxNumber;
    String periodos;

    /**
     * Values are stored as given; nothing here requires minNumber to be at most maxNumber.
     */
    public ObjMinMaxIndicator(int minNumber, int maxNumber, String periodos){
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;
        this.periodos = periodos;
    }

    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }

    public int getMinNumber() {
        return minNumber;
    }
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setPeriodos(String periodos) {
        this.periodos = periodos;
    }

    public String getPeriodos() {
        return periodos;
    }
}
