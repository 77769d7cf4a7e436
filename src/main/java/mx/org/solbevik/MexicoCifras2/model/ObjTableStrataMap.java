/*
 * Wraps two TextViews and a LinearLayoutCompat so callers can set a row's frequency text, value
 * text and background color through three setters that write straight to the views.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutCompat;
import android.widget.TextView;

public class ObjTableStrataMap {
    private TextView strataFecuency;
    private LinearLayoutCompat color_strata;
    private TextView text_strata_value;

    public ObjTableStrataMap(TextView strataFecuency, TextView text_strata_value, LinearLayoutCompat color_strata){
        this.strataFecuency = strataFecuency;
        this.text_strata_value = text_strata_value;
        this.color_strata = color_strata;
    }

    public void setStrataFecuency(String text){
        strataFecuency.setText(text);
    }

    public void setText_strata_value(String text){
        text_strata_value.setText(text);
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException for a string it does not recognize.
     */
    public void setColor_strata(String color){
        color_strata.setBackgroundColor(Color.parseColor(color));
    }
}
