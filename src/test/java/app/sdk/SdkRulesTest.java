/*
 * Unit checks for small SDK rules: HTTP status checking, host verification and byte-to-hex
 * formatting.
 */
package app.sdk;

import static org.junit.Assert.*;

import app.core.HexByteFormatter;
import java.net.URL;
import org.junit.Test;

public class SdkRulesTest {
    @Test
    public void httpErrorsThrowAndOthersPass() throws Exception {
        URL url = new URL("https://example.org/events");
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> ErrorHandlingFunction.CHECK_HTTP_RESPONSE.invoke(new NetworkRequestResult(url, 400, "bad")));
        assertEquals("error code: 400, body: bad", e.getMessage());
        // 399 passes, so the cut falls between 399 and 400.
        ErrorHandlingFunction.CHECK_HTTP_RESPONSE.invoke(new NetworkRequestResult(url, 399, ""));
    }

    @Test
    public void hostVerifierAcceptsOnlyItsHost() throws Exception {
        HostVerifier verifier = new HostVerifier(new URL("https://example.org/x"), 0);
        // Only the exact host of the verifier's URL is accepted, and a subdomain of it is not.
        assertTrue(verifier.verify("example.org", null));
        assertFalse(verifier.verify("other.example.org", null));
    }

    @Test
    public void bytesFormatAsTwoHexDigits() {
        // The byte -1 formats as ff, and 10 is padded to the two digits 0a.
        assertEquals("ff", HexByteFormatter.INSTANCE.invoke(-1));
        assertEquals("0a", ErrorHandlingFunction.FORMAT_BYTE_HEX.invoke(10));
    }
}
