// Stand-in for Zendesk messaging's chat screen (chat support cannot be had here). show() opens no
// screen: it logs that a chat was asked for, with the engines and settings it would have used.
// The screen itself is a plain activity that apps may extend.
package zendesk.messaging;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.configurations.Configuration;

public class MessagingActivity extends AppCompatActivity {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Engine> engines = new ArrayList<>();

        public Builder withEngines(Engine... engines) {
            this.engines.addAll(Arrays.asList(engines));
            return this;
        }

        public void show(Context context, Configuration... configurations) {
            Log.i("Zendesk", "Chat requested (no chat service here): " + engines.size() + " engine(s), "
                    + Arrays.toString(configurations));
        }
    }
}
