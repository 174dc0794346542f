/*
 * Declares the data calls behind the video content screens as Kotlin suspend functions seen from
 * Java: each takes a Continuation and returns Object. The four fetches each yield a payload paired
 * with its ApiResponse, and observeProgress exposes a paged Flow of tests.
 */
package app.data.video;

import app.api.ApiResponse;

import kotlin.Pair;

import app.onboarding.IxlaliaIntentData;

import androidx.paging.PagingData;

import kotlin.coroutines.Continuation;

import app.torrador.IxlaliaPersonalisedDto;
import app.torrador.IxlaliaSelectTestDto;
import app.torrador.IxlaliaTakeTest;
import app.torrador.IxlaliaTestHomeDto;

import kotlinx.coroutines.flow.Flow;

public interface VideoContentRepository {
    Flow<PagingData<IxlaliaTestHomeDto.Test>> observeProgress();

    Object fetchCourses(Continuation<? super Pair<IxlaliaSelectTestDto, ApiResponse>> continuation);

    Object fetchSubjects(Continuation<? super Pair<IxlaliaPersonalisedDto, ApiResponse>> continuation);

    Object fetchTitle(Continuation<? super Pair<String, ApiResponse>> continuation);

    Object fetchSubtitle(Continuation<? super Pair<String, ApiResponse>> continuation);

    Object updateItem(IxlaliaIntentData testForm, boolean forceCreate, String mode, Continuation<? super IxlaliaTakeTest> continuation);
}
