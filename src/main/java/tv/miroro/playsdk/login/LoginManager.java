/*
 * Signs a user in either with a username and password or with an external account id and token,
 * keeps the parsed LiveRoom as the current session, and passes its token to the shared MiroRoTVLib
 * instance. Both paths parse the network reply with ResponseParser, store the data, and hand the
 * raw reply to the caller's handler before clearing that handler. UI feedback goes through a
 * private Handler using coded messages, each posted 50 ms later: 13 shows a spinner, and 11 and 12
 * dismiss it after success or failure. The mOpenLogin flag, set at the start of each call, decides
 * which toasts appear.
 */
package tv.miroro.playsdk.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.Toast;

import org.json.JSONObject;

import tv.miroro.playsdk.R;
import tv.miroro.playsdk.constants.LiveRoom;
import tv.miroro.playsdk.parser.ResponseParser;
import tv.miroro.playsdk.util.KasUtil;
import tv.miroro.playsdk.util.Logger;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.OkHttpHandler;
import tv.miroro.playsdklib.constants.ParserRet;

public class LoginManager
{
	/**
	 * Created lazily by getInstance, but the constructor is public, so a separately built instance
	 * keeps its own session state.
	 */
	private static LoginManager instance = null;
	/**
	 * Context from the most recent login call; LoginHandler uses it for toasts and dialogs, so it
	 * must be set before any message is handled.
	 */
	private Context m_context = null;
	private LiveRoom mUserData = null;
	private String mOpenUid = null;
	private LoginHandler m_handler = null;
	/**
	 * Set by login; it is called once on success and then nulled, and failure paths only null it.
	 */
	private OkHttpHandler mUserLogin_handler = null;
	private ProgressDialog m_progressDialog = null;
	/**
	 * True during openLogin and false during login; LoginHandler reads it to avoid a second
	 * success toast and to show failure toasts only for open login.
	 */
	private boolean mOpenLogin = false;
	/**
	 * Set by openLogin and called once on a successful reply, then nulled.
	 */
	private OkHttpHandler mRequest_handler = null;
	
	public LoginManager()
	{
		Logger.debug("LoginManager", "LoginManager<-----");
		// Handler() without a Looper binds to the constructing thread's Looper, so messages run on
		// whichever thread first triggers construction, and that thread must have a Looper.
		m_handler = new LoginHandler();
		Logger.debug("LoginManager", "LoginManager----->");
	}
	public static LoginManager getInstance()
	{
		if(instance == null)
		{
			Logger.error("LoginManager", "LoginManager instance is null!!");
			instance = new LoginManager();
		}
		return instance;
	}
	

	//我们的登录
	public void login(String usr, String pwd, OkHttpHandler handler, Context context)
	{
		m_context = context;
		mUserLogin_handler = handler;
		// Cleared before loginByMiroRo so that the spinner message 13 is posted and case 11 shows
		// the success toast.
		mOpenLogin = false;
		loginByMiroRo(usr, pwd);
	}

