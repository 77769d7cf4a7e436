/*
 * Callbacks that return a boolean view flag and receive a fragment name.
 */
package mx.org.solbevik.MexicoCifras2.model.Interface;

public interface CommunicatorLocal {
    boolean getView();
    void getFragment(String fragment);
}
