/*
 * Declares Retrofit service interfaces, each with one getCall method, which
 * RetrofitUtils.createApi turns into working objects. Each @POST path is relative to the base URL
 * set there. Form calls send named fields, and setUserInfo adds the entries of its map as extra
 * fields. uploadUserPortrait sends text parts plus one file part.
 */
package org.selrivo.net;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Client API calls, one interface each, posted under the client API base URL.
 */
public class CallUtils {

	public interface getAboutUs {
		@FormUrlEncoded
		@POST("getAboutUs")
		Call<ResponseBody> getCall(@Field("platformId") String platformId);
	}

	public interface setUserInfo {
		@FormUrlEncoded
		@POST("setUserInfo")
		Call<ResponseBody> getCall(@Field("userToken") String userToken, @Field("installId") String installId,
				@FieldMap Map<String, String> values);
	}

	public interface uploadUserPortrait {
		@Multipart
		@POST("uploadUserPortrait")
		Call<ResponseBody> getCall(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);
	}
}
