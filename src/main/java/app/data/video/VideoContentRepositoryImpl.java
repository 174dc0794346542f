/*
 * Implements VideoContentRepository over an ApiClient. Each one-shot call runs its request block
 * on Dispatchers.IO through withContext, which resumes the caller's continuation with the block's
 * result. observeProgress instead builds a Pager whose factory makes an IxlaliaHomePagingSource
 * over the same client.
 */
package app.data.video;

import kotlin.jvm.internal.Lambda;

import app.api.ApiClient;
import app.api.ApiResponse;
import app.api.IxlaliaCreateTestContinuation;
import app.api.IxlaliaHomeStaticDataFetch;
import app.api.IxlaliaInstructionContinuation;
import app.api.IxlaliaSelectTestContinuation;
import app.api.IxlaliaTAndCContinuation;

import kotlinx.coroutines.BuildersKt;

import kotlin.Pair;

import app.onboarding.IxlaliaIntentData;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

import app.torrador.IxlaliaPersonalisedDto;
import app.torrador.IxlaliaSelectTestDto;
import app.torrador.IxlaliaTakeTest;
import app.torrador.IxlaliaTestHomeDto;

import app.di3.IxlaliaHomePagingSource;

import kotlinx.coroutines.flow.Flow;

public final class VideoContentRepositoryImpl implements VideoContentRepository {

    public final ApiClient dataSource;

    public final IxlaliaHomePagingSource preferences;

    /**
     * contentManager is kept as preferences; the pager is given a new paging source each time it asks.
     */
    public VideoContentRepositoryImpl(ApiClient dataSource, IxlaliaHomePagingSource contentManager) {
        this.dataSource = dataSource;
        this.preferences = contentManager;
    }

    @Override
    public Object fetchCourses(Continuation<? super Pair<IxlaliaSelectTestDto, ApiResponse>> $completion) {
        // The block gets the client and a null continuation; withContext supplies the real one
        // when it starts the block on the IO dispatcher.
        return BuildersKt.withContext(Dispatchers.getIO(), new IxlaliaSelectTestContinuation(dataSource, null), $completion);
    }

    @Override
    public Object fetchSubjects(Continuation<? super Pair<IxlaliaPersonalisedDto, ApiResponse>> $completion) {
        return BuildersKt.withContext(Dispatchers.getIO(), new IxlaliaHomeStaticDataFetch(dataSource, null), $completion);
    }

    @Override
    public Flow<PagingData<IxlaliaTestHomeDto.Test>> observeProgress() {
        // 10 is the page size; every other PagingConfig setting keeps its default.
        PagingConfig config = new PagingConfig(10);
        // Supplies the paging source to the pager
        final class PagingSourceProvider extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                // A new source is made on each invocation because a paging source cannot be reused
                // once it has been invalidated.
                return new IxlaliaHomePagingSource(dataSource);
            }

            public PagingSourceProvider() {
                // Arity 0 tells the Kotlin Lambda base that this function takes no arguments.
                super(0);
            }
        }
        // Pager gets the config, a null initial key and this provider, which it calls whenever it
        // needs a fresh source.
        PagingSourceProvider provider = new PagingSourceProvider();
        // Builds a new pager flow on every call with a PagingConfig of 10 items a page. Callers should collect
        // one flow rather than calling this repeatedly.
        return new Pager(config, null, provider).getFlow();
    }

    @Override
    public Object fetchTitle(Continuation<? super Pair<String, ApiResponse>> $completion) {
        return BuildersKt.withContext(Dispatchers.getIO(), new IxlaliaInstructionContinuation(dataSource, null), $completion);
    }

    @Override
    public Object fetchSubtitle(Continuation<? super Pair<String, ApiResponse>> $completion) {
        return BuildersKt.withContext(Dispatchers.getIO(), new IxlaliaTAndCContinuation(dataSource, null), $completion);
    }

    @Override
    public Object updateItem(IxlaliaIntentData testForm, boolean forceCreate, String mode, Continuation<? super IxlaliaTakeTest> $completion) {
        // Arguments go on in the order form, mode, forceCreate, unlike this method's own parameter
        // order, so keep the two aligned when either signature changes.
        return BuildersKt.withContext(Dispatchers.getIO(), new IxlaliaCreateTestContinuation(dataSource, testForm, mode, forceCreate, null), $completion);
    }
}
