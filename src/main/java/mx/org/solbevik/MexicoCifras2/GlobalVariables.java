package mx.org.solbevik.MexicoCifras2;

/**
 * App-wide settings. v_api picks the indicators API: "V1_1" uses API_ROOT, any other value
 * API_ROOT_V2; this build uses "V1_1".
 */
public class GlobalVariables {
    private static GlobalVariables instance;
    private String v_api = "V1_1";

    public static synchronized GlobalVariables getInstance() {
        if (instance == null) {
            instance = new GlobalVariables();
        }
        return instance;
    }

    public String getV_api() {
        return v_api;
    }
}
