/*
 * Builds a JavaScript program, as a string beginning with "javascript:", that draws one indicator
 * in the page element with id container, either as a Highcharts line, column or area chart or as a
 * sortable HTML table. The page running it must already provide jQuery, Highcharts, numeral and
 * the tablesorter plugin. The caller supplies categories and data as ready-made JavaScript
 * literals that are inserted verbatim; only the indicator name and unit go through escapeJs, and
 * the table variants escape cell text at run time with their own esc function.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

// Genera el script JavaScript de la grafica o de la tabla segun el tipo solicitado
public class ChartGenerator {

    /**
     * A typeChart of 0 selects a line chart, 1 a column chart, 2 an area chart and any other value
     * a table. With ismunicipio, datos is the complete list of named series for the charts, or for
     * the table one object holding periods and per-row values; otherwise it is a single array of
     * values for one series named after the indicator. decimal must be an integer string, or
     * parseInt throws NumberFormatException.
     */
    public String generarScript(String categorias, String datos, String categoriasEB, String nombreIndicador, String unidad, int typeChart, String decimal, boolean ismunicipio) {

        // d sets the decimals of both axis labels and tooltips; with d = 2 the tooltip format
        // becomes {point.y:,.2f}, so 1234.5 shows as 1,234.50.
        int d = Integer.parseInt(decimal);
        String script = "";
        // The name is cleaned in a fixed order: ",Estatal" is removed before commas get a
        // following space, since afterwards it would read ", Estatal" and no longer match. For
        // example "PIB,Nacional" becomes "PIB,Estados Unidos Mexicanos" and then "PIB, Estados
        // Unidos Mexicanos".
        nombreIndicador = nombreIndicador.replace(",Estatal", "");
        // A unit equal to the text null becomes an empty string; any other unit is escaped because
        // it is placed inside single-quoted JavaScript strings.
        String unidadFormateada = unidad.equals("null") ? "" : escapeJs(unidad);


        nombreIndicador = nombreIndicador.replace("Nacional", "Estados Unidos Mexicanos");
        nombreIndicador = nombreIndicador.replace(",", ", ");
        // Escaping comes last so that the replacements above still match the raw text; the result
        // is placed in the single-quoted series name.
        nombreIndicador = escapeJs(nombreIndicador);



        switch (typeChart) {
            case 0: //LINE
                // The municipality variant inserts datos directly as the contents of the series
                // array, while the other branch wraps it as the data of one series in the fixed
                // colour #077BFC; all other options are the same.
                if (ismunicipio) {
                    // The tooltip gets the suffix " %" only when the unit contains porcentaje in
                    // any letter case, such as Porcentaje; x-axis labels are turned 90 degrees and
                    // y-axis labels are formatted with d decimals through Highcharts.numberFormat.
                    script = "javascript:"+
                            "$(function () { "+
                            "$('#container').highcharts({ "+
                            "chart: { "+
                            "type: 'line', "+
                            " renderTo: 'container',"+
                            "backgroundColor: 'rgba(255,255,255,0)' "+
                            "},"+
                            " credits:{enabled:false},"+
                            "plotOptions: {"+
                            "line: {"+
                            "dataLabels:{ "+
                            " enabled: false "+
                            "}"+
                            "}, "+
                            "series:{"+
                            "lineWidth: 3"+
                            "}"+
                            "} , "+
                            "title: { "+
                            "text:'' "+
                            "}, "+
                            "xAxis: { "+
                            "categories:"+ categorias+",labels: { rotation: 90,align: 'left',style: {font: '10px Helvetica'}}"+
                            "}, "+
                            "yAxis: { " +
                            " title: { " +
                            "text: '', " +
                            "align: 'high' "+
                            "}, "+
                            "labels: { "+
                            "formatter:function() {" +
                            " return Highcharts.numberFormat(this.value, "+d+");" +
                            "  } "+
                            "},"+
                            "plotLines: [{ " +
                            "value: 0, " +
                            "width: 1, " +
                            "color: '#808080'"+
                            "}] " +
                            "}, "+
                            "tooltip: {" +
                            " valueSuffix: '" + (unidadFormateada.toLowerCase().contains("porcentaje") ? " %" : "") + "', " +
                            "pointFormat:' {point.y:,."+d+"f} '"+
                            "}, "+
                            "exporting: { enabled: false },"+
                            " legend: { " +
                            "layout: 'horizontal',"+
                            "align: 'botton', "+
                            " borderWidth: 0 "+
                            "}, "+
                            "series: ["+datos+"] "+
                            "}); "+
                            "});";
                } else {
                    script = "javascript:"+
                            "$(function () { "+
                            "$('#container').highcharts({ "+
                            "chart: { "+
                            "type: 'line', "+
                            " renderTo: 'container',"+
                            "backgroundColor: 'rgba(255,255,255,0)' "+
                            "},"+
                            " credits:{enabled:false},"+
                            "plotOptions: {"+
                            "line: {"+
                            "dataLabels:{ "+
                            " enabled: false "+
                            "}"+
                            "}, "+
                            "series:{"+
                            "lineWidth: 3"+
                            "}"+
                            "} , "+
                            "title: { "+
                            "text:'' "+
                            "}, "+
                            "xAxis: { "+
                            "categories:"+ categorias+",labels: { rotation: 90,align: 'left',style: {font: '10px Helvetica'}}"+
                            "}, "+
                            "yAxis: { " +
                            " title: { " +
                            "text: '', " +
                            "align: 'high' "+
                            "}, "+
                            "labels: { "+
                            "formatter:function() {" +
                            " return Highcharts.numberFormat(this.value, "+d+");" +
                            "  } "+
                            "},"+
                            "plotLines: [{ " +
                            "value: 0, " +
                            "width: 1, " +
                            "color: '#808080'"+
                            "}] " +
                            "}, "+
                            "tooltip: {" +
                            " valueSuffix: '" + (unidadFormateada.toLowerCase().contains("porcentaje") ? " %" : "") + "', " +
                            "pointFormat:' {point.y:,."+d+"f} '"+
                            "}, "+
                            "exporting: { enabled: false },"+
                            " legend: { " +
                            "layout: 'horizontal',"+
                            "align: 'botton', "+
                            " borderWidth: 0 "+
                            "}, "+
                            "series: [{ "+
                            "name: '"+nombreIndicador+"', "+
                            "data: "+ datos+", "+
                            "color: '#077BFC' , "+
                            "showInLegend:true"+
                            "}] "+
                            "}); "+
                            "});";
                }
                break;
            // Column charts put the unit in the y-axis title options and, unlike the line and area
            // charts, add no percent suffix to the tooltip.
            case 1: //BAR_VERTICAL
                if (ismunicipio) {
                    script = "javascript:"+
                            "$(function () { " +
                            "$('#container').highcharts({ "+
                            "chart: { "+
                            "renderTo: 'container', "+
                            "type: 'column' "+
                            "}, "+
                            "title: { "+
                            "text: null "+
                            "}, " +
                            " credits:{enabled:false}, " +
                            "xAxis: { "+
                            "type: 'category', " +
                            "categories:"+ categorias+", "+
                            "title: { "+
                            "text: null "+
                            "},"+
                            "labels: { " +
                            "rotation: 90," +
                            "align: 'left',"+
                            "style: {font: '10px Helvetica'}"+
                            "}"+
                            "}, "+
                            "yAxis: { "+
                            " title: {" +
                            " text: '"+unidadFormateada+"', " +
                            "align: 'high', " +
                            "enabled:false" +
                            "}, " +
                            "labels: { " +
                            "formatter:function() {return Highcharts.numberFormat(this.value, "+d+");} }"+
                            " }, "+
                            "tooltip: { "+
                            "pointFormat:' {point.y:,."+d +"f} '" +
                            "}," +
                            "exporting: { "+
                            "enabled: false "+
                            "}, "+
                            "legend: {enabled: true}, "+
                            "series: [" + datos + "] " +
                            "}); "+
                            "});";
                } else {
                    script = "javascript:"+
                            "$(function () { "+
                            "$('#container').highcharts({ "+
                            "chart: { "+
                            "renderTo: 'container', "+
                            "type: 'column' "+
                            "}, "+
                            "title: { "+
                            "text: null "+
                            "}, " +
                            " credits:{enabled:false}, " +
                            "xAxis: { "+
                            "type: 'category', " +
                            "categories:"+ categorias+", "+
                            "title: { "+
                            "text: null "+
                            "},"+
                            "labels: { " +
                            "rotation: 90," +
                            "align: 'left',"+
                            "style: {font: '10px Helvetica'}"+
                            "}"+
                            "}, "+
                            "yAxis: { "+
                            " title: {" +
                            " text: '"+unidadFormateada+"', " +
                            "align: 'high', " +
                            "enabled:false" +
                            "}, " +
                            "labels: { " +
                            "formatter:function() {return Highcharts.numberFormat(this.value, "+d+");} }"+
                            " }, "+
                            "tooltip: { "+
                            "pointFormat:' {point.y:,."+d +"f} '" +
                            "}," +
                            "exporting: { "+
                            "enabled: false "+
                            "}, "+
                            "legend: {enabled: true}, "+
                            "series: [{ "+
                            "name: '"+nombreIndicador+"', "+
                            "data: "+ datos+", "+
                            "color: '#077BFC', "+
                            "showInLegend:true"+
                            "}] "+
                            "}); "+
                            "});";
                }
                break;
            case 2: //AREA
                // The area chart uses one template for both cases. Its tooltip suffix carries a
                // trailing space, so a unit such as Porcentaje gives ' % ' and any other unit
                // gives ' '. Of the two legend entries in the options object, JavaScript keeps the
                // later one, so only enabled: true takes effect.
                script = "javascript:"+
                        "$(function () { " +
                        "$('#container').highcharts({ "+
                        "chart: { type: 'area' }, "+
                        "title: { text:'' }, "+
                        "xAxis: { categories:"+ categorias +", title: { text: null } }, "+
                        "yAxis: { title: { text: '"+ unidadFormateada +"', align: 'high' },"+
                        " labels: { overflow: 'justify' } }, "+
                        "tooltip: { valueSuffix: '"+
                        (unidadFormateada.toLowerCase().contains("porcentaje") ? " %" : "") +
                        " ', pointFormat:' {point.y:,."+ d +"f} ' }, "+
                        "plotOptions: { bar: { dataLabels: { enabled: true } } }, " +
                        "exporting: { enabled: false }, " +
                        "legend: {layout: 'horizontal',align: 'top', verticalAlign: 'bottom',borderWidth: 0},"+
                        "legend: { enabled: true}, "+
                        "credits: { enabled: false }, "+
                        // With ismunicipio, datos is the whole series list, as in the line and
                        // column charts.
                        "series: ["+ (ismunicipio ? datos : "{ "+
                        "name: '"+nombreIndicador+"',"+
                        "showInLegend:true, " +
                        "data: "+ datos +
                        "}") + "] "+
                        "}); "+
                        "});";
                break;
            // Any typeChart other than 0, 1 or 2 ends here. In both table variants a numeric cell
            // is first rounded to two decimals with numeral and then shown with the pattern '0,0.'
            // followed by decimal zeros: with decimal 3, the value 1.23456 becomes 1.23 and then
            // 1.230. Cells that are not numbers go through esc and appear as text, and tablesorter
            // then makes the columns sortable by their headers.
            default: //TABLE
                if (ismunicipio) {
                    // datos must be a JavaScript object with a periodos array and a value array
                    // whose items carry entidad, municipio and a valores array aligned with
                    // periodos. It is followed directly by the next var statement with no
                    // separator, so the text passed in has to end with its own semicolon. The
                    // header holds Entidad and Municipio, then one column per period.
                    script = "javascript:" +
                            "$(function () {    " +
                            "var esc = function (s) { return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/\"/g, '&quot;').replace(/'/g, '&#39;'); }; " +
                            "var objValue = " + datos +
                            " var formatDate = '0,0.'; var formateo; var column; var columnFill = ''; " +
                            "column = \"<th><span>Entidad</span></th><th><span>Municipio</span></th>\";" +
                            "for(var d = 0; d < objValue.periodos.length; d++){   column += \"<th><span>\" + esc(objValue.periodos[d]) + \"</span></th>\" ;   }" +
                            "var tableOutput = \"<div id='wrapper'><table id='keywords' cellspacing='0'  cellpadding='0'><thead><tr>\" + column + \"</tr></thead><tbody>\";  " +
                            "for(var d = 0; d < " + decimal + "; d++){ formatDate += '0';} " +
                            "for (var i=0; i < objValue.value.length; i++){columnFill = '';  columnFill +=  \"<td>\" + esc(objValue.value[i].entidad) + \"</td><td>\" + esc(objValue.value[i].municipio) + \"</td>\";   " +
                            "for(var d = 0; d < objValue.periodos.length; d++){          if (!isNaN(objValue.value[i].valores[d])){                formateo =  numeral(objValue.value[i].valores[d]).format('0.00');                 columnFill +=   \"<td>\" + numeral(formateo).format(formatDate) + \"</td>\";           }            else{              columnFill +=   \"<td>\" + esc(objValue.value[i].valores[d]) + \"</td>\";         }   }  " +
                            "tableOutput =  tableOutput + \"<tr>\" + columnFill + \"</tr>\\n\";} " +
                            "tableOutput = tableOutput + \"</tbody></table></div>\";" +
                            "document.getElementById(\"container\").innerHTML = tableOutput;" +
                            "$('#keywords').tablesorter();" +
                            "});";
                } else {
                    // Here categorias and datos are parallel arrays, giving one row per category
                    // with Periodo and Valor columns. The loop runs over the categories, so datos
                    // needs at least as many entries; a missing entry is undefined, fails the
                    // isNaN test and throws on toString.
                    script = "javascript:" +
                            "$(function () {    " +
                            "var esc = function (s) { return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/\"/g, '&quot;').replace(/'/g, '&#39;'); }; " +
                            "var dataxAxis = " + categorias + "; " +
                            "var datayAxis = " + datos + "; " +
                            "var formatDate = '0,0.'; " +
                            "var formateo;" +
                            "var tableOutput = \"<div id=wrapper><table id=keywords cellspacing='0'  cellpadding='0'><thead><tr><th><span>Periodo</span></th><th><span>Valor</span></th></tr></thead><tbody>\"; " +
                            " for(var d = 0; d < " + decimal + "; d++){ formatDate += '0';} " +
                            "for (var i=0; i < dataxAxis.length; i++){" +
                            "if (!isNaN(datayAxis[i])){" +
                            "formateo =  numeral(datayAxis[i]).format('0.00');" +
                            "tableOutput =  tableOutput + \"<tr><td>\" + esc(dataxAxis[i]) + \"</td><td>\" + numeral(formateo).format(formatDate) + \"</td></tr>\\n\"; " +
                            "}else{" +
                            "tableOutput =  tableOutput + \"<tr><td>\" + esc(dataxAxis[i]) + \"</td><td>\"+ esc(datayAxis[i].toString()) +\"</td></tr>\\n\";" +
                            "}" +
                            "} " +
                            "tableOutput = tableOutput + \"</tbody></table></div>\";" +
                            "document.getElementById(\"container\").innerHTML = tableOutput;" +
                            "$('#keywords').tablesorter();" +
                            "});";
                }
                break;
        }

        // Every typeChart value reaches one branch of the switch, so the returned script is never
        // empty.
        return script;
    }

    /**
     * Makes text fit inside a JavaScript string literal of either quote style: backslashes and
     * both quotes are escaped, and line breaks, including U+2028 and U+2029, become escapes so
     * they cannot end the literal. Angle brackets become \x3C and \x3E so the text cannot close a
     * script tag, and % becomes \x25 because the script is used as a javascript: URL, where %
     * starts a percent-escape; for example 5% de avance becomes 5\x25 de avance.
     */
    private static String escapeJs(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char ch : value.toCharArray()) {
            switch (ch) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                case '%': sb.append("\\x25"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

}
