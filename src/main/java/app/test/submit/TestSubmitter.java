/*
 * Submits stored test answers for one member, test and package. A countdown built from the config
 * calls submitOnTimeout, which observes the unsent answers in the database through LiveData.
 * sendStoredAnswers posts them in one blocking request, and submitAnswers runs a submission task
 * on a private single-thread executor. Results come back through LiveData holders observed on the
 * given lifecycle owner.
 */
package app.test.submit;

import android.content.Context;

import com.garritia.selmetro.app.room.VisionDatabase;
import com.garritia.selmetro.app.skeleton.calcium.AppController;

import app.di2.AppComponent;

import kotlin.jvm.internal.Intrinsics;

import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResponse;
import app.api.SubmitBulkAnswersCall;
import app.types.AirItem;
import app.task.MediaTask;

import app.cast.ui.QuestionLoadObserver;

import app.lanvono.model.PTResponse;

import app.lanvono.LanvoNoDao;

import tasks.ResultTask;

import ui.ChangeObserver;


import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TestSubmitter {
    public final Context appContext;
    /**
     * Passed into the bulk submit call with each request.
     */
    public final boolean autoSubmit;
    public final SubmitConfig config;
    public SubmitCountdownTimer countDownTimer;
    public VisionDatabase database;
    public final androidx.lifecycle.LifecycleOwner lifecycleOwner;
    public ApiClient resultRepository;
    public long timerSeconds;
    /**
     * A single thread, so submissions queue and run one at a time in order.
     */
    private final ExecutorService submitExecutor = Executors.newSingleThreadExecutor();

    public TestSubmitter(Context context, androidx.lifecycle.LifecycleOwner lifecycleHost, SubmitConfig submitConfig, boolean autoSubmit) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(lifecycleHost, "lifecycleOwner");
        this.appContext = context;
        this.lifecycleOwner = lifecycleHost;
        this.config = submitConfig;
        this.autoSubmit = autoSubmit;
        this.timerSeconds = submitConfig.getTimerValue();
        AppComponent appComponent = AppController.appComponent;
        // Needs AppController's component to be set before construction; the API client and the
        // database come from its providers.
        this.resultRepository = appComponent.apiClientProvider.get();
        this.database = appComponent.databaseProvider.get();
        // The timer is created here from the config's seconds converted to milliseconds, but the
        // constructor does not start it.
        this.countDownTimer = new SubmitCountdownTimer(this, 1000 * this.timerSeconds);
    }

    public final VisionDatabase getDatabase() {
        VisionDatabase visionDatabase = this.database;
        if (visionDatabase != null) {
            return visionDatabase;
        }
        // Throws when the database is null, so the return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("database");
        return null;
    }

    public final void submitOnTimeout() {
        androidx.lifecycle.MutableLiveData liveDataHolder = new androidx.lifecycle.MutableLiveData<>();
        // Both observers are bound to the lifecycle owner, so they get updates only while it is
        // active and are removed when it is destroyed.
        liveDataHolder.observe(this.lifecycleOwner, new SubmitObserver(0, this));
        LanvoNoDao flagDao = getDatabase().getTestScoreDao();
        SubmitConfig config = this.config;
        // The same holder is given to the flags observer; SubmitObserver reacts to whatever is set
        // on it.
        flagDao.observeUnsubmittedFlags(config.mid, config.tid, config.pid).observe(this.lifecycleOwner, new QuestionLoadObserver(1, this, liveDataHolder));
    }

    /**
     * Blocking: sends the stored answers not yet sent in one request and marks them sent when the
     * server accepts them. An empty list sends nothing and gives null.
     */
    public final ApiResponse sendStoredAnswers(List<PTResponse> flags) {
        if (flags == null || flags.isEmpty()) {
            return null;
        }
        ApiRequest request = new ApiRequest(ApiRequest.RequestType.POST, new SubmitBulkAnswersCall(this.autoSubmit, this.resultRepository));
        request.params.put("mid", this.config.mid);
        request.params.put("tid", this.config.tid);
        request.params.put("pid", this.config.pid);
        // All flags are serialized into a single JSON parameter.
        request.params.put("arraylist_result", AirItem.toJson(flags));
        ApiResponse response = this.resultRepository.execute(request);
        if (response.success) {
            // MediaTask's default kind marks this test's stored answers as sent
            new MediaTask(this, this.config.mid, this.config.tid, this.config.pid, 0).run();
        }
        // The response is returned whether or not it succeeded; only success triggers the marking.
        return response;
    }

    public final void submitAnswers(PTResponse response) {
        final androidx.lifecycle.MutableLiveData liveDataHolder = new androidx.lifecycle.MutableLiveData<>();
        // ChangeObserver kind 1 observes the holder before the task is queued, and the task gets
        // the same holder.
        liveDataHolder.observe(this.lifecycleOwner, new ChangeObserver(1, this));
        // Each call runs on this submitter's single-thread executor, so the task runs off the calling thread
        // and reports back through the observed holder.
        this.submitExecutor.execute(new ResultTask(5, this, response, liveDataHolder));
    }
}
