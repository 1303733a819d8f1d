/*
 * Builds a staging banner-list request, feeds its error parser a Volley error whose body is a JSON
 * object with error and error_description, and checks that the returned RPCSDKException carries
 * the first as its error code and the second as its message.
 */
package rennevia.api;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import app.banner.request.BannerListRequest;
import jp.co.valvilio.rennevia.barcode.api.io.RPCSDKException;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SdkRequestTest {

    @Test
    public void anErrorBodyOfTheBannerApiKeepsItsCodeAndDescription() {
        SdkRequest<?> request = new BannerListRequest.BannerListRequestFactory()
                .createRequest(BannerClient.builder().setStaging(true).build(), null, null);
        byte[] body = "{\"error\":\"invalid_token\",\"error_description\":\"Token expired\"}"
                .getBytes(StandardCharsets.UTF_8);

        VolleyError error = request.parseNetworkError(new VolleyError(new NetworkResponse(body)));

        // The cast throws ClassCastException, failing the test, if the parser returns any other
        // kind of VolleyError.
        RPCSDKException sdkError = (RPCSDKException) error;
        assertEquals("invalid_token", sdkError.getErrorCode());
        assertEquals("Token expired", sdkError.getMessage());
    }
}
