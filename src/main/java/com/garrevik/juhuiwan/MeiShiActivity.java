/*
 * Shows one prize coupon from the cached result in gameSettings, then runs a phone verification
 * flow in two panels: store info first, then phone and code entry. Button taps check their input
 * and start CheckCodeTask or SubmitCodeTask on new threads. handleMessage maps message codes to
 * toasts and navigation. On a successful check it stores an expiry time derived from server time
 * and returns to the home screen. The award_id text view is filled by showPrizeDetail and later
 * read back as the award id that both tasks receive.
 */
package com.garrevik.juhuiwan;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.juhuiwan.d.Navigator;
import com.garrevik.juhuiwan.util.AppUtils;
import com.garrevik.juhuiwan.view.CouponDialog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MeiShiActivity  extends BaseActivity implements View.OnClickListener{

	BaseActivity.ActivityHandler handler;
	private RelativeLayout storeInfoLayout;
	private RelativeLayout phoneInfoLayout;
	private EditText phoneNumberInput;
	private EditText checkCodeInput;
	
	/** 加载接口消息 */
	private static final int MSG_LOAD_DETAIL = 1;
	/** 提交手机成功验证码 */
	private static final int MSG_CODE_SENT = 2;
	/** 提交手机提交验证码失败 */
	private static final int MSG_SEND_ERROR = 3;
	/** 验证码验证通过 */
	private static final int MSG_CHECK_SUCCESS = 4;
	/** 验证码验证失败 */
	private static final int MSG_CHECK_FAIL = 5;
	/** 返回首页 */
	private static final int MSG_CLOSE = 6;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the base class's onCreate sees this layout id when it
		// runs.
		this.layoutId = R.layout.meishi_home;
		super.onCreate(savedInstanceState);
		
		// 初始化UI渲染Handler
        handler = new ActivityHandler(this);
        storeInfoLayout = (RelativeLayout)findViewById(R.id.store_info);
        phoneInfoLayout = (RelativeLayout)findViewById(R.id.phone_info);
        
        ImageView toPhoneInfo = (ImageView)findViewById(R.id.to_phone_info);
        toPhoneInfo.setOnClickListener(this);
        
        ImageView btnSure = (ImageView)findViewById(R.id.sure);
        btnSure.setOnClickListener(this);
        
        phoneNumberInput = (EditText)findViewById(R.id.phon_num);
        checkCodeInput = (EditText)findViewById(R.id.phon_check);
        
        TextView getCheck = (TextView)findViewById(R.id.get_check);
        getCheck.setOnClickListener(this);
        
        // 加载本地缓存的中奖结果
        handler.sendEmptyMessage(MSG_LOAD_DETAIL);
	}

	// 监听页面按钮事件
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The award id is read from the award_id view that showPrizeDetail filled. If parsing
		// failed, this is whatever text the layout holds.
		String awardId = "";
		switch (id) {
		case R.id.to_phone_info:
			storeInfoLayout.setVisibility(View.GONE);
			phoneInfoLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.get_check:
			awardId = ((TextView)findViewById(R.id.award_id)).getText().toString();
			String phoneNumber = phoneNumberInput.getText().toString();
			// Only an empty string is rejected, so input made only of spaces still reaches the
			// task.
			if("".equals(phoneNumber)) {
				this.showMessage(getResources().getString(R.string.huopin_meishi_phone_empty));
				break;
			}
			// When offline, nothing is started and no message is shown.
			if(AppUtils.isNetworkConnected(activity)) {
				// Each tap starts a new thread, so repeated taps run several requests in parallel.
				Thread thread  = new Thread(new CheckCodeTask(this, awardId, phoneNumber));
				thread.start();
			}
			break;
		case R.id.sure:
			awardId = ((TextView)findViewById(R.id.award_id)).getText().toString();
			phoneNumber = phoneNumberInput.getText().toString();
			String checkNumber = checkCodeInput.getText().toString();
			
			// Phone is checked before code, so with both empty only the phone-empty message
			// appears.
			if("".equals(phoneNumber)) {
				this.showMessage(getResources().getString(R.string.huopin_meishi_phone_empty));
				break;
			}
			if("".equals(checkNumber)) {
				this.showMessage(getResources().getString(R.string.huopin_meishi_phone_check_empty));
				break;
			}
			
			if(AppUtils.isNetworkConnected(activity)) {
				Thread thread  = new Thread(new SubmitCodeTask(this, awardId, phoneNumber, checkNumber));
				thread.start();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onBackPressed() {
		CouponDialog dialog = new CouponDialog(activity, R.drawable.meishi_coupon_yes, R.drawable.meishi_coupon_cancel);
		dialog.setContentText(getResources().getString(R.string.huopin_coupin_txt));
		dialog.setOnCancelListener(new CouponDialogCancelListener(this));
		// Back press never calls super, so the activity stays open here. Leaving depends on
		// CouponDialogCancelListener.
		if(!activity.isFinishing()){
			dialog.show();
		}
	}

	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case MSG_LOAD_DETAIL:
			showPrizeDetail();
			break;
		case MSG_CODE_SENT:
			this.showMessage(getResources().getString(R.string.huopin_meishi_phone_delivered));
			break;
		case MSG_SEND_ERROR:
			this.showMessage(getResources().getString(R.string.huopin_meishi_phone_error));
			break;
		case MSG_CHECK_SUCCESS:
			this.showMessage(getResources().getString(R.string.huopin_meishi_phone_check_success));
			// Server time is in seconds and 1000L makes the multiply long. For example, 3,000,000
			// s gives 3,000,000,000 ms, which would overflow int.
			int nowTime = gameSettings.getServerTime();
			gameSettings.setExpireTime(AppUtils.formatTime(nowTime * 1000L));
			Navigator.openHome(this.activity);
			break;
		case MSG_CHECK_FAIL:
			this.showMessage(getResources().getString(R.string.huopin_meishi_phone_check_fail));
			break;
		case MSG_CLOSE:
			Navigator.openHome(this.activity);
			break;
		default:
			break;
		}
	}
	
	/** 显示奖品列表详细信息 */
	protected void showPrizeDetail(){
		// An empty cached string leaves every view with its layout defaults.
		String html = gameSettings.getPrizeDetail();
		if(!"".equals(html)) {
			TextView awardId = (TextView)findViewById(R.id.award_id);
			TextView brandName = (TextView)findViewById(R.id.brand_name);
			TextView couponName = (TextView)findViewById(R.id.coupon_name);
			TextView description = (TextView)findViewById(R.id.description);
			TextView distance = (TextView)findViewById(R.id.distance);

			TextView storeAddress = (TextView)findViewById(R.id.store_address);
			
			ImageView toPhoneInfo = (ImageView)findViewById(R.id.to_phone_info);
			toPhoneInfo.setOnClickListener(this);
			
			try {
				JSONTokener tokener = new JSONTokener(html);
				JSONObject json = new JSONObject(tokener);
				// The result value is read as a string and parsed a second time to reach its code.
				// detailVo is handled the same way below.
				String result = json.getString("result");
				JSONTokener resultTokener = new JSONTokener(result);
				JSONObject resultJson = new JSONObject(resultTokener);
				int status = resultJson.getInt("code");
				// Only code 0 fills the views; any other code leaves them untouched.
				if(status == 0){
					String content = json.getString("detailVo");
					JSONTokener JSONTokener = new JSONTokener(content);
					JSONObject contentJson = new JSONObject(JSONTokener);
					JSONObject contentObject = contentJson.getJSONObject("content");
					
					awardId.setText(String.valueOf(contentObject.getInt("awardId")));
					brandName.setText(contentObject.getString("brandName") + contentObject.getString("storeName"));
					couponName.setText(contentObject.getString("couponName"));
					description.setText(contentObject.getString("description"));
					
					int distanceValue = contentObject.getInt("distance");
					// The distance is divided by 1000.0 for display, e.g. 1500 becomes "1.5km"
					// followed by a new line and the suffix.
					distance.setText(String.valueOf(distanceValue/1000.0) + "km\n(最近)");
					storeAddress.setText(contentObject.getString("storeAddress"));
				}
			}catch (Exception e) {
				AppUtils.logError(activity, AppUtils.getTag(), e);
			}
		}
	}
	
	
}
