package com.solbera.api;

import com.solbera.model.ResultDetails;
import com.solbera.model.ResultsToday;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.JacksonConverter;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public class MatkaApiManager {

    private static final String BASE_URL =
            System.getProperty("matka.api.url", "http://results-api.example:8444/");

    private static final String RESULTS_URL = BASE_URL + "matka-results";
    private static final String ANALYTICS_URL = BASE_URL + "analytics";
    private static final String GCM_URL = BASE_URL + "gcm";

    private static final RestAdapter resultsRestAdapter = new RestAdapter.Builder()
            .setConverter(new JacksonConverter())
            .setEndpoint(RESULTS_URL)
            .build();

    private static final RestAdapter analyticsRestAdapter = new RestAdapter.Builder()
            .setConverter(new JacksonConverter())
            .setEndpoint(ANALYTICS_URL)
            .build();

    private static final RestAdapter gcmRestAdapter = new RestAdapter.Builder()
            .setConverter(new JacksonConverter())
            .setEndpoint(GCM_URL)
            .build();

    private static final MatkaResultsAPI matkaResultsAPI = resultsRestAdapter.create(MatkaResultsAPI.class);
    private static final MatkaAnalyticsAPI matkaAnalyticsAPI = analyticsRestAdapter.create(MatkaAnalyticsAPI.class);
    private static final MatkaGcmAPI matkaGcmAPI = gcmRestAdapter.create(MatkaGcmAPI.class);

    public interface MatkaResultsAPI {
        @GET("/todays")
        void getResultsToday(@Query("device_id") String deviceId,
                             @Query("apns_id") String apnsId,
                             Callback<ResultsToday> callback);

        @GET("/past")
        void getResultDetails(@Query("device_id") String deviceId,
                              @Query("lotto") String game,
                              Callback<List<ResultDetails>> callback);
    }

    public interface MatkaAnalyticsAPI {
        @POST("/social-share")
        void postSocialShare(@Query("device_id") String deviceId,
                             @Query("share_type") ShareType shareType,
                             Callback<String> callback);

        @POST("/ad-impression")
        void postAdImpression(@Query("device_id") String deviceId,
                              Callback<String> callback);

        @POST("/ad-click")
        void postAdClick(@Query("device_id") String deviceId,
                         Callback<String> callback);
    }

    public interface MatkaGcmAPI {
        @POST("/register")
        void postGcmId(@Query("device_id") String deviceId,
                       @Query("gcm_id") String gcmRegId,
                       Callback<String> callback);
    }

    public void getResultsToday(final String deviceId, final ResultsTodayInterface todayInterface) {
        Callback<ResultsToday> callback = new Callback<ResultsToday>() {
            @Override
            public void success(ResultsToday resultsToday, Response response) {
                // Called when a response is received and can be parsed into type T
                todayInterface.success(resultsToday);
            }

            @Override
            public void failure(RetrofitError error) {
                // Called if there was a problem executing the request or processing the response
                todayInterface.failure(error);
            }
        };

        // API call to return ResultsToday
        String apnsId = "Testing";
        matkaResultsAPI.getResultsToday(deviceId, apnsId, callback);
    }

    public void getDetailResults(String deviceId, String lottoName, final ResultsDetailsInterface pastInterface) {
        Callback<List<ResultDetails>> callback = new Callback<List<ResultDetails>>() {
            @Override
            public void success(List<ResultDetails> resultsPast, Response response) {
                // Called when a response is received and can be parsed into type T
                pastInterface.success(resultsPast);
            }

            @Override
            public void failure(RetrofitError error) {
                // Called if there was a problem executing the request or processing the response
                pastInterface.failure(error);
            }
        };

        // API call to return List<ResultDetails>
        matkaResultsAPI.getResultDetails(deviceId, lottoName, callback);
    }

    public void postSocialShare(String deviceId, ShareType shareType) {
        matkaAnalyticsAPI.postSocialShare(deviceId, shareType, new Callback<String>() {
            @Override
            public void success(String body, Response response) {
                // Called when a response is received and can be parsed into type T
            }

            @Override
            public void failure(RetrofitError error) {
                // Called if there was a problem executing the request or processing the response
            }
        });
    }

    public void postAdClick(String deviceId) {
        matkaAnalyticsAPI.postAdClick(deviceId, new Callback<String>() {
            @Override
            public void success(String body, Response response) {
                // Called when a response is received and can be parsed into type T
            }

            @Override
            public void failure(RetrofitError error) {
                // Called if there was a problem executing the request or processing the response
            }
        });
    }

    public void postAdImpression(String deviceId) {
        matkaAnalyticsAPI.postAdImpression(deviceId, new Callback<String>() {
            @Override
            public void success(String body, Response response) {
                // Called when a response is received and can be parsed into type T
            }

            @Override
            public void failure(RetrofitError error) {
                // Called if there was a problem executing the request or processing the response
            }
        });
    }

    public void postGcmId(String deviceId, String gcmRegId) {
        matkaGcmAPI.postGcmId(deviceId, gcmRegId, new Callback<String>() {
            @Override
            public void success(String body, Response response) {
                // Called when a response is received and can be parsed into type T
            }

            @Override
            public void failure(RetrofitError error) {
                // Called if there was a problem executing the request or processing the response
            }
        });
    }

    public interface ResultsTodayInterface {
        void success(ResultsToday results);

        void failure(RetrofitError error);
    }

    public interface ResultsDetailsInterface {
        void success(List<ResultDetails> results);

        void failure(RetrofitError error);
    }
}
