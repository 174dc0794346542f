/*
 * Shows an untitled dialog built from the dialog_demo_class layout, whose OK button only dismisses
 * it.
 */
package app.dialogs;

import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;

public final class DemoClassDialog extends android.app.Dialog {

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature( android.view.Window.FEATURE_NO_TITLE );
        setContentView( R.layout.dialog_demo_class );

        // A transparent window background leaves only the layout's own drawing visible, and for a
        // screenWidth of 1000 the window below is 800 pixels wide.
        getWindow().setBackgroundDrawable( new android.graphics.drawable.ColorDrawable( android.graphics.Color.TRANSPARENT ) );
        // Width is 80% of ApiEndpoints.screenWidth, cast to int; height wraps the content.
        getWindow().setLayout( (int) (ApiEndpoints.screenWidth * 0.8), android.view.ViewGroup.LayoutParams.WRAP_CONTENT );

        android.widget.TextView ok = findViewById( R.id.ok_button );
        ok.setOnClickListener( new android.view.View.OnClickListener() {

            @Override
            public final void onClick(android.view.View v) {
                dismiss();
            }
        });
    }

    public DemoClassDialog(android.content.Context context) {
        super(context);
    }
}
