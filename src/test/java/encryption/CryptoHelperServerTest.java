package encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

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
import testsupport.TestServer;

/** The encrypted client's envelope goes to the server replacement and its sealed reply opens. */
@RunWith(RobolectricTestRunner.class)
public class CryptoHelperServerTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void envelopeRoundTripThroughRetrofitApi() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("VisionCryption", Context.MODE_PRIVATE).edit()
                .putString("SESSION_ID_KEY", "").commit();
        CryptoHelper crypto = new CryptoHelper(context);
        Map<String, Object> params = new HashMap<>();
        params.put("op", "NEW_TOKEN");
        params.put("android_id", "robolectric-device");
        JSONObject envelope = crypto.buildRequest(params);

        Api api = new Retrofit.Builder().baseUrl(ApiEndpoints.apiBaseUrl)
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(Api.class);
        Response<String> response = api.getToken(envelope.toString()).execute();

        assertEquals(200, response.code());
        assertFalse(response.body().trim().startsWith("{"));
        JSONObject reply = new JSONObject(crypto.aesCipher.decrypt(response.body(), crypto.aesKey));
        assertEquals("Success", reply.getJSONObject("response").getString("msg"));
        assertNotEquals("", reply.getString("session_id"));
    }
}
