/*
 * Holds two dismissible prompt cards, one for completing the profile and one for verifying the
 * phone number, inflated from a single layout and driven by view holders. onCreateView sets their
 * texts and routes clicks and swipe touches back to this fragment. onClick either hides a card, or
 * waits briefly, opens the matching screen and then hides that card. hideCard maps a numeric id to
 * a card. Both cards are hidden as soon as the activity is created, and nothing in this class
 * makes them visible again.
 */
package app.home.videos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.constants.flags.DrawerBaseActivity;
import app.swipe.SwipeDismissListener;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.account.password.ChangePassword;

public class ProfileUpdateFragment extends Fragment implements View.OnClickListener, SwipeDismissListener.Callback
{
    /**
     * Both holders are set in onCreateView and read by onClick and hideCard, so those methods
     * depend on the view having been created.
     */
    public UpdateProfileHolder   updateProfileHolder;
    public VerifyPhoneHolder     verifyPhoneHolder;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.home_screen_item_update_profile, container, false);
        updateProfileHolder  = new UpdateProfileHolder(root.findViewById(R.id.update_profile_card));
        verifyPhoneHolder    = new VerifyPhoneHolder(root.findViewById(R.id.verify_phone_no_card));

        // The icons are hidden and the texts are set in code, replacing whatever the layout holds.
        updateProfileHolder.icon.setVisibility(View.GONE);
        verifyPhoneHolder.icon.setVisibility(View.GONE);

        updateProfileHolder.title.setText("Update Profile");
        updateProfileHolder.subTitle.setText("Your profile is incomplete");

        verifyPhoneHolder.title.setText("Phone number not verified");
        verifyPhoneHolder.subTitle.setText("Click to verify your phone number");

        // The cross buttons get listeners here, but each holder constructor has already set its
        // cross to GONE, so they respond only if they are made visible again.
        updateProfileHolder.cross.setOnClickListener(this);
        verifyPhoneHolder.cross.setOnClickListener(this);

        updateProfileHolder.root.setOnClickListener(this);
        verifyPhoneHolder.root.setOnClickListener(this);

        // Each card gets its own SwipeDismissListener, with this fragment as the callback.
        updateProfileHolder.root.setOnTouchListener(new SwipeDismissListener(this));
        verifyPhoneHolder.root.setOnTouchListener(new SwipeDismissListener(this));

        return root;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Card 0 is the phone card and card 1 is the profile card, so both cards start hidden.
        hideCard(0);
        hideCard(1);
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view is compared by identity against the four wired views; any other view
        // does nothing.
        if (v == updateProfileHolder.cross)
        {
            // The profile card's cross hides card 1 (the profile card), and the phone card's cross
            // hides card 0 (the phone card).
            hideCard(1);
        }
        else if (v == verifyPhoneHolder.cross)
        {
            hideCard(0);
        }
        else if(v == updateProfileHolder.root)
        {
            // The Handler is bound to the calling thread's looper, and it runs the drawer switch
            // to the manage account entry 50 ms later. The profile card is hidden only after that
            // switch.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    ((DrawerBaseActivity) getActivity()).updateNavigationDrawer(R.id.manage_account);
                    hideCard(1);
                }
            }, 50);

        }
        else if(v == verifyPhoneHolder.root)
        {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // ChangePassword is started with comingType set to verify, and the phone card
                    // is hidden afterwards.
                    startActivity(new Intent(getActivity(), ChangePassword.class).putExtra("comingType","verify"));
                    hideCard(0);
                }
            }, 50);
        }

    }

    /**
     * Any id other than 0 or 1 falls to the default case and changes nothing.
     */
    public void hideCard (int cardId)
    {
        switch (cardId)
        {
            case 0:
                verifyPhoneHolder.root.setVisibility(View.GONE);
                break;
            case 1:
                updateProfileHolder.root.setVisibility(View.GONE);
                break;
            default: break;
        }
    }

    /**
     * Wraps the profile card: it looks up the child views once and hides the cross when
     * constructed.
     */
    public final class UpdateProfileHolder
    {
        public View                 root;
        public ImageView            icon;
        public ImageView            cross;
        public TextView             title;
        public TextView             subTitle;
        public ProgressBar          progressBar;
        public TextView             complete;
        public UpdateProfileHolder(View itemView)
        {
            this.root         = itemView;
            View             shade        = itemView.findViewById(R.id.shade);
            this.icon         = itemView.findViewById(R.id.icon);
            this.cross        = itemView.findViewById(R.id.cross);
            this.title        = itemView.findViewById(R.id.title);
            this.subTitle     = itemView.findViewById(R.id.sub_title);
            ListView profileListView= itemView.findViewById(R.id.listView);
            this.progressBar    = itemView.findViewById(R.id.progressBar);
            this.complete       = itemView.findViewById(R.id.complete);

            this.cross.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the phone card in the same way, without the progress bar or completion text.
     */
    public final class VerifyPhoneHolder
    {
        public View                 root;
        public ImageView            icon;
        public ImageView            cross;
        public TextView             title;
        public TextView             subTitle;
        public VerifyPhoneHolder(View itemView)
        {
            this.root         = itemView;
            View             shade        = itemView.findViewById(R.id.shade);
            this.icon         = itemView.findViewById(R.id.icon);
            this.cross        = itemView.findViewById(R.id.cross);
            this.title        = itemView.findViewById(R.id.title);
            this.subTitle     = itemView.findViewById(R.id.sub_title);

            this.cross.setVisibility(View.GONE);
        }
    }
}
