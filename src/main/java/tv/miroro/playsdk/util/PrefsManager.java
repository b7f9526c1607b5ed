/*
 * Keeps SDK settings in one private SharedPreferences file and mirrors them in the fields of a
 * single, lazily created instance. getInstance reads every stored value once, and only if
 * ConfigManager.appContext is already set; otherwise the field defaults stay. Setters update the
 * field and write the key with a synchronous commit. Brightness is read and written straight from
 * the file without a field.
 */
package tv.miroro.playsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import tv.miroro.playsdk.ConfigManager;

public class PrefsManager {

	/**
	 * volatile is what makes the double-checked locking in getInstance publish a fully built
	 * instance.
	 */
	private static volatile PrefsManager instance;
	private boolean sdcardAvailable = true;		// SDCard是否可写
	private String userName = null;		//用户名
	private String userId = null;			//用户Id
	private String password = null;		//缓存的密码
	private int funcsVersion = -1;			//功能列表版本号(-1:全局默认设置)
	public boolean needCopySo = false;   //是否需要重新拷贝so库
	private String chooseSource = "gaoqing";		//保存的码流；
	/**
	 * Defaults to false here, but load falls back to true when the key is missing, so a loaded
	 * instance starts with barrage shown.
	 */
	public boolean showBarrage = false;  //弹幕开关
	public String point = null;  //记录当前的通知点
	public String pocketJson = null;  //记录当前的红包信息
	
	public PrefsManager() {
		Logger.info("SharedPreference_Manager", "Construct Shared preference");
	}
	public static PrefsManager getInstance() {
		if (instance == null) {
			synchronized (PrefsManager.class) {
				if (instance == null) {
					// The values are loaded before the instance is assigned to the shared field,
					// so another thread never sees one whose values are still unread.
					PrefsManager created = new PrefsManager();
					created.load();
					instance = created;
				}
			}
		}
		return instance;
	}

	//获得功能列表版本号(-1:全局默认设置)
	public int getFuncsVersion() {
		return funcsVersion;
	}
	
	//设置功能列表版本号
	public void setFuncsVersion(int iVersion) {
		// Needs ConfigManager.appContext set.
		funcsVersion = iVersion;
		
		SharedPreferences shares = ConfigManager.appContext.
				getSharedPreferences("chushousdkprefs", ConfigManager.appContext.MODE_PRIVATE);
		SharedPreferences.Editor m_edit = shares.edit();
		m_edit.putInt("funcsoversion", iVersion);
		m_edit.commit();
	}
	
	private void load() {
		if (ConfigManager.appContext != null) {
			SharedPreferences shares = ConfigManager.appContext.
					getSharedPreferences("chushousdkprefs", ConfigManager.appContext.MODE_PRIVATE);
			userName = shares.getString("usr_name", null);
			userId = shares.getString("user_id", null);
			password = null;
			String pass = shares.getString("password", null);
			// An absent or empty value leaves password null, and a decrypt exception is printed
			// and also leaves it null.
			if (pass != null && pass.length() > 0) {
				try {
					password = KasUtil.decrypt(pass);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sdcardAvailable = shares.getBoolean("sdcard_avaliable", true);
			showBarrage = shares.getBoolean("show_barrage", true);
			chooseSource = shares.getString("choose_source", "gaoqing");
			needCopySo = shares.getBoolean("need_copyso", false);
			funcsVersion = shares.getInt("funcsoversion", -1);
			point = shares.getString("point", null);
			pocketJson = shares.getString("pocket_json", null);
		}
    }
	
    public void setNeedCopySo(Context context, boolean isNeedCopy) {
		needCopySo = isNeedCopy;
			
		SharedPreferences shares = context.
				getSharedPreferences("chushousdkprefs", context.MODE_PRIVATE);
		SharedPreferences.Editor m_edit = shares.edit();
		m_edit.putBoolean("need_copyso", needCopySo);
		m_edit.commit();
	}
	 
	public String getChooseSource() {
		return chooseSource;
    }
    
    //保存屏幕亮度
    public void setBrightness(Context context, float brightness) {
		SharedPreferences shares = context.
				getSharedPreferences("chushousdkprefs", context.MODE_PRIVATE);
		SharedPreferences.Editor m_edit = shares.edit();
		m_edit.putFloat("brightness", brightness);
		m_edit.commit();
    }
    
    //获取保存的屏幕亮度
    public float getBrightness(Context context) {
        // 0.8 is returned only if getSharedPreferences gives null; otherwise a missing key yields
        // 0.5.
        float brightness = (float)0.8;
        SharedPreferences shares = context.
				getSharedPreferences("chushousdkprefs", context.MODE_PRIVATE);
		if (shares != null) {
			brightness = shares.getFloat("brightness", (float)0.5);
		}
		
		Logger.info("SharedPreference_Manager", "brightness:" + brightness);
        return brightness;
    }
	
	
	//设置是否屏蔽弹幕消息
	public void setShowBarrage(boolean bShow) {
		// A value equal to the cached field causes no write.
		if (showBarrage != bShow) {
			showBarrage = bShow;
			
			SharedPreferences shares = ConfigManager.appContext.
					getSharedPreferences("chushousdkprefs", ConfigManager.appContext.MODE_PRIVATE);
			SharedPreferences.Editor m_edit = shares.edit();
			m_edit.putBoolean("show_barrage", bShow);
			m_edit.commit();
		}
	}

	public String getPocketJson()
	{
		return pocketJson;
	}
	/**
	 * A caller-supplied editor lets this change be batched with others and committed by the
	 * caller; with null, the method creates its own editor and commits. A null value removes the
	 * key instead of storing it.
	 */
	public void setPocketJson(String pocketJson, SharedPreferences.Editor m_edit) {
		boolean bNeedCommit = false;
		this.pocketJson= pocketJson;
		if (m_edit == null) {
			bNeedCommit = true;

			SharedPreferences shares = ConfigManager.appContext.
					getSharedPreferences("chushousdkprefs", ConfigManager.appContext.MODE_PRIVATE);
			m_edit = shares.edit();
		}
		if (pocketJson!=null)
			m_edit.putString("pocket_json", this.pocketJson);
		else
			m_edit.remove("pocket_json");

		if (bNeedCommit) {
			m_edit.commit();
		}
	}

	public String getPoint()
	{
		return point;
	}
    /**
     * Follows the same editor and null rules as setPocketJson, for the point key.
     */
    public void setPoint(String point, SharedPreferences.Editor m_edit) {
        boolean bNeedCommit = false;
        this.point= point;
        if (m_edit == null) {
            bNeedCommit = true;

            SharedPreferences shares = ConfigManager.appContext.
                    getSharedPreferences("chushousdkprefs", ConfigManager.appContext.MODE_PRIVATE);
            m_edit = shares.edit();
        }
        if (point!=null)
            m_edit.putString("point", this.point);
        else
            m_edit.remove("point");

        if (bNeedCommit) {
            m_edit.commit();
        }
    }
}
