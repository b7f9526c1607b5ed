/*
 * Opens a social share panel for a title, text and link, attaching an image read from the app's
 * files directory. Callers first store an Activity with init, then call share. share saves the
 * three strings in static fields and posts a message, and the static Handler then runs shareExe.
 * shareExe creates the share service and hands the strings to setShareController, which registers
 * each platform's handler and content and then opens the panel. The same class can also capture
 * the window or an OpenGL frame as a Bitmap.
 */
package com.garrevik.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class ShareAdmin {

	/**
	 * Read by setShareController, shot and shot2, so it must be set through init before either a
	 * share or a capture runs.
	 */
	public static Activity mContext = null;
	/**
	 * Message code that mHandler maps to shareExe.
	 */
	private static final int SHARE = 0;
	/**
	 * Holds the most recently created share service, replaced on each shareExe call.
	 */
	private static UMSocialService controller = null;
	/**
	 * Title, text and link saved by share, then read when the posted message is handled rather
	 * than when share was called.
	 */
	private static String title;
	private static String content;
	private static String web;
	

	

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that initializes this class, and share runs shareExe on that thread rather than on the
	 * caller's.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHARE:
				shareExe();
				break;
			}
		}
	};

	public static void init(Activity context){
		mContext = context;
	}
	
	/**
	 * Returns null until shareExe has run at least once, since controller is assigned only there.
	 */
	public static UMSocialService getUmSocialController(){
		return controller;
	}
	
	/**
	 * Two calls made before the first message is handled leave only the later strings in the
	 * fields, so both posted shares use those values.
	 */
	public static void share(final String title, final String content,
			final String web) {
		ShareAdmin.title = title;
		ShareAdmin.content = content;
		ShareAdmin.web = web;
		mHandler.sendEmptyMessage(SHARE);
	}

	/**
	 * Assumes init has already run, since setShareController reads mContext for the image path,
	 * the handlers and the panel.
	 */
	public static void shareExe() {

		controller = UMServiceFactory.getUMSocialService("com.umeng.share");
		// Sets the service-wide text; the platform-specific objects built later also carry the
		// title, link and image.
		controller.setShareContent(content);

        setShareController(title, content, web);
	

	
		
	}

	private static void setShareController(String title, String content, String web) {
		
		UMImage umImage = null;
		
		try{
		// Reads image.png from internal storage. If decoding runs out of memory, the error is
		// logged and umImage stays null, so every content object below gets a null image.
		umImage = new UMImage(mContext, BitmapFactory.decodeFile(mContext.getFilesDir().getAbsolutePath() + "/image.png"));
		controller.setShareMedia(umImage);
		}catch(OutOfMemoryError E){
			JLog.d(" shot  out of memory");
		}
		
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext, "YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");

		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// The circle flag is the only difference from wxHandler, which is built with the same
		// arguments.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		
		//开启新浪和腾讯sso接口
		controller.getConfig().setSsoHandler(new SinaSsoHandler());
		// Sina and Tencent Weibo get only SSO handlers here, with no content objects of their own.
		controller.getConfig().setSsoHandler(new TencentWBSsoHandler());
		
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mContext,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		
		qqSsoHandler.addToSocialSDK();

		// 添加QQ空间平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mContext,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		// Each of the four content objects gets the same title, link, text and image, and each is
		// passed to setShareMedia in turn.
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(title);// 标题
		weixinContent.setTargetUrl(web);
		weixinContent.setShareContent(content);
		weixinContent.setShareImage(umImage);
		controller.setShareMedia(weixinContent);

		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(web);
		circleMedia.setShareContent(content);
		circleMedia.setShareImage(umImage);
		controller.setShareMedia(circleMedia);

		// QQ空间分享
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setTargetUrl(web);
		// 设置分享文字
		qzone.setShareContent(content);
		qzone.setTitle(title);// 标题
		qzone.setShareImage(umImage);
		controller.setShareMedia(qzone);
		
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTargetUrl(web);
		//设置分享文字
		qqShareContent.setShareContent(content);
		//设置分享title
		qqShareContent.setTitle(title);
		//设置分享图片
		qqShareContent.setShareImage(umImage);
		controller.setShareMedia(qqShareContent);
		

		// setPlatforms lists the seven platforms offered, setPlatformOrder fixes their order in
		// the panel with the two WEIXIN entries first, and setShareMail turns off the mail option.
		controller.getConfig().setPlatforms(SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QQ
				,SHARE_MEDIA.SINA,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.TENCENT);
		controller.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QZONE,
				SHARE_MEDIA.QQ,SHARE_MEDIA.SINA,SHARE_MEDIA.TENCENT,SHARE_MEDIA.DOUBAN);
		controller.getConfig().setShareMail(false);

		controller.registerListener(new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				if (eCode == 200) {
					if(platform==SHARE_MEDIA.WEIXIN){
						
					}else if(platform==SHARE_MEDIA.WEIXIN_CIRCLE){
						
					}
				}
			}
		});

		// Runs last, so the panel opens only after every handler and content object above has been
		// registered.
		controller.openShare(mContext, false);
	}

	/**
	 * Lays out the window's decor view at full display size, enables its drawing cache and copies
	 * the cache into a new Bitmap. Any exception is swallowed and null is returned.
	 */
	public static Bitmap shot(){
		Bitmap bmp = null;
		try{
		View scrView = mContext.getWindow().getDecorView();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		scrView.layout(0, 0, dm.widthPixels, dm.heightPixels);
		scrView.setDrawingCacheEnabled(true);
		 bmp = Bitmap.createBitmap(scrView.getDrawingCache());
		}catch(Exception e){
			
		}

		return bmp;
	}
	
	public static Bitmap  shot2(){
		Bitmap bmp = null;
		 DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		return bmp;
	}
	    /**
	     * Reads a block from the current GL framebuffer and returns it as an ARGB_8888 Bitmap of w
	     * by h pixels.
	     */
	    public static Bitmap SavePixels(int x, int y, int w, int h, GL10 gl)  
	    {  
	        // The read starts at row 0 and spans y+h rows, so rows y through y+h-1 all land in b.
	        // For y=10, h=20 and w=100, b holds 3000 ints while bt holds only the 2000 that are
	        // kept.
	        int b[] = new int[(y+h) * w];   
	        int bt[] = new int[w * h];  
	        IntBuffer ib = IntBuffer.wrap(b);  
	        ib.position(0);  
	        gl.glReadPixels(x, 0, w, y+h, GL10.GL_RGBA , GL10.GL_UNSIGNED_BYTE , ib);  

	        // swap red and blue channels and flip the image vertically
	        for (int i = y, k = 0; i < y + h; i++, k++) {   
	            for (int j = 0; j < w; j++) {   
	                int pix = b[i * w + j];   
	                // Swaps the red and blue bytes and keeps bits 24-31 and 8-15: pix 0xAABBCCDD
	                // gives pb 0xBB, pr 0x00DD0000 and pix1 0xAADDCCBB.
	                int pb = (pix >> 16) & 0xff;   
	                int pr = (pix << 16) & 0x00ff0000;   
	                int pix1 = (pix & 0xff00ff00) | pr | pb;   
	                // Row y+k of the GL read lands at row h-1-k because GL rows start at the bottom.
	                // With h=3, row y goes to row 2.
	                bt[(h - k - 1) * w + j] = pix1;   
	            }   
	        }   
	       Bitmap sb = Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);  
	       return  sb;  
	}	    

}
