package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in, not part of the app: a small HTTPS server on 127.0.0.1:443 answering the URLs of the
 * statistics data API and the press-room service (www.stats-portal.example), which can't be had
 * here. Every answer is computed from stubs/standin-data.json. Runs and tests reach it through
 * the hosts file and certificate that stubs/standin-setup.sh makes.
 */
public final class StatsPortal {

    private static HttpsServer server;
    /** What every answer is computed from; a test may publish more in it, as the real server would. */
    public static JsonObject data;
    /** While set, every path containing it answers 503, as an unreachable server would ("" for all). */
    public static volatile String falla;

    private StatsPortal() {
    }

    /** Starts the server once per JVM; a port already taken means it is up. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/standin-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/standin/server.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException alreadyUp) {
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StatsPortal::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        // The request line is read as ISO-8859-1; its non-ASCII characters are the client's UTF-8 bytes.
        String path = new String(exchange.getRequestURI().getRawPath().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        String body;
        int status = 200;
        if (falla != null && path.contains(falla)) {
            body = "{\"Message\":\"Unavailable\"}";
            status = 503;
        } else {
            try {
                body = answer(path, exchange.getRequestURI().getRawQuery(), exchange.getRequestBody());
            } catch (RuntimeException e) {
                body = "{\"Message\":\"" + e + "\"}";
                status = 400;
            }
            if (body == null) {
                body = "{\"Message\":\"Not found\"}";
                status = 404;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String answer(String path, String query, InputStream requestBody) throws java.io.IOException {
        List<String> p = Arrays.asList(path.split("/"));
        int svc = p.indexOf("API.svc");
        if (path.endsWith("/estratificacion/Estratos")) {
            JsonObject posted = JsonParser.parseReader(new InputStreamReader(requestBody, StandardCharsets.UTF_8)).getAsJsonObject();
            return estratos(posted.get("valores").getAsString(), posted.get("tipoEstra").getAsInt());
        }
        if (path.endsWith("/ActualizacionServer/json/YOUR_API_KEY")) {
            JsonObject horas = new JsonObject();
            horas.addProperty("horaActualizacion", data.get("horaActualizacion").getAsString());
            horas.addProperty("horaServer", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
            return horas.toString();
        }
        if (path.endsWith("/ObtenerIndicadoresRecientes2")) {
            return data.get("recientes").toString();
        }
        if (path.endsWith("/ObtenerEventosPorFechaMovil")) {
            return data.get("noticias").toString();
        }
        if (svc < 0 || !p.get(p.size() - 1).equals("YOUR_API_KEY")) {
            return null;
        }
        String service = p.get(svc + 1);
        switch (service) {
            case "CatalogoIndicadoresMovil":
                return catalogo(p.get(svc + 10));
            case "Indicador":
                return serie(indicador(p.get(svc + 2)), p.get(svc + 3));
            case "CatalogoAreaGeograficaV2":
                return areas(p.get(svc + 2));
            case "MetadatoIndicador":
                return metadato(indicador(p.get(svc + 3)));
            case "ActualizacionIndicadores":
                JsonObject fecha = new JsonObject();
                fecha.addProperty("fecha_actualizacion", indicador(p.get(svc + 2)).get("actualizacion").getAsString());
                JsonArray fechas = new JsonArray();
                fechas.add(fecha);
                return fechas.toString();
            case "ValoresPeriodosIndicadores":
                return valoresPeriodos(p.get(svc + 2).split(","));
            case "ValoresDesgloseIndicador":
                return desglose(indicador(p.get(svc + 2)), p.get(svc + 3));
            default:
                return null;
        }
    }

    public static JsonObject indicador(String id) {
        for (JsonElement indicador : data.getAsJsonArray("indicadores")) {
            if (indicador.getAsJsonObject().get("id").getAsString().equals(id)) {
                return indicador.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("Unknown indicator " + id);
    }

    private static String sinAcentos(String text) {
        return Normalizer.normalize(text.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    private static String catalogo(String termino) throws java.io.UnsupportedEncodingException {
        String buscado = termino.equals("null") ? "" : sinAcentos(URLDecoder.decode(termino, "UTF-8"));
        List<JsonObject> indicadores = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("indicadores")) {
            indicadores.add(element.getAsJsonObject());
        }
        // The catalogue comes sorted by name, as its A-Z index expects.
        indicadores.sort((a, b) -> sinAcentos(a.get("nombre").getAsString()).compareTo(sinAcentos(b.get("nombre").getAsString())));
        JsonArray lista = new JsonArray();
        for (JsonObject indicador : indicadores) {
            if (sinAcentos(indicador.get("nombre").getAsString()).contains(buscado)) {
                JsonObject fila = new JsonObject();
                fila.addProperty("Desglose_Geografico", indicador.get("desglose").getAsInt());
                fila.addProperty("Indicador", indicador.get("id").getAsString());
                fila.addProperty("Nombre", indicador.get("nombre").getAsString());
                fila.addProperty("Ver_Areas", indicador.get("verAreas").getAsBoolean());
                lista.add(fila);
            }
        }
        return lista.toString();
    }

    private static String nombreArea(String area) {
        String estado = area.substring(0, 2);
        if (area.length() > 2) {
            return data.getAsJsonObject("municipios").getAsJsonObject(estado).get(area.substring(2)).getAsString();
        }
        return data.getAsJsonObject("estados").get(estado).getAsString();
    }

    private static JsonObject metaData(JsonObject indicador, String area) {
        JsonObject metaData = new JsonObject();
        metaData.addProperty("Indicator", indicador.get("id").getAsString());
        metaData.addProperty("Name", indicador.get("nombre").getAsString());
        metaData.addProperty("Freq", indicador.get("frecuencia").getAsString());
        metaData.addProperty("Unit", indicador.get("unidad").getAsString());
        metaData.addProperty("NoOfDecimals", indicador.get("decimales").getAsString());
        metaData.addProperty("Region", nombreArea(area));
        metaData.addProperty("LastUpdate", indicador.get("actualizacion").getAsString());
        return metaData;
    }

    private static JsonArray puntos(JsonObject indicador, String area, boolean recientePrimero) {
        JsonArray periodos = indicador.getAsJsonArray("periodos");
        JsonArray valores = indicador.getAsJsonObject("series").getAsJsonArray(area);
        JsonArray serie = new JsonArray();
        for (int i = 0; i < periodos.size(); i++) {
            JsonObject punto = new JsonObject();
            punto.addProperty("TimePeriod", periodos.get(i).getAsString());
            punto.addProperty("CurrentValue", valores.get(i).getAsString());
            serie.add(punto);
        }
        if (recientePrimero) {
            JsonArray invertida = new JsonArray();
            for (int i = serie.size() - 1; i >= 0; i--) {
                invertida.add(serie.get(i));
            }
            return invertida;
        }
        return serie;
    }

    private static String serie(JsonObject indicador, String area) {
        if (!indicador.getAsJsonObject("series").has(area)) {
            return "{\"ErrorCode\":\"100\",\"ErrorInfo\":\"No se encontraron resultados\"}";
        }
        JsonObject respuesta = new JsonObject();
        respuesta.add("MetaData", metaData(indicador, area));
        JsonObject datos = new JsonObject();
        datos.add("Serie", puntos(indicador, area, false));
        respuesta.add("Data", datos);
        return respuesta.toString();
    }

    private static String valoresPeriodos(String[] ids) {
        JsonArray lista = new JsonArray();
        for (String id : ids) {
            JsonObject indicador = indicador(id);
            JsonObject respuesta = new JsonObject();
            respuesta.add("MetaData", metaData(indicador, "00"));
            JsonObject datos = new JsonObject();
            JsonArray serie = new JsonArray();
            // The most recent figure with a number comes first.
            for (JsonElement punto : puntos(indicador, "00", true)) {
                if (punto.getAsJsonObject().get("CurrentValue").getAsString().matches("-?[0-9.]+")) {
                    serie.add(punto);
                }
            }
            datos.add("Serie", serie);
            respuesta.add("Data", datos);
            lista.add(respuesta);
        }
        return lista.toString();
    }

    private static String areas(String clave) {
        JsonObject raiz = new JsonObject();
        raiz.addProperty("AREA_GEOGRAFICA", clave);
        JsonArray dependientes = new JsonArray();
        if (clave.equals("0700")) {
            raiz.addProperty("NOMBRE", "Estados Unidos Mexicanos");
            for (Map.Entry<String, JsonElement> estado : data.getAsJsonObject("estados").entrySet()) {
                if (!estado.getKey().equals("00")) {
                    dependientes.add(area("070000" + estado.getKey(), estado.getValue().getAsString()));
                }
            }
        } else {
            String estado = clave.substring(6);
            JsonElement nombre = data.getAsJsonObject("estados").get(estado);
            raiz.addProperty("NOMBRE", nombre == null ? "" : nombre.getAsString());
            JsonObject municipios = data.getAsJsonObject("municipios").getAsJsonObject(estado);
            if (municipios != null) {
                for (Map.Entry<String, JsonElement> municipio : municipios.entrySet()) {
                    dependientes.add(area(clave + "0" + municipio.getKey(), municipio.getValue().getAsString()));
                }
            }
        }
        raiz.add("AREAS_GEOGRAFICAS_DEPENDIENTES", dependientes);
        JsonArray respuesta = new JsonArray();
        respuesta.add(raiz);
        return respuesta.toString();
    }

    private static JsonObject area(String clave, String nombre) {
        JsonObject area = new JsonObject();
        area.addProperty("AREA_GEOGRAFICA", clave);
        area.addProperty("NOMBRE", nombre);
        return area;
    }

    private static String metadato(JsonObject indicador) {
        JsonObject metadato = new JsonObject();
        metadato.add("FUENTES", indicador.get("fuentes"));
        metadato.add("NOTAS", indicador.get("notas"));
        metadato.addProperty("INDICADOR", indicador.get("id").getAsString());
        metadato.addProperty("NOMBRE_FRECUENCIA", indicador.get("frecuencia").getAsString());
        metadato.addProperty("NOMBRE_INDICADOR", indicador.get("nombre").getAsString());
        metadato.addProperty("NOMBRE_UNIDAD", indicador.get("unidad").getAsString());
        return metadato.toString();
    }

    /**
     * The first element describes the area asked for; the areas under it follow, each with its
     * latest value written with thousands separators.
     */
    private static String desglose(JsonObject indicador, String estado) {
        JsonArray lista = new JsonArray();
        lista.add(fila(indicador, estado, "00"));
        for (String area : indicador.getAsJsonObject("series").keySet()) {
            boolean debajo = estado.equals("00") ? area.length() == 2 && !area.equals("00")
                    : area.length() == 5 && area.startsWith(estado);
            if (debajo) {
                lista.add(fila(indicador, area.substring(0, 2), area.length() == 5 ? area.substring(2) : "0"));
            }
        }
        return lista.toString();
    }

