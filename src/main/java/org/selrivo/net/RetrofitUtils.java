/*
 * Builds Retrofit services and runs their calls without blocking the caller. createApi gives each
 * service a new OkHttp client with one timeout for connect, read and write. The base URL comes
 * from a system property when it is set, which the tests use to point the app at a local server.
 * Request enqueues a call and turns every outcome into one Message for the caller's Handler. The
 * part builders feed multipart calls.
 */
package org.selrivo.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.selrivo.DebugLog;

public class RetrofitUtils {
	/** System property that, when set, replaces the client API base URL. */
	public static final String BASE_URL_SETTING = "wsy.api.baseurl";

	public static <T> T createApi(Context context, Class<T> service) {
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(NetConfiguration.TIMEOUT, TimeUnit.MILLISECONDS)
				.readTimeout(NetConfiguration.TIMEOUT, TimeUnit.MILLISECONDS)
				.writeTimeout(NetConfiguration.TIMEOUT, TimeUnit.MILLISECONDS)
				.build();
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(System.getProperty(BASE_URL_SETTING, NetConfiguration.server_api_baseurl))
				.client(client)
				.build();
		return retrofit.create(service);
	}

	/**
	 * Sends the call and hands the handler one Message whose data holds type, state (0 ok, 1 no
	 * answer or a non-2xx one) and content (the body text).
	 */
	public static void Request(Context context, final int type, Call<ResponseBody> call, final Handler handler) {
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				// The state starts as an error and becomes OK only after the body has been read. A
				// non-2xx reply, or a failure while reading the body, therefore still reports an
				// error with empty content.
				int state = NetConfiguration.NET_RESULT_ERROR_SERVER;
				String content = "";
				try {
					if (response.isSuccessful()) {
						content = response.body().string();
						state = NetConfiguration.NET_RESULT_OK;
					}
				} catch (Exception e) {
					DebugLog.e(e.toString());
				}
				// send runs on every response path, so the handler always gets exactly one message
				// per call.
				send(handler, type, state, content);
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				send(handler, type, NetConfiguration.NET_RESULT_ERROR_SERVER, "");
			}
		});
	}

	private static void send(Handler handler, int type, int state, String content) {
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("type", type);
		data.putInt("state", state);
		data.putString("content", content);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	public static MultipartBody.Part prepareFilePart(String name, String path) {
		File file = new File(path);
		RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
		return MultipartBody.Part.createFormData(name, file.getName(), body);
	}

	public static RequestBody createPartFromString(String value) {
		return RequestBody.create(MediaType.parse("text/plain"), value);
	}
}
