/*
 * Holds the parts of a placeholder shown when a section has nothing to display: a root layout, an
 * image, a message and a button, with setters that pass straight through to those views. The
 * deprecated constructor finds them inside an existing view. The other constructor inflates
 * home_screen_non_availability_screen and appends it to the given section layout.
 */
package app.constants.flags;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.selmetro.app.R;

public final class NonAvailabilityView {

    public Button button;

    public RelativeLayout root;

    public ImageView imageView;

    public TextView messageView;

    public void setButton(String text, View.OnClickListener onClickListener) {
        button.setText( text );
        button.setOnClickListener( onClickListener );
    }

    /**
     * @deprecated Use {@link #NonAvailabilityView(View, Context)} instead
     */
    @Deprecated
    public NonAvailabilityView(View itemView) {

        root = itemView.findViewById( R.id.root );
        imageView = itemView.findViewById( R.id.image );
        messageView = itemView.findViewById( R.id.msg );
        button = itemView.findViewById( R.id.button );
    }

    /**
     * sectionLayout must be a ViewGroup, or the casts below throw.
     */
    public NonAvailabilityView(View sectionLayout, Context context) {
        root = new RelativeLayout( context );
        root.setLayoutParams( new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );

        LayoutInflater layoutInflater = LayoutInflater.from( context );
        // Inflating with the parent but attachToRoot false gives the root the parent's layout
        // params, and the addView below then adds it once, as the last child.
        root = (RelativeLayout) layoutInflater.inflate( R.layout.home_screen_non_availability_screen, (ViewGroup) sectionLayout, false );
        ((ViewGroup)sectionLayout).addView( root );
        imageView = root.findViewById( R.id.image );
        messageView = root.findViewById( R.id.msg );
        button = root.findViewById( R.id.button );
    }

    /**
     * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setButtonVisibility(int visibility) {
        button.setVisibility( visibility );
    }

    public void setImageResource(int imageRes) {
        imageView.setImageResource( imageRes );
    }

    public void setMessage(String msg) {
        messageView.setText( msg );
    }

    public void setRootVisibility(int visibility) {
        root.setVisibility( visibility );
    }
}