	//为我们登录
	public void openLogin(Context context, OkHttpHandler handler, String openUid, String oauthToken, String extraInfo)
	{
		Logger.debug("LoginManager", "openLogin");
		m_context = context;
		mOpenLogin = true;
		mOpenUid = openUid;
		mRequest_handler = handler;
		MiroRoTVLib.instance().openLogin(new OkHttpHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(JSONObject rspObject) {
				if(rspObject != null)
				{
					ParserRet pRet = ResponseParser.parse(rspObject, true);
					LiveRoom data = (LiveRoom) pRet.mData;
					if(pRet.mRc == 0 && data != null)
					{
						// Open login shows its success toast here; case 11 skips its own toast
						// because mOpenLogin is true, so it does not appear twice.
						Toast.makeText(context, context.getString(R.string.cstv_um_succeed_login), Toast.LENGTH_SHORT).show();
						Logger.debug("LoginManager", "login succeed");
						mUserData = data;
						MiroRoTVLib.instance().setToken(mUserData.token);
						if (m_handler != null)
						{
							Message message = m_handler.obtainMessage(11);
							m_handler.sendMessageDelayed(message, 50);
						}
						
						if(mUserLogin_handler != null)
						{
							Logger.debug("LoginManager", "mUserLogin_handler != null");
							// Each caller handler is invoked at most once and then nulled, so a
							// later reply cannot reach a stale callback.
							mUserLogin_handler.onSuccess(rspObject);
							mUserLogin_handler = null;
						}
						
						if(mRequest_handler != null)
						{
							Logger.debug("LoginManager", "mRequest_handler != null");
							mRequest_handler.onSuccess(rspObject);
							mRequest_handler = null;
						}
						
						// The verify page opens only when verifyState equals 1, and it receives the
						// openUid from this call.
						if(data.verifyState == 1)
							KasUtil.openVerifyPage(context, mOpenUid);
					}
					else
					{
						Logger.error("LoginManager", "login failed");
						if (m_handler != null)
						{
							Message message = m_handler.obtainMessage(12);
							// The server's message travels in obj so that case 12 can show it as
							// the toast text.
							message.obj = pRet.mMessage;
							m_handler.sendMessageDelayed(message, 50);
						}
						
						// On failure the caller's handler receives no onFailure call; it is only
						// dropped.
						mUserLogin_handler = null;
					}
				}
				else
				{
					if (m_handler != null)
					{
						Message message = m_handler.obtainMessage(12);
						m_handler.sendMessageDelayed(message, 50);
					}
					
					mUserLogin_handler = null;
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				// A transport failure is treated like a null reply: message 12 has no obj, so open
				// login shows the default failure string.
				if (m_handler != null)
				{
					Message message = m_handler.obtainMessage(12);
					m_handler.sendMessageDelayed(message, 50);
				}
				
				mUserLogin_handler = null;
			}
		}, openUid, oauthToken, extraInfo);
	}
	
	/**
	 * True from a successful reply or setUserData until clearUserData runs, which includes any
	 * handled failure message 12.
	 */
	public boolean isLoggedIn()
	{
		if (mUserData != null)
			return true;
		else
			return false;
	}
	
	public void clearUserData()
	{
		mUserData = null;
	}
	
	public LiveRoom getUserData()
	{
		return mUserData;
	}
	
	public void setUserData(LiveRoom data)
	{
		mUserData = data;
	}
	
	public String getOpenUid()
	{
		return mOpenUid;
	}
	
	/**
	 * Runs the UI side of login and logout by message code: 13 and 15 open a spinner, 11, 12, 16
	 * and 17 dismiss it and may toast.
	 */
	private class LoginHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 11: // login confirmed
				if (m_progressDialog != null)
				{
					m_progressDialog.dismiss();
				}
				
				if (mUserData != null  && !mOpenLogin)
				{
					if (mUserData != null)
					{
						Toast.makeText(m_context, R.string.cstv_um_succeed_login, Toast.LENGTH_SHORT).show();
						Logger.debug("LoginManager", "login success1");
					}
				}
				
				break;
			
			case 12: // login failed
				if (m_progressDialog != null)
				{
					m_progressDialog.dismiss();
				}
				
