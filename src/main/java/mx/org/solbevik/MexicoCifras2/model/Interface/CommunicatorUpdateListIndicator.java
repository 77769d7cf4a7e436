/*
 * One callback that gives the implementer an updated ArrayList of IndicatorOBJ items.
 */
package mx.org.solbevik.MexicoCifras2.model.Interface;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;

public interface CommunicatorUpdateListIndicator {
    void updateLisIndicatorSuccessfully(ArrayList<IndicatorOBJ> indicadorArrayList);
}
