package tv.miroro.playsdklib.constants;

import org.json.JSONObject;

/**
 * All methods run on the thread that created CSHttpCreator. onStart always comes before onSuccess
 * or onFailure.
 */
public interface OkHttpHandler {
	/**
	 * Fired when the request is started, override to handle in your
	 * own code
	 */
	public void onStart();
	
	/**
	 * Fired when the request succeeds, override to handle in your own code
	 */
	void onSuccess(JSONObject response);

	/**
	 * Fired when a request fails and cannot be completed, override to
	 * handle in your own code
	 * 
	 * @param errorCode
	 *            the error statusCode, if available, otherwise ERROR_UNKNOW
	 * @param errorMsg
	 *            the error message, may be null
	 */
	void onFailure(final int errorCode, final String errorMsg);
}
