/*
 * Dialog button handler whose branch is picked by the action number given at construction. One
 * branch asks the question screen's view model to create a test. The other queues a background
 * task for the fragment's current video. Both branches close the dialog.
 */
package app.test.submit;

import android.content.DialogInterface;

import com.garritia.selmetro.app.activity.test.SampleQuestion;

import kotlin.jvm.internal.Intrinsics;

import app.player4.TaskRunnable;

import app.torrador.IxlaliaTakeTest;

import app.valbetro.ItemInfo;
import app.valbetro.ValbeTroFragment;
import valbetro.ValbeTroHost;
import app.valbetro.ValbeTroViewModel;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One listener serves two dialogs. Action 0 expects a SampleQuestion owner with a IxlaliaTakeTest
 * payload. Any other value expects a ValbeTroFragment with an ItemInfo.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Compared only against 0, so every other value takes the fragment branch; an owner or payload
     * of the wrong type fails with a ClassCastException on click.
     */
    public final int actionType;
    public final Object owner;
    public final Object payload;

    public DialogActionListener(int actionType, Object owner, Object payload) {
        this.actionType = actionType;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        int actionType = this.actionType;

        if (actionType == 0) {
            SampleQuestion question = (SampleQuestion) this.owner;
            IxlaliaTakeTest takeTest = (IxlaliaTakeTest) this.payload;

            ArrayList list = SampleQuestion.questionList;
            // The fetching dialog is shown before the create request starts, so the user sees
            // progress while it runs.
            question.showFetchingDialog();
            // Passes the stored test data, the forceCreate flag carried by the payload, and the
            // device id.
            question.ixlaliaViewModel.ixlaliaCreateTest(
                    question.ixlaliaTestData,
                    takeTest.forceCreate,
                    question.deviceId
            );
            dialogInterface.dismiss();

        } else {
            ValbeTroFragment fragment = (ValbeTroFragment) this.owner;
            ItemInfo bookmark = (ItemInfo) this.payload;
            int index = ValbeTroFragment.TAG_INDEX;

            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(bookmark, "$valbeTro");

            // Work is queued only when the host activity implements ValbeTroHost and a video
            // id exists. The dialog is dismissed in every case.
            if (fragment.getActivity() instanceof ValbeTroHost) {
                String videoId = fragment.getVideoId();

                if (videoId != null) {
                    ValbeTroViewModel viewModel = fragment.getViewModel();
                    String id = fragment.getVideoId();
                    // Throws if the video id, read a second time here, is null.
                    Intrinsics.checkNotNull(id);

                    viewModel.getClass();

                    // Each click gets a new single-thread executor, which runs TaskRunnable kind 6
                    // off the main thread; shutdown lets the queued task finish and then releases
                    // the thread.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new TaskRunnable(6, viewModel, id, bookmark));
                    executor.shutdown();
                }
            }

            dialogInterface.dismiss();
        }
    }
}
