// Stand-in for the Decoder.BASE64Encoder jar: Base64 text of a byte array (java.util.Base64, no line breaks).
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
