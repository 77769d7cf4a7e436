/*
 * A Google Maps MapView for use inside a scrolling parent. It stops that parent from intercepting
 * touches while a finger is down on the map and lets it intercept again when the finger lifts. The
 * check runs in onInterceptTouchEvent, and the request goes to the parent given through
 * setViewParent, or to the direct parent when none was set.
 */
package mx.org.solbevik.MexicoCifras2.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;

public class ScrollMapView extends MapView {

    public ScrollMapView(Context context) {
        super(context);
    }

    public ScrollMapView(Context context, GoogleMapOptions options) {
        super(context, options);
    }

    public ScrollMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stays null unless setViewParent is called; while it is null, getParent() receives the
     * requests.
     */
    private ViewParent mViewParent;

    public void setViewParent(ViewParent parent) {
        mViewParent = parent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Allow ScrollView to intercept touch events.
                if (mViewParent == null) getParent().requestDisallowInterceptTouchEvent(false);
                else mViewParent.requestDisallowInterceptTouchEvent( false);
                break;

            case MotionEvent.ACTION_DOWN:
                // Disallow ScrollView to intercept touch events.
                if (mViewParent == null) getParent().requestDisallowInterceptTouchEvent(true);
                else  mViewParent.requestDisallowInterceptTouchEvent( true);
                break;
        }
        // The superclass still makes the final interception decision, so the map's own gesture
        // handling is unchanged.
        return super.onInterceptTouchEvent(ev);
    }

}
