package encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.api.ApiResponse;
import app.api2.ApiEndpoints;
import com.garritia.selmetro.app.service.retrofit.Api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import stubserver.Store;
import testsupport.TestServer;

/** The encrypted client's envelope goes to the server replacement and its sealed reply opens. */
@RunWith(RobolectricTestRunner.class)
public class CryptoHelperServerTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    /** Sends the token call as ApiClient does: the envelope as body, the sealed reply opened. */
    private static String tokenCall(String sessionId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("VisionCryption", Context.MODE_PRIVATE).edit()
                .putString("SESSION_ID_KEY", sessionId).commit();
        CryptoHelper crypto = new CryptoHelper(context);
        Map<String, Object> params = new HashMap<>();
        params.put("op", sessionId.isEmpty() ? "NEW_TOKEN" : "UPDATE");
        params.put("android_id", "robolectric-device");
        JSONObject envelope = crypto.buildRequest(params);

        Api api = new Retrofit.Builder().baseUrl(ApiEndpoints.apiBaseUrl)
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(Api.class);
        Response<String> response = api.getToken(envelope.toString()).execute();

        assertEquals(200, response.code());
        assertFalse(response.body().trim().startsWith("{"));
        return crypto.aesCipher.decrypt(response.body(), crypto.aesKey);
    }

    @Test
    public void envelopeRoundTripThroughRetrofitApi() throws Exception {
        JSONObject reply = new JSONObject(tokenCall(""));
        assertEquals("Success", reply.getJSONObject("response").getString("msg"));
        assertNotEquals("", reply.getString("session_id"));
    }

    @Test
    public void blockedMembersSessionGetsActionBlock() throws Exception {
        String sessionId = new JSONObject(tokenCall("")).getString("session_id");
        Store store = TestServer.get().store();
        store.session(sessionId).memberId = "1001";
        store.user("1001").blocked = true;
        try {
            ApiResponse response = new ApiResponse(tokenCall(sessionId), "200 OK");
            assertTrue(response.actionBlock);
        } finally {
            store.user("1001").blocked = false;
        }
    }
}
