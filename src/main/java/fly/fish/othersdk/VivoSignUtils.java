/*
 * Computes vivo's request signature from a parameter map and the app key, as 32 lowercase hex
 * characters of MD5.
 */
package fly.fish.othersdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {

    // vivo's rule: non-empty params but signature and signMethod, sorted by key, as key=value joined by "&", then "&" + md5(appKey)
    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap copy sorts keys in case-sensitive natural order (uppercase first) and leaves
        // the caller's map untouched; a null key would throw here.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            String key = e.getKey();
            // The signature key is matched ignoring case, so "Signature" is dropped as well.
            if (e.getValue() == null || e.getValue().isEmpty() || "signature".equalsIgnoreCase(key) || "signMethod".equalsIgnoreCase(key)) {
                continue;
            }
            // Each pair keeps a trailing '&', so md5(appKey) follows it directly: "a=1&b=2&" plus
            // the key hash. An empty map gives md5(md5(appKey)).
            sb.append(key).append('=').append(e.getValue()).append('&');
        }
        return md5(sb.append(md5(appKey)).toString());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints a negative byte as its unsigned value, so each byte always gives
                // exactly two hex digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }
}
