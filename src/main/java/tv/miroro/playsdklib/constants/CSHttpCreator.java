/*
 * Builds signed form requests, sends them asynchronously through OkHttp, and hands the results to
 * an OkHttpHandler on the thread that created this object. httpGet and httpPost take varargs
 * key/value pairs, add fixed SDK, app and user fields, and sign them with an MD5 over the app
 * secret plus the encoded fields. GET appends the signed fields to the URL, and POST sends them as
 * a form body. An OkHttpCallback queues an onStart message when it is built, then a success or
 * failure message when OkHttp answers, and mHandler dispatches each message to the handler.
 */
package tv.miroro.playsdklib.constants;

import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.params.FormParams;
import tv.miroro.playsdklib.support.IdentifierStore;
import tv.miroro.playsdklib.support.Logger;
import tv.miroro.playsdklib.support.Md5Digest;
import tv.miroro.playsdklib.support.SdkUtils;

public class CSHttpCreator {
    /**
     * Sent as _appkey on every signed request, while _xappkey carries the configured app key.
     */
    public  static final String APPKEY = "CSAndroidSDK";
	private static final String TAG = "CSHttpCreator";

	/**
	 * Used only as the connect timeout, in milliseconds (20000 = 20 s), so read and write timeouts
	 * keep OkHttp's defaults.
	 */
	private static final int HTTP_TIME_OUT = 20000;
	public static final int MSG_ON_START =   1;
	public static final int MSG_ON_RESPONSE =   2;
	public static final int MSG_ON_FAILURE =    3;

	/**
	 * Error code reported when OkHttp fails before any HTTP status exists.
	 */
	public static final int ERROR_UNKNOW = 1;

	private  OkHttpClient mHttpClient;

	/**
	 * Each message payload pairs the caller's handler with its event data, so one Handler can
	 * serve many requests in flight.
	 */
	public static class OnStartObj {
		public OkHttpHandler handler;
	}

	public static class OnSuccessObj {
		public OkHttpHandler handler;
		public String result;
	}

	public static class OnFailureObj {
		public OkHttpHandler handler;
		public int	mErrorCode;
		public String	mErrorMessage;
	}

	/**
	 * Built without a Looper argument, so it binds to the Looper of the thread that constructs
	 * CSHttpCreator, which must have one; every OkHttpHandler callback therefore runs on that
	 * thread, not on OkHttp's worker thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_ON_START:
					if (msg.obj != null && (msg.obj instanceof OnStartObj)) {
						OnStartObj onStartObj = (OnStartObj) msg.obj;
						if ( onStartObj != null && onStartObj.handler != null) {
							onStartObj.handler.onStart();
						}
					}
					break;
				case MSG_ON_RESPONSE:
					if (msg.obj != null && (msg.obj instanceof OnSuccessObj)) {
						OnSuccessObj onSuccessObj = (OnSuccessObj) msg.obj;
						JSONObject result = null;
						// A body that is not a JSON object, such as the text ok, is wrapped as
						// {"_t":"ok"}, and the finally block still calls onSuccess with whichever
						// object was built.
						try {
							result = new JSONObject(onSuccessObj.result);
						} catch(Exception e) {
							e.printStackTrace();
							result = new JSONObject();
							try {
								result.put("_t", onSuccessObj.result);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						} finally {
							if ( onSuccessObj.handler != null) {
								onSuccessObj.handler.onSuccess(result);
							}
						}
					}
					break;
				case MSG_ON_FAILURE:
					if (msg.obj != null && (msg.obj instanceof  OnFailureObj)) {
						OnFailureObj onFailureObj = (OnFailureObj) msg.obj;
						if ( onFailureObj.handler != null) {
							// OkHttpCallback never fills mErrorMessage, so errorMsg always arrives
							// as null.
							onFailureObj.handler.onFailure(onFailureObj.mErrorCode, onFailureObj.mErrorMessage);
						}
					}

					break;
			}
		}
	};

	/**
	 * Initialize an HTTP client.
	 */
	public CSHttpCreator() {
		// The one client is reused for every call made on this instance.
		mHttpClient = new OkHttpClient();
		mHttpClient.setConnectTimeout(HTTP_TIME_OUT, TimeUnit.MILLISECONDS);
	}
	