				// Password-login failures show no toast here; only open login reports the server
				// message or the default failure text.
				if(mOpenLogin)
				{
					if(msg.obj != null)
						Toast.makeText(m_context, (String)msg.obj, Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(m_context, R.string.cstv_um_fail_login, Toast.LENGTH_SHORT).show();
				}
				
				// This also drops an earlier session. If a user is logged in and a later attempt
				// fails, isLoggedIn returns false afterwards.
				clearUserData();

				break;
				
			case 13: // logging in
				// ProgressDialog needs an Activity window. With any other context no dialog is
				// made and the field is nulled, so later dismiss calls skip it.
				if(m_context instanceof Activity)
				{
					m_progressDialog = new ProgressDialog(m_context);
					if (m_progressDialog != null)
					{
						m_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						m_progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						m_progressDialog.setMessage(m_context.getText(R.string.cstv_um_logining));
						m_progressDialog.setCancelable(true);
						m_progressDialog.show();
					}
				}
				else
					m_progressDialog = null;
				break;
				
			case 15: // logging out
				if(m_context instanceof Activity)
				{
					m_progressDialog = new ProgressDialog(m_context);
					if (m_progressDialog != null)
					{
						m_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						m_progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						m_progressDialog.setMessage(m_context.getText(R.string.cstv_login_out_ing));
						m_progressDialog.setCancelable(true);
						m_progressDialog.show();
					}
				}
				else
					m_progressDialog = null;
				break;
				
			case 16: // logout succeeded
				// Dismisses the spinner that case 15 opened.
				if (m_progressDialog != null)
				{
					m_progressDialog.dismiss();
				}
				Toast.makeText(m_context, R.string.cstv_um_logout_successful, Toast.LENGTH_SHORT).show();
				break;
				
			case 17: // logout failed
				if (m_progressDialog != null)
				{
					m_progressDialog.dismiss();
				}
				Toast.makeText(m_context, R.string.cstv_um_logout_fail, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}


	private void loginByMiroRo(final String usr, final String pwd)
	{
		Logger.debug("LoginManager", "loginByMiroRo");
		// Message 13 is posted only for password login, so open login runs without a spinner.
		if(m_handler!=null && !mOpenLogin)
		{
			Message message = m_handler.obtainMessage(13);
			m_handler.sendMessageDelayed(message, 50);
		}
		
		// getDeviceId needs the READ_PHONE_STATE permission; a null id is sent as an empty string.
		TelephonyManager tm = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei == null) {
			imei = "";
		}
		
		MiroRoTVLib.instance().loginMiroRo(new OkHttpHandler() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(JSONObject rspObject) {
				if (rspObject != null)
				{
					ParserRet pRet = ResponseParser.parse(rspObject, true);
					LiveRoom data = (LiveRoom) pRet.mData;
					if (pRet.mRc == 0 && data != null)
					{
						Logger.debug("LoginManager", "login succeed");
						// The session is stored before the handlers run, so isLoggedIn is already
						// true inside their callbacks.
						mUserData=data;
						// After this, loginPassword and username hold pwd and usr exactly as given.
						mUserData.loginPassword=pwd;
						mUserData.username=usr;
						MiroRoTVLib.instance().setToken(mUserData.token);
						if (m_handler != null)
						{
							Message message = m_handler.obtainMessage(11);
							m_handler.sendMessageDelayed(message, 50);
						}
						
						if(mUserLogin_handler != null)
						{
							Logger.debug("LoginManager", "mUserLogin_handler != null");
							mUserLogin_handler.onSuccess(rspObject);
							mUserLogin_handler = null;
						}
						
						if(mRequest_handler != null)
						{
							Logger.debug("LoginManager", "mRequest_handler != null");
							mRequest_handler.onSuccess(rspObject);
							mRequest_handler = null;
						}
						
					}
					else
					{
						Logger.error("LoginManager", "login failed");
						if (m_handler != null)
						{
							Message message = m_handler.obtainMessage(12);
							message.obj = pRet.mMessage;
							m_handler.sendMessageDelayed(message, 50);
						}
						
						mUserLogin_handler = null;
					}
				}
				else
				{
					// A null reply counts as failure with no server message.
					if (m_handler != null)
					{
						Message message = m_handler.obtainMessage(12);
						m_handler.sendMessageDelayed(message, 50);
					}
					
					mUserLogin_handler = null;
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				if (m_handler != null)
				{
					Message message = m_handler.obtainMessage(12);
					m_handler.sendMessageDelayed(message, 50);
				}
				
				mUserLogin_handler = null;
			}
		}, usr, pwd, imei);
	}
}
