/*
 * Two no-argument callbacks that implementers receive when a map starts and when it finishes.
 */
package mx.org.solbevik.MexicoCifras2.model.Interface;

public interface CommunicatorFinishMap {
    void onMapStart();
    void onMapFinish();
}
