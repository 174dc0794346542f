package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyKeysPrefsTest {

    @Test
    public void keysStayWithTheirSession() {
        Context context = RuntimeEnvironment.getApplication();
        ThirdPartyKeysPrefs first = new ThirdPartyKeysPrefs(context, "session-1");
        first.putString("aws_access_key", "access-1");
        first.put("aws_secret_key", "secret-1");
        first.save();

        ThirdPartyKeysPrefs again = new ThirdPartyKeysPrefs(context, "session-1");
        assertEquals("access-1", again.getAwsAccessKey());
        assertEquals("secret-1", again.getAwsSecretKey());

        ThirdPartyKeysPrefs next = new ThirdPartyKeysPrefs(context, "session-2");
        assertNull(next.getAwsAccessKey());
    }
}
