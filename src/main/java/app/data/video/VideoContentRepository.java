package app.data.video;

import api.ApiResponse;

import nn.k_2;

import app.onboarding.IxlaliaIntentData;

import app.paging.m1_2;

import rn.d_2;

import app.torrador.IxlaliaPersonalisedDto;
import app.torrador.IxlaliaSelectTestDto;
import app.torrador.IxlaliaTakeTest;
import app.torrador.IxlaliaTestHomeDto;

import tq.f_2;

/**
 * Loads test data for the video screens. observeProgress streams paged tests. Every other method
 * delivers its result through its last parameter.
 */
public interface VideoContentRepository {
    f_2<m1_2<IxlaliaTestHomeDto.Test>> observeProgress();

    Object fetchCourses(d_2<? super k_2<IxlaliaSelectTestDto, ApiResponse>> continuation);

    Object fetchSubjects(d_2<? super k_2<IxlaliaPersonalisedDto, ApiResponse>> continuation);

    Object fetchTitle(d_2<? super k_2<String, ApiResponse>> continuation);

    Object fetchSubtitle(d_2<? super k_2<String, ApiResponse>> continuation);

    /**
     * forceCreate and mode are handed unchanged to the create-test request.
     */
    Object updateItem(IxlaliaIntentData testForm, boolean forceCreate, String mode, d_2<? super IxlaliaTakeTest> continuation);
}
