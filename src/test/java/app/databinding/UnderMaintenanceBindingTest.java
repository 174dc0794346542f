package app.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnderMaintenanceBindingTest {

    @Test
    public void titleAndSubtitleReachTheirTaggedViews() {
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.under_maintenance, null);
        UnderMaintenanceBinding binding = new UnderMaintenanceBinding(null, root);
        binding.setTitle("Back soon");
        binding.setSubtitle("Maintenance");
        binding.executePendingBindings();

        assertEquals("Back soon", ((TextView) root.findViewById(R.id.under_maintenance_title)).getText().toString());
        assertEquals("Maintenance", ((TextView) root.findViewById(R.id.under_maintenance_subtitle)).getText().toString());
    }
}