    /**
     * params organization, sign creator
     */
    private RequestBody makeRequestBody(String url, Object... paramsList) {
        // Reads paramsList as key, value, key, value; an odd length would index past the end, so
        // callers check for an even length first. String.valueOf turns a null value into the text
        // null.
        int length = paramsList.length;
        FormParams params = new FormParams();
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (int i=0; i< length; i+=2) {
            String key = String.valueOf(paramsList[i]);
            String val = String.valueOf(paramsList[i+1]);
            // Rejected values are logged and left out of both the body and the signature, so the
            // two stay in step.
            if (SdkUtils.isNullOrEmpty(val)) {
                Logger.error(TAG, key + " is empty!");
                continue;
            }
            params.add(key, val);
            builder.add(key, val);
        }

        // Each fixed field goes into both builder and params, so the signed text matches what is
        // sent.
        builder.add("_sdkVersion", MiroRoTVLib.instance().getMiroroSDKVersion());
        params.add("_sdkVersion", MiroRoTVLib.instance().getMiroroSDKVersion());

        builder.add("_identifier", IdentifierStore.getInstance().identifier);
        params.add("_identifier", IdentifierStore.getInstance().identifier);

        builder.add("_xappkey", MiroRoTVLib.instance().mConfigParam.mAppkey);
        params.add("_xappkey", MiroRoTVLib.instance().mConfigParam.mAppkey);

        builder.add("_appkey", APPKEY);
        params.add("_appkey", APPKEY);

        // User id and token are added only when they are set, so a request with no user carries
        // neither.
        CSAppUserInfo userInfo = MiroRoTVLib.instance().mUserInfo;
        if (userInfo != null) {
            if(userInfo.mUserID != null) {
                builder.add("_openUid", userInfo.mUserID);
                params.add("_openUid", userInfo.mUserID);
            }

            if (userInfo.mUserToken != null) {
                builder.add("_accessToken", userInfo.mUserToken);
                params.add("_accessToken", userInfo.mUserToken);
            }
        }

        // The signature is the hex MD5 of the app secret followed by the encoded fields; it is
        // added to the body only after encoding, so _sign does not cover itself.
        String urlParams = params.encode();
        String sign = Md5Digest.hexDigest(MiroRoTVLib.instance().mConfigParam.mAppSecret + urlParams);
        builder.add("_sign", sign);
        if(!url.contains("chat/get.htm")) {
            Logger.debug(TAG, "URL = " + url);
        }

        return builder.build();
    }

    /**
     * Same signing scheme as makeRequestBody, but it returns the FormParams with _sign appended,
     * for use as a GET query string.
     */
    private FormParams makeParam(String url, Object... paramsList) {
        int length = paramsList.length;
        FormParams params = new FormParams();
        for (int i=0; i< length; i+=2) {
            String key = String.valueOf(paramsList[i]);
            String val = String.valueOf(paramsList[i+1]);
            if(SdkUtils.isNullOrEmpty(val)) {
                Logger.error(TAG, key + " is empty!");
                continue;
            }

            params.add(key, val);
        }

        params.add("_sdkVersion", MiroRoTVLib.instance().getMiroroSDKVersion());
        params.add("_appkey", APPKEY);
        params.add("_xappkey", MiroRoTVLib.instance().mConfigParam.mAppkey);
        params.add("_identifier", IdentifierStore.getInstance().identifier);

        CSAppUserInfo userInfo = MiroRoTVLib.instance().mUserInfo;
        if ( userInfo != null) {
            String openUid = userInfo.mUserID;
            if(openUid != null) {
                params.add("_openUid", openUid);
            }

            String token = userInfo.mUserToken;
            if (token != null) {
                params.add("_accessToken",token);
            }
        }

        String urlParams = params.encode();
        String sign = Md5Digest.hexDigest(MiroRoTVLib.instance().mConfigParam.mAppSecret + urlParams);
        // Added after encode, so the signature covers every field except itself.
        params.add("_sign", sign);

        if(!url.contains("chat/get.htm")) {
            Logger.debug(TAG, "URL = " + url);
        }
        return params;
    }