    private static JsonObject fila(JsonObject indicador, String estado, String municipio) {
        String area = municipio.equals("0") || municipio.equals("00") ? estado : estado + municipio;
        JsonObject fila = new JsonObject();
        fila.addProperty("Indicador", indicador.get("id").getAsString());
        fila.addProperty("Entidad", Integer.parseInt(estado));
        fila.addProperty("Nombre_Entidad", data.getAsJsonObject("estados").get(estado).getAsString());
        fila.addProperty("Municipio", municipio.equals("0") || municipio.equals("00") ? "0" : municipio);
        fila.addProperty("Nombre_Municipio", area.length() > 2 ? nombreArea(area) : "");
        JsonArray valores = new JsonArray();
        JsonArray serie = indicador.getAsJsonObject("series").getAsJsonArray(area);
        JsonObject valor = new JsonObject();
        String ultimo = serie == null ? "" : serie.get(serie.size() - 1).getAsString();
        valor.addProperty("Valor", ultimo.matches("-?[0-9.]+") ? String.format(java.util.Locale.ENGLISH, "%,.1f", Double.parseDouble(ultimo)) : ultimo);
        valores.add(valor);
        fila.add("Valores", valores);
        return fila;
    }

    /**
     * Strata of the posted values: tipoEstra 1 gives five intervals of equal width between the
     * lowest and the highest value, any other type five intervals holding about as many values
     * each. Each stratum counts the values in it.
     */
    private static String estratos(String valoresTexto, int tipo) {
        List<Double> valores = new ArrayList<>();
        for (String valor : valoresTexto.replace("[", "").replace("]", "").split(",")) {
            try {
                valores.add(Double.parseDouble(valor.trim()));
            } catch (NumberFormatException notANumber) {
                // Text values are left out of the strata.
            }
        }
        valores.sort(null);
        int n = Math.min(5, valores.size());
        double[] limites = new double[n + 1];
        for (int i = 0; i <= n; i++) {
            limites[i] = tipo == 1
                    ? valores.get(0) + (valores.get(valores.size() - 1) - valores.get(0)) * i / n
                    : valores.get(Math.min(valores.size() - 1, i * valores.size() / n));
        }
        limites[n] = valores.get(valores.size() - 1);
        JsonArray estratos = new JsonArray();
        for (int i = 0; i < n; i++) {
            int cuenta = 0;
            for (double valor : valores) {
                if (valor >= limites[i] && (valor < limites[i + 1] || i == n - 1)) {
                    cuenta++;
                }
            }
            JsonObject estrato = new JsonObject();
            estrato.addProperty("nestrato", String.valueOf(i + 1));
            estrato.addProperty("limInferior", String.format(java.util.Locale.ENGLISH, "%,.2f", limites[i]));
            estrato.addProperty("limSuperior", String.format(java.util.Locale.ENGLISH, "%,.2f", limites[i + 1]));
            estrato.addProperty("frecuencia", String.valueOf(cuenta));
            estrato.addProperty("tipoEstratificacion", String.valueOf(tipo));
            estratos.add(estrato);
        }
        return estratos.toString();
    }
}
