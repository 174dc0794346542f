package app.data.video;

import app.ui.compose.o_2;

import app.api.ApiClient;
import api.ApiResponse;
import app.api.IxlaliaCreateTestContinuation;
import app.api.IxlaliaHomeStaticDataFetch;
import app.api.IxlaliaInstructionContinuation;
import app.api.IxlaliaSelectTestContinuation;
import app.api.IxlaliaTAndCContinuation;

import b0.j;

import nn.k_2;

import app.onboarding.IxlaliaIntentData;

import app.paging.h2_2;
import app.paging.j1_2;
import app.paging.k1_2;
import app.paging.l1_2;
import app.paging.m1_2;
import app.paging.n0_2;

import qq.o0;

import rn.d_2;

import app.torrador.IxlaliaPersonalisedDto;
import app.torrador.IxlaliaSelectTestDto;
import app.torrador.IxlaliaTakeTest;
import app.torrador.IxlaliaTestHomeDto;

import app.di3.IxlaliaHomePagingSource;

import tq.f_2;

/**
 * Each call creates a new request task over the shared ApiClient, so no request state carries over
 * between calls.
 */
public final class VideoContentRepositoryImpl implements VideoContentRepository {

    public final ApiClient dataSource;

    public final IxlaliaHomePagingSource preferences;

    /**
     * contentManager is kept as preferences and is the only paging source ever given to the pager.
     */
    public VideoContentRepositoryImpl(ApiClient dataSource, IxlaliaHomePagingSource contentManager) {
        this.dataSource = dataSource;
        this.preferences = contentManager;
    }

    @Override
    public Object fetchCourses(d_2<? super k_2<IxlaliaSelectTestDto, ApiResponse>> $completion) {
        return j.w1(o0.b, new IxlaliaSelectTestContinuation(dataSource, null), $completion);
    }

    @Override
    public Object fetchSubjects(d_2<? super k_2<IxlaliaPersonalisedDto, ApiResponse>> $completion) {
        return j.w1(o0.b, new IxlaliaHomeStaticDataFetch(dataSource, null), $completion);
    }

    @Override
    public f_2<m1_2<IxlaliaTestHomeDto.Test>> observeProgress() {
        l1_2 config = new l1_2();
        // Supplies the paging source to the pager
        final class PagingSourceProvider extends o_2 implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                return preferences;
            }

            public PagingSourceProvider() {
                super(0);
            }
        }
        PagingSourceProvider provider = new PagingSourceProvider();
        // Builds a new pager flow on every call with a default l1_2 config. Callers should collect
        // one flow rather than calling this repeatedly.
        return new n0_2<>((Object) provider instanceof h2_2 ? new j1_2(provider) : new k1_2(provider, null), null, config).f;
    }

    @Override
    public Object fetchTitle(d_2<? super k_2<String, ApiResponse>> $completion) {
        return j.w1(o0.b, new IxlaliaInstructionContinuation(dataSource, null), $completion);
    }

    @Override
    public Object fetchSubtitle(d_2<? super k_2<String, ApiResponse>> $completion) {
        return j.w1(o0.b, new IxlaliaTAndCContinuation(dataSource, null), $completion);
    }

    @Override
    public Object updateItem(IxlaliaIntentData testForm, boolean forceCreate, String mode, d_2<? super IxlaliaTakeTest> $completion) {
        // The task takes mode before forceCreate, the reverse of this method's order. Keep that
        // order when editing.
        return j.w1(o0.b, new IxlaliaCreateTestContinuation(dataSource, testForm, mode, forceCreate, null), $completion);
    }
}
