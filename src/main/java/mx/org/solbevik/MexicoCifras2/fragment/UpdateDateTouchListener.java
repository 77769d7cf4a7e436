/*
 * Blocks touches on the view it is attached to while the updateDate preference is true.
 */
package mx.org.solbevik.MexicoCifras2.fragment;

import android.view.MotionEvent;
import android.view.View;

import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;

class UpdateDateTouchListener implements View.OnTouchListener {
    final TabLayoutFragment tabLayoutFragment;
    final Shared_Preferences objSharedPref;

    UpdateDateTouchListener(TabLayoutFragment tabLayoutFragment, Shared_Preferences objSharedPref) {
        this.tabLayoutFragment = tabLayoutFragment;
        this.objSharedPref = objSharedPref;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event so the view never gets it; false lets it through as
        // usual.
        return (boolean)objSharedPref.readSharedPreference("updateDate", tabLayoutFragment.getActivity());
    }
}
