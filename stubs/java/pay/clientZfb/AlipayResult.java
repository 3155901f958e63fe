// Stand-in for the project's absent Alipay client side module: parses the Alipay result string
// "resultStatus={9000};memo={...};result={...}".
package pay.clientZfb;

public class AlipayResult {

    /** "9000" paid, "8000" being confirmed, "6001" cancelled, anything else failed. */
    public String resultStatus;

    public AlipayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            }
        }
    }
}
