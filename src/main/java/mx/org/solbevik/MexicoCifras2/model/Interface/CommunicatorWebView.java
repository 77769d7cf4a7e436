/*
 * One no-argument callback that implementers receive when the work finishes.
 */
package mx.org.solbevik.MexicoCifras2.model.Interface;

public interface CommunicatorWebView {
    void onFinish();
}
