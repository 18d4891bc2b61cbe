/*
 * Retrofit endpoint that GETs ads_api_master.php with an app query parameter and returns the
 * untyped response body.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("ads_api_master.php?")
    Call<Object> getAdId(@Query("app") String packag_nme);

}
