/*
 * Bundles two ValorIndicadorOBJ values with period strings, series strings, a graphicType number,
 * two Boolean flags and a file URL into one Parcelable, so the set can move between Android
 * components in one piece. The first constructor fills every field, and afterwards only getters
 * are offered. writeToParcel nests the two ValorIndicadorOBJ values with writeValue, then writes
 * the strings, the int and the flags. readFromParcel, reached through CREATOR and the Parcel
 * constructor, reads them back in that exact order.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjWebView implements Parcelable {

    private ValorIndicadorOBJ value;
    private ValorIndicadorOBJ value2;
    private String tempPeriodValue;
    private String tempPeriodValue2;
    private String tempPeriodDate;
    private String series;
    private String seriesTable;
    private int graphicType;
    /**
     * These are boxed Booleans, so the first constructor can store null in them; the parcel format
     * carries them as a two-element boolean array.
     */
    private Boolean flagCompareDate,isEnabledMenuItemTabla;
    /**
     * This field is parcelled right after seriesTable, not in declaration order.
     */
    private String fileURL; 


    public ObjWebView(ValorIndicadorOBJ value, ValorIndicadorOBJ value2, String tempPeriodValue, String tempPeriodValue2, String tempPeriodDate, String series, String seriesTable, int graphicType, Boolean flagCompareDate, Boolean isEnabledMenuItemTabla, String fileURL) {
        this.value = value;
        this.value2 = value2;
        this.tempPeriodValue = tempPeriodValue;
        this.tempPeriodValue2 = tempPeriodValue2;
        this.tempPeriodDate = tempPeriodDate;
        this.series = series;
        this.seriesTable = seriesTable;
        this.graphicType = graphicType;
        this.flagCompareDate = flagCompareDate;
        this.isEnabledMenuItemTabla = isEnabledMenuItemTabla;
        this.fileURL = fileURL;

    }

    public ObjWebView(Parcel source){
        /*
         * Reconstruct from the Parcel
         */
        readFromParcel(source);
    }

    public String getTempPeriodValue2() {
        return tempPeriodValue2;
    }

    public ValorIndicadorOBJ getValue() {
        return value;
    }

    public ValorIndicadorOBJ getValue2() {
        return value2;
    }

    public String getTempPeriodValue() {
        return tempPeriodValue;
    }

    public String getTempPeriodDate() {
        return tempPeriodDate;
    }

    public String getSeries() {
        return series;
    }

    public String getSeriesTable() {
        return seriesTable;
    }

    public int getGraphicType() {
        return graphicType;
    }

    public Boolean getFlagCompareDate() {
        return flagCompareDate;
    }

    public Boolean getisEnabledMenuItemTabla() {
        return isEnabledMenuItemTabla;
    }


    public String getFileURL() {
        return fileURL;
    }

    // Reads the fields in the same order writeToParcel writes them
    private void readFromParcel(Parcel in) {
        // readValue needs the class loader of ValorIndicadorOBJ to locate that class's CREATOR
        // from the class name writeValue stored with each nested object.
        value                   = (ValorIndicadorOBJ) in.readValue(ValorIndicadorOBJ.class.getClassLoader());
        value2                  = (ValorIndicadorOBJ) in.readValue(ValorIndicadorOBJ.class.getClassLoader());
        tempPeriodValue         = in.readString();
        tempPeriodValue2        = in.readString();
        tempPeriodDate          = in.readString();
        series                  = in.readString();
        seriesTable             = in.readString();
        // fileURL is read here, before graphicType, to match its position in writeToParcel.
        fileURL                 = in.readString();
        graphicType             = in.readInt();
        // If the array is null or shorter than two, both flags are left null instead of failing;
        // for example, a one-element array leaves both unset.
        boolean[] flags         = in.createBooleanArray();
        if (flags != null && flags.length >= 2) {
            flagCompareDate        = flags[0];
            isEnabledMenuItemTabla = flags[1];
        }
    }


    public static final Creator<ObjWebView> CREATOR = new Creator<ObjWebView>() {
        @Override
        public ObjWebView[] newArray(int size) {
            return new ObjWebView[size];
        }

        @Override
        public ObjWebView createFromParcel(Parcel source) {
            return new ObjWebView(source);
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(value);
        dest.writeValue(value2);
        dest.writeString(tempPeriodValue);
        dest.writeString(tempPeriodValue2);
        dest.writeString(tempPeriodDate);
        dest.writeString(series);
        dest.writeString(seriesTable);
        dest.writeString(fileURL);
        dest.writeInt(graphicType);
        // Each Boolean is unboxed to build the array; element 0 is flagCompareDate and element 1
        // is isEnabledMenuItemTabla, the positions readFromParcel expects.
        dest.writeBooleanArray(new boolean[]{flagCompareDate, isEnabledMenuItemTabla});
    }


}
