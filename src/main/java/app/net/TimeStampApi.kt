/*
 * Declares a suspending request for a timestamp string, with the product id and channel placed
 * into the path.
 */
package app.net

import retrofit2.http.GET
import retrofit2.http.Path

interface  TimeStampApi{

    @GET("tool-appbase-service/open/common/getTimeStamp/prdId={prdId}/{channel}")
    suspend fun getTimeStamp(@Path("prdId")prdId : String,@Path("channel")channel:String):BaseResp<String>

}
