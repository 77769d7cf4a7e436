/*
 * Callbacks for linking an indicator into favorites, themes or a local table. The widget's linking
 * helper casts a Context to this type and calls linkTemas.
 */
package mx.org.solbevik.MexicoCifras2.model.Interface;

import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.ValorIndicadorOBJ;

public interface Communicator {

    void linkFavorites(IndicatorOBJ indicatorOBJ, String indicator);

    void linkTemas(IndicatorOBJ indicatorOBJ, String indicator);

    void linkLocal(ValorIndicadorOBJ valorIndicadorOBJ, String indicator, String tipoTabla);

    void link(IndicatorOBJ indicatorOBJ);
}