	public void httpGet(String url, final OkHttpHandler okHttpHandler, Object... paramsList) {
		try {
			// With no pairs the URL is requested unchanged and unsigned; with pairs the encoded,
			// signed fields are appended to url as they are, with no separator added here.
			if (paramsList.length > 0) {
				final int length = paramsList.length;
				if (length % 2 != 0) {
					throw new IllegalArgumentException("Supplied arguments must be even");
				}
                url += makeParam(url, paramsList).encode();
			}
			httpGetInternal(url, HTTP_TIME_OUT, okHttpHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void httpPost(String url, final OkHttpHandler okHttpHandler, Object... paramsList) {
        try {
            Logger.debug(TAG, "httpPost " + url);
            final int length = paramsList.length;
            // With no pairs nothing is sent and the handler is never called.
            if (length > 0) {
                if (length % 2 != 0) {
                    throw new IllegalArgumentException("Supplied arguments must be even");
                }

                RequestBody requestBody = makeRequestBody(url, paramsList);
                httpPostInternal(url, requestBody, HTTP_TIME_OUT, okHttpHandler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    private void httpGetInternal(final String url, final int timeout, final OkHttpHandler okHttpHandler) throws Exception {
        // The constructor always sets mHttpClient, so the timeout argument matters only if this
        // field is null.
        if ( mHttpClient == null ) {
            mHttpClient = new OkHttpClient();
            mHttpClient.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        }

        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue returns at once; results arrive later through OkHttpCallback and mHandler.
        mHttpClient.newCall(request).enqueue(new OkHttpCallback(okHttpHandler));
    }

    private void httpPostInternal(final String url, final RequestBody postData, final int timeout, final OkHttpHandler okHttpHandler) throws Exception {
        if ( mHttpClient == null ) {
            mHttpClient = new OkHttpClient();
            mHttpClient.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        }

        Request request = new Request.Builder()
                .url(url)
                .post(postData)
                .build();
        mHttpClient.newCall(request).enqueue(new OkHttpCallback(okHttpHandler));
    }

	private class OkHttpCallback implements com.squareup.okhttp.Callback{

		private OkHttpHandler mOkHttpHandler;

		public OkHttpCallback( OkHttpHandler okHandler) {
			super();
			mOkHttpHandler = okHandler;

			// Posted from the constructor, before enqueue runs, so onStart comes ahead of success
			// or failure in the Handler's FIFO queue.
			Message msg = mHandler.obtainMessage();
			msg.what = MSG_ON_START;
			OnStartObj onStartObj = new OnStartObj();
			onStartObj.handler = mOkHttpHandler;
			msg.obj = onStartObj;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(Request request, IOException e) {
			// The IOException is dropped, and the handler sees errorCode ERROR_UNKNOW (1) with a
			// null message.
			Message msg = mHandler.obtainMessage();
			msg.what = MSG_ON_FAILURE;
			OnFailureObj failureObj = new OnFailureObj();
			failureObj.mErrorCode = ERROR_UNKNOW;
			failureObj.handler = mOkHttpHandler;
			msg.obj = failureObj;
			mHandler.sendMessage(msg);
		}

		@Override
		public void onResponse(Response response) throws IOException {
			// Only status 200 counts as success; any other status, for example 204 or 404, becomes
			// onFailure with that status as errorCode.
			if (response.code() == 200) {
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_ON_RESPONSE;
				OnSuccessObj successObj = new OnSuccessObj();
				// The whole body is read here on OkHttp's thread, so the handler thread only
				// parses text.
				successObj.result = response.body().string();
				successObj.handler = mOkHttpHandler;
				msg.obj = successObj;
				mHandler.sendMessage(msg);
			} else {
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_ON_FAILURE;
				OnFailureObj failureObj = new OnFailureObj();
				failureObj.mErrorCode = response.code();
				// The unread error body is closed so that the connection is released.
				response.body().close();
				failureObj.handler = mOkHttpHandler;
				msg.obj = failureObj;
				mHandler.sendMessage(msg);
			}
		}
	}
}
