/*
 * Shows a long-press options menu for a video note inside ClassroomVideoActivity, listing the
 * strings from video_notes_long_click_options. Picking any item closes this menu. "Rename" and
 * "Delete" first open their own alert dialogs, which start a VideoNoteTask on the thread pool and
 * store the note's position on the activity. The menuVisible and deleted flags are shared between
 * the delete confirmation's buttons and its dismiss listener to decide whether the activity's
 * video controller resumes. The context must be a ClassroomVideoActivity for these paths.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

import app.api2.ApiEndpoints;

import app.auth.NoFormatCharFilter;

import app.calendar.format.TimeUtils;

import app.model2.Comment;

import app.network.VideoNoteTask;

import app.preferences.NoteAction;


import java.util.Arrays;

public final class VideoNoteOptionsDialog extends android.app.Dialog {

    public ListView optionsList;

    public String title;

    public Comment note;

    public Context context;

    /**
     * Position of the note, copied to the activity's renameNoteIndex or deleteNoteIndex before a
     * task starts.
     */
    public Integer position;

    /**
     * Cleared when a rename or delete dialog opens and set again by the delete dialog's cancel
     * button; the dismiss listener resumes video only while it is true.
     */
    public Boolean menuVisible = true;

    /**
     * Set once the user confirms deletion, so dismissing the confirmation doesn't resume video.
     */
    public Boolean deleted = false;

    public VideoNoteOptionsDialog(Context context, Comment note, String title, int position) {
        super(context);

        this.title = title;
        this.context = context;
        this.note = note;
        this.position = position;
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {

        super.onCreate( savedInstanceState );

        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setCancelable( true );
        setCanceledOnTouchOutside( true );

        getWindow().setBackgroundDrawable( new ColorDrawable( Color.WHITE ) );
        // Width is 70% of ApiEndpoints.screenWidth, so 1080 gives 756 pixels; height wraps the
        // list.
        getWindow().setLayout((int) (ApiEndpoints.screenWidth * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT) ;

        setContentView( R.layout.dialog_long_click_options_menu );

        optionsList = (ListView) findViewById( R.id.listview_options );

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>( context,
                android.R.layout.simple_list_item_1, android.R.id.text1, Arrays.asList(context.getResources().getStringArray(R.array.video_notes_long_click_options)) );

        optionsList.setAdapter( arrayAdapter );

        optionsList.setOnItemClickListener( new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(android.widget.AdapterView<?> adapterView, android.view.View view, int i, long l) {

                // The option's text decides the action, so the switch relies on the array holding
                // the exact strings "Rename" and "Delete"; any other entry just closes the menu.
                String selectedItemText = (String) adapterView.getAdapter().getItem( i );

                switch (selectedItemText) {

                    case "Rename":
                        menuVisible = false;

                        android.view.View view2 = LayoutInflater.from( context ).inflate( R.layout.dialog_set_video_note_title, null, false );
                        final android.widget.EditText video_notes_title = view2.findViewById( R.id.video_notes_title );
                        // NoFormatCharFilter is applied to the name as it is typed.
                        video_notes_title.setFilters( new android.text.InputFilter[] { new NoFormatCharFilter() });
                        view2.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ) );

                        // SAVE gets a null listener here and is wired up after show(), because
                        // getButton returns the button only once the dialog is showing.
                        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder( context, R.style.VisionAppTheme_Base_AlertDialog )
                                .setView( view2 )
                                .setCancelable( true )
                                .setTitle( "Set new name" ).setPositiveButton( "SAVE", null )
                                .setNegativeButton( "CANCEL", new android.content.DialogInterface.OnClickListener() {

                                    @Override
                                    public final void onClick(android.content.DialogInterface dialog, int which) {
                                        // Cancelling the rename resumes the activity's video
                                        // controller.
                                        dialog.dismiss();
                                        ((ClassroomVideoActivity) context).videoController.resume();
                                    }
                                }).show();

                        // Own click handler so the dialog stays open while the name is empty
                        Button btn_ok = alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
                        btn_ok.setOnClickListener( new android.view.View.OnClickListener() {

                            @Override
                            public final void onClick(android.view.View v) {

                                String newName = video_notes_title.getText().toString();

                                // An empty name keeps the dialog open with a toast; any non-empty
                                // text is accepted, even spaces.
                                if (newName.length() > 0) {
                                    alertDialog.dismiss();
                                    ((ClassroomVideoActivity) context).renameTitle = newName;
                                    ((ClassroomVideoActivity) context).renameNoteIndex = position;
                                    // The task receives the new name, the note's index as text and
                                    // this dialog's title, in that order.
                                    new VideoNoteTask( context, NoteAction.RENAME_VIDEO_NOTE, true )
                                            .executeOnExecutor( android.os.AsyncTask.THREAD_POOL_EXECUTOR,
                                                    newName, String.valueOf( note.index ), title ) ;
                                }
                                else {
                                    Toast.makeText( VideoNoteOptionsDialog.this.context, "You have not set a new name!", Toast.LENGTH_SHORT ).show();
                                }
                            }
                        });

                        break;

                    case "Delete":
                        menuVisible = false;
                        android.content.DialogInterface.OnClickListener dialogClickListener = new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public final void onClick(android.content.DialogInterface dialog, int which) {

                                // deleted is set before the dialog is dismissed below, so the
                                // dismiss listener won't resume the video.
                                deleted = true;
                                ((ClassroomVideoActivity) context).deleteNoteIndex = position;
                                // The delete task gets the note id, the video id, and the start
                                // and end times formatted by TimeUtils.formatDuration.
                                new VideoNoteTask( context, NoteAction.DELETE_VIDEO_NOTE, true )
                                        .executeOnExecutor( android.os.AsyncTask.THREAD_POOL_EXECUTOR,
                                                note.id,
                                                note.videoId,
                                                TimeUtils.formatDuration( note.startTime, true ),
                                                TimeUtils.formatDuration( note.endTime, true ) );

                                dialog.dismiss();
                            }
                        };

                        android.content.DialogInterface.OnClickListener dialogClickListener2 = new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public final void onClick(android.content.DialogInterface dialog, int which) {
                                // Cancel restores menuVisible, which lets the dismiss listener
                                // resume video.
                                menuVisible = true;
                                dialog.dismiss();
                            }
                        };

                        new androidx.appcompat.app.AlertDialog.Builder( context )
                                .setMessage( R.string.confirm_video_note_deletion )
                                .setPositiveButton( "Yes", dialogClickListener )
                                .setNegativeButton( android.R.string.cancel, dialogClickListener2 )
                                .setOnDismissListener( new DialogInterface.OnDismissListener() {

                                    @Override
                                    public final void onDismiss(android.content.DialogInterface dialog) {
                                        // Video resumes only after Cancel. Yes sets deleted, and
                                        // closing the dialog by back or an outside touch leaves
                                        // menuVisible false.
                                        if (menuVisible && !deleted) {
                                            ((ClassroomVideoActivity) context).videoController.resume();
                                        }
                                    }

                                }).show();

                        break;
                }

                // The options menu closes after every pick, while any rename or delete dialog
                // opened above stays on screen.
                dismiss();
            }
        });
    }
}
