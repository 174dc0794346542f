/*
 * Base view model for paged lists that exposes results through liveData and shares one PageBuffer
 * with its subclasses. Subclasses build the request for a page from that buffer and a Bundle, and
 * loadData runs the load on a background thread.
 */
package app.paging2;

import android.app.Application;
import android.os.Bundle;

import app.player4.SessionErrorTask;

import app.api.ApiResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public abstract class PagedViewModel<DataClass, LiveData> extends AndroidViewModel {
    public final PageBuffer<DataClass> buffer;
    public final MutableLiveData<LiveData> liveData;

    public PagedViewModel(Application application) {
        super(application);
        this.liveData = new MutableLiveData<>();
        this.buffer = new PageBuffer<>();
    }

    public abstract ApiResponse createRequest(PageBuffer<DataClass> pageBuffer, Bundle bundle);

    public final void loadData(Bundle bundle) {
        // Set before the task is queued, so the flag is already true when the background thread
        // starts.
        this.buffer.loading = true;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new SessionErrorTask(12, this, bundle));
        // shutdown still runs the queued task but accepts no new ones, so each call's executor
        // ends after its one task.
        executor.shutdown();
    }
}
