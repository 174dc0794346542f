package com.garritia.selmetro.app.service.retrofit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The backend's Retrofit calls. Each sends the encrypted envelope CryptoHelper builds as its body
 * and gets the sealed reply back as text; ApiClient opens it. Paths are relative to
 * ApiEndpoints.apiBaseUrl.
 */
public interface Api {

    @POST("token")
    Call<String> getToken(@Body String body);

    @POST("livestream/token")
    Call<String> getLiveStreamToken(@Body String body);

    @POST("infographics")
    Call<String> getInfographic(@Body String body);

    @POST("current_affairs")
    Call<String> getCurrentAffairs(@Body String body);

    @POST("current_affairs/home")
    Call<String> getCurrentAffairsHomeScreen(@Body String body);

    @POST("daily_news")
    Call<String> getDailyNews(@Body String body);

    @POST("daily_news/months")
    Call<String> getDailyNewsMonths(@Body String body);

    @POST("discussion/video/details")
    Call<String> getDiscussionVideoDetails(@Body String body);

    @POST("watermark/config")
    Call<String> getViewWatermarkConfig(@Body String body);

    @POST("toppers_talk/channels")
    Call<String> getToppersTalkChannels(@Body String body);

    @POST("classroom/video/bookmarks")
    Call<String> getClassroomVideoBookmarks(@Body String body);

    @POST("doubt/ask")
    Call<String> askDoubt(@Body String body);

    @POST("doubts")
    Call<String> getDoubts(@Body String body);

    @POST("quiz")
    Call<String> getQuiz(@Body String body);

    @POST("quiz/sections")
    Call<String> getQuizSections(@Body String body);

    @POST("section/analysis")
    Call<String> getSectionAnalysis(@Body String body);

    @POST("pt/submit/bulk/answers")
    Call<String> submitBulkAnswersPT(@Body String body);

    @POST("ixlalia/submit/bulk/answers")
    Call<String> submitBulkAnswersIxlalia(@Body String body);

    @POST("ixlalia/home")
    Call<String> getIxlaliaHomeData(@Body String body);

    @POST("ixlalia/home/static")
    Call<String> getIxlaliaHomeStaticData(@Body String body);

    @POST("ixlalia/select/test")
    Call<String> ixlaliaSelectTest(@Body String body);

    @POST("ixlalia/create/test")
    Call<String> ixlaliaCreateTest(@Body String body);

    @POST("ixlalia/instruction")
    Call<String> ixlaliaInstruction(@Body String body);

    @POST("ixlalia/tnc")
    Call<String> ixlaliaTAndC(@Body String body);

    @POST("mentoring/form")
    Call<String> getMentoringForm(@Body String body);

    @POST
    Call<String> submitMentoringForm(@Url String url, @Body String body);
}
