package app.forms;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import com.garritia.selmetro.app.R;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.rounded.ArrowBackKt;
import app.compose.IconBridge;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class BackArrowComposable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2
{
    public static final BackArrowComposable instance = new BackArrowComposable();

    @Override
    public final Object invoke(Object arg1, Object arg2)
    {
        Composer g = (Composer) arg1;
        int changed = ((Number) arg2).intValue();
        // Drawing happens unless changed masked with 0xB equals 2 and g.getSkipping() returns true; in that
        // case only g.skipToGroupEnd() runs.
        if (((changed & 0xB) != 0x2) || (!g.getSkipping()))
        {
            // Rounded.ArrowBack from material-icons-core; the library builds the vector once and caches it.
            ImageVector icon = ArrowBackKt.getArrowBack(Icons.Rounded.INSTANCE);

            // The content description comes from the back string resource.
            IconBridge.icon(icon, StringResources_androidKt.stringResource(R.string.back, g, 0), g, 0);
        }
        else
        {
            g.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    public BackArrowComposable()
    {
        super(2);
    }
}
