/*
 * Lists online games in a grid and manages each game's download through rows in a download content
 * provider, keyed by the grid position in record_position. onCreate loads titles, icons and items.
 * onResume builds a fresh handler and GameGridAdapter, so handler is null until the first
 * onResume. The adapter posts messages to that handler to start a download, report a finished one
 * or open an installed game. A download either resumes an active row, by setting control to 0 and
 * starting DownloadService, or inserts a new row. Per-cell callbacks from DownloadListAdapter
 * pause or resume the first active row, or ask to delete.
 */
package com.garrevik.juhuiwan;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrevik.juhuiwan.downloads.DownloadContract;
import com.garrevik.juhuiwan.downloads.DownloadInfo;
import com.garrevik.juhuiwan.downloads.DownloadManagerHelper;
import com.garrevik.juhuiwan.downloads.DownloadService;
import com.garrevik.juhuiwan.object.InstalledAppInfo;
import com.garrevik.juhuiwan.object.ParsedUrl;
import com.garrevik.juhuiwan.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.Locale;

/** 线上游戏应用列表 */
public class OnlineGameActivity extends BaseActivity implements View.OnClickListener, DownloadListAdapter.DownloadListListener {
	
	GridView gameGrid;
	/** Game适配器 */
	GameGridAdapter gameAdapter;
	/** 下载游戏适配器 */
	DownloadListAdapter listAdapter;
	/** 查询结果 */
	Cursor cursor;
	/** 标题 */
	private SparseArray<String> titles;
	/** 框图标 */
	private SparseArray<Bitmap> icons;
	/** 游戏项 */
	private List<com.garrevik.juhuiwan.object.GameItem> items;
	public static final int MAX_ITEMS = 20;
	/** 线上游戏实例 */
	public static OnlineGameActivity instance;
	/** 开始下载 */
	private static final int MSG_START_DOWNLOAD = 0;
	/** 加载下载完成信息 */
	private static final int MSG_DOWNLOAD_FINISHED = 4;
	
	/** 未使用 */
	private static final int MSG_UNUSED_TWO = 2;
	/** 奖励提示 */
	private TextView awardTips;
	/** 奖励数 */
	private int awardCount;
	/** 是否恢复了已有下载 */
	private boolean alreadyDownloaded;
	
	/** 打开已经安装游戏 */
	private static final int MSG_OPEN_GAME = 5;
	/** 查询未完成的下载 */
	private static final int STATUS_ACTIVE_QUERY = 101;
	/** 全部状态 */
	private static final int STATUS_ALL_QUERY=102;
	/** 用于列表刷新时绑定正确的view */
	private int recordPosition;
	/** 是否把新的下载加入队列条件 */
	private boolean newDownloadQueued;
	private static final int CODE_OTHER = 201;
	/** 处理Online和download交互Handler */
	public Handler handler;
	/** 返回按钮 */
	ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.layoutId = R.layout.online_game;
		super.onCreate(savedInstanceState);
		gameGrid = (GridView)findViewById(R.id.card_view);
		backButton = (ImageView)findViewById(R.id.game_online_game_back);
		backButton.setOnClickListener(this);
		awardTips = (TextView)this.findViewById(R.id.outgame_award_tips);
		this.activity = this;
		instance = this;
		loadGameData();
		showAwardTips();
	}
	
	@Override
	protected void onStart() {
		super.onStart();

	}
	
	/**
	 * The three action views are hidden only when items[position]'s package is installed;
	 * otherwise the cell is left as is.
	 */
	public void hideItemActions(int position, View item) {
		GameGridAdapter.GameViewHolder holder = (GameGridAdapter.GameViewHolder)item.getTag();
		boolean isInstalled = isPackageInstalled(items.get(position).packageName);
		if(isInstalled){
			holder.idleView.setVisibility(View.INVISIBLE);
			holder.openView.setVisibility(View.INVISIBLE);
			holder.deleteView.setVisibility(View.INVISIBLE);
			gameAdapter.notifyDataSetChanged();
		}
	}
	
	/** 显示福币数 */
	private void showAwardTips(){
		int value = gameSettings.isAwardTipsEnabled() ? View.VISIBLE : View.GONE;
		awardTips.setVisibility(value);
		awardCount = gameSettings.getAwardCount();
		String text = String.format(this.getResources().getString(R.string.outgame_award), awardCount);
		SpannableString stylishText = new SpannableString(text);
		// Spans: characters 0 to 9 are white, 9 up to length-2 are yellow, the last two are white.
		// For a 14-character text that gives 0-9, 9-12 and 12-14. The formatted text must have at
		// least 11 characters or setSpan throws.
		stylishText.setSpan(new ForegroundColorSpan(0xffffffff), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stylishText.setSpan(new ForegroundColorSpan(0xffffff00), 9, text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stylishText.setSpan(new ForegroundColorSpan(0xffffffff), text.length() - 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		awardTips.setText(stylishText);
		awardTips.setTextSize(10f);
	}
	
	/** 加载数据库数据 */
	private void loadGameData(){
		titles = com.garrevik.juhuiwan.data.GameDataStore.loadTitles(activity);
		icons = com.garrevik.juhuiwan.data.GameDataStore.loadIcons(activity);
		items =  com.garrevik.juhuiwan.data.GameDataStore.loadItems(activity);
	}
	
	/** 渲染UI数据 */
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case MSG_START_DOWNLOAD:
			DownloadInfo info = (DownloadInfo) msg.obj;
			// Stored in the field first, because enqueueDownload and refreshItem read
			// recordPosition, not a parameter.
			recordPosition = info.recordPosition;
			// The analytics label is position plus 3, e.g. cell 0 is reported as "3".
			MobclickAgent.onEvent(activity, "online_game_download_start", String.valueOf(recordPosition + 3));
			if (info != null) {
				// The download title doubles as the file name, and the local path is external
				// storage + "/downloads/" + fileName.
				startDownload(handler, info.fileName,info.totalBytes, Environment.getExternalStorageDirectory().getPath() + "/downloads/" + info.fileName , info.url, recordPosition);
			}
			break;
		case MSG_DOWNLOAD_FINISHED:	
			Toast.makeText(activity, "下载 已完成", Toast.LENGTH_SHORT).show();
			DownloadInfo finishedInfo = (DownloadInfo) msg.obj;
			MobclickAgent.onEvent(activity, "online_game_download_success", String.valueOf(finishedInfo.recordPosition + 3));
			showItemIdle(finishedInfo.recordPosition);
			// The bare fileName is passed on, and openFile tests it as a path exactly as given.
			openFileIfExists(finishedInfo.fileName);
			break;
		case MSG_OPEN_GAME:
			InstalledAppInfo app = (InstalledAppInfo) msg.obj;
			String pack = app.packageName;
			int position = app.position;
			boolean succeed = launchApp(pack);
			if(succeed){
				// Logged only when launchApp actually started an activity, with the same
				// position-plus-3 label.
				MobclickAgent.onEvent(activity, "online_game_download_start", String.valueOf(position + 3));
			}
			break;
		}
	}
	
	private void showDownloadItem(View item, int position, int status){
		// A non-empty cursor becomes owned by the new list adapter; an empty one is closed here.
		Cursor c = queryDownloads(position, status);
		if(c.getCount() > 0){
			bindDownloadList(item, position, c);
		} else {
			c.close();
		}
	}
	
	public void showDownloadCursor(View item, int position, Cursor c){
		bindDownloadList(item, position, c);
	}
	
	/** 绑定下载项列表 */
	private void bindDownloadList(View item, int position, Cursor c){
		GameGridAdapter.GameViewHolder holder = (GameGridAdapter.GameViewHolder)item.getTag();
		holder.idleView.setVisibility(View.INVISIBLE);
		holder.downloadList.setVisibility(View.VISIBLE);
		gameAdapter.notifyDataSetChanged();
		// Detaches the previous adapter's cursor before a new adapter takes over c.
		if(holder.downloadList.getAdapter() instanceof DownloadListAdapter){
			((DownloadListAdapter) holder.downloadList.getAdapter()).changeCursor(null);
		}
		listAdapter = new DownloadListAdapter(this, R.layout.outer_download_layout, c);
		listAdapter.setPosition(position);
		listAdapter.setListener(this);
		holder.downloadList.setAdapter(listAdapter);
	}
	
	/** 尝试打开安装包 */
	private void openFileIfExists(String localPath){
		if(!localPath.isEmpty()){
			openFile(localPath, DownloadContract.STATUS_SUCCESS);
		}
	}
	
	/** 刷新当前下载项 */
	private void refreshItem(int position, int status){
		// getChildAt indexes the grid's currently attached child views, so position is used as a
		// child index. A null child leaves the cell unchanged.
		View item = gameGrid.getChildAt(position);
		com.garrevik.juhuiwan.util.Logger.debug("item的值为:"+item);
		if(item != null){ 
			showDownloadItem(item, position, status);
		}
	}
	
	
	/** 数据库加载后绑定下载List */
	public void bindDownloadView(int position, Cursor c, View item){
		showDownloadCursor(item, position, c);
	}
	
	/** 显示闲置状态 */
	private void showItemIdle(int position){
		View item =  gameGrid.getChildAt(position);
		if(item != null) {
			GameGridAdapter.GameViewHolder holder = (GameGridAdapter.GameViewHolder)item.getTag();
			holder.idleView.setVisibility(View.VISIBLE);
			holder.downloadList.setVisibility(View.INVISIBLE);
		}
	}

	/** 启动下载 */
	private void startDownload(Handler handler, String title, long size, String localPath, String uri, int position){	
		// Order: an existing file in /downloads/ is opened at once. Otherwise an active row for
		// this cell is resumed, and only if none exists is a new row enqueued.
		if(!isDownloadedFile(title)){
			alreadyDownloaded = resumeExistingDownload(position);
			if(!alreadyDownloaded){
				newDownloadQueued = tryDownload(uri, null, null, "apk", size, true, title);
			}
			if(alreadyDownloaded || newDownloadQueued){
				this.showMessage(R.string.download_has_started);
				// Uses the recordPosition field, which handleMessage set to the same value as
				// position.
				refreshItem(recordPosition, STATUS_ACTIVE_QUERY);
			}
		} else {
			openFile(localPath, DownloadContract.STATUS_SUCCESS);
		}
	}
	
	/** 尝试下载 */
	public boolean tryDownload(String uri, String userAgent, String contentDisposition,
			String mimetype, long contentLength, boolean control, String fileName) {
		boolean succeeded = false;
		String state = Environment.getExternalStorageState();
		// When storage is not mounted, nothing is enqueued and false is returned. Free space is
		// computed only for the log: 4096-byte blocks × 262144 available / 1048576 = 1024 MB.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			String title;
			if (state.equals(Environment.MEDIA_SHARED)) {
				title = getString(R.string.download_sdcard_busy_dlg_msg);
			} else {
				title = getString(R.string.download_sdcard_no_dlg_msg);
			}
			String externalFileDir = Environment.getExternalStorageDirectory().getPath();
			StatFs stat = new StatFs(externalFileDir);
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			long availableSpare = (blockSize * availableBlocks) / (1024 * 1024);
			
			Log.d("剩余空间", "availableSpare = " + availableSpare);
			this.showMessage(title);
			
		} else {
			// With control false, no row is inserted and the result stays false.
			if (control) {
				// Each run of \ / : * ? < > | or double quote becomes one underscore, e.g.
				// "a:?b.apk" becomes "a_b.apk".
				fileName = fileName.replaceAll("[\\\\/\\:\\*\\?\\<\\>\\|\"]+", "_");
				
				succeeded = enqueueDownload(uri, userAgent, contentDisposition, mimetype, 
						contentLength, control, fileName);
			}
		}

		return succeeded;
	}
	
	/** 将下载加入队列 */
	private boolean enqueueDownload(String uri, String userAgent, String contentDisposition, 
			String mimetype, long contentLength, boolean control, String fileName) {
		boolean succeed = false;
		if(!AppUtils.isNetworkConnected(this.activity)){
			this.showMessage(this.getResources().getString(R.string.network_uncontected));
			succeed = false;
		} else {
			URI encodedUri;
			try {
				// Any failure while decoding or building the URI returns false before anything is
				// stored.
				String decodeUrl = new String(URLUtil.decode(uri.getBytes()));
				ParsedUrl url = new ParsedUrl(decodeUrl);
				String fragment = null;
				String query = null;
				String path = url.path;
				// 从路径中拆出片段和查询参数
				if (path.length() > 0) {
					// Splits off the fragment after the last '#' first, then the query after the
					// last '?'. For example, "/g/x.apk?v=2#top" gives fragment "top", query "v=2"
					// and path "/g/x.apk".
					int i = path.lastIndexOf('#');
					if (i != -1) {
						fragment = path.substring(i + 1);
						path = path.substring(0, i);
					}
					i = path.lastIndexOf('?');
					if (i != -1) {
						query = path.substring(i + 1);
						path = path.substring(0, i);
					}
				}
				encodedUri = new URI(url.scheme, url.userInfo, url.host, url.port,
						path, query, fragment);
			} catch (Exception e) {
				return succeed;
			}
			
			// 入库操作
			ContentValues values = new ContentValues();
			// The original uri string is stored; encodedUri only supplies the host used in
			// description.
			values.put("uri", uri);
			values.put("useragent", userAgent);

			values.put("notificationpackage", GameListActivity.class.getCanonicalName());
			values.put("visibility", 1);
			// Only the generic octet-stream type is replaced by a type guessed from the file name.
			// startDownload passes "apk", which is stored as is.
			if (mimetype != null && mimetype.equals("application/octet-stream")) {
				String mime = AppUtils.getMimeType(fileName);
				values.put("mimetype", mime);
			} else {
				values.put("mimetype", mimetype);
			}
			values.put("hint", fileName);
			values.put("description", encodedUri.getHost());
			values.put("control", 0);
			// total_bytes is left unset when the length is zero or negative.
			if (contentLength > 0) {
				values.put("total_bytes", contentLength);
			}
			// Ties the row to its grid cell; queryDownloads filters on this column.
			values.put("record_position", recordPosition);
			DownloadManagerHelper helper = DownloadManagerHelper.getInstance(this);
			// The row is inserted without starting DownloadService here, unlike
			// resumeExistingDownload.
			helper.insert(DownloadContract.CONTENT_URI, values);
			succeed = true;
		}
		
		return succeed;
	}
	
	/** 恢复已有的下载 */
	private boolean resumeExistingDownload(int position) {
		boolean isContinue = false;
		Cursor cursor = queryDownloads(position, STATUS_ACTIVE_QUERY);
		if(cursor != null){
			// Only the first active row is resumed. Column 0 is _id in the queryDownloads
			// projection.
			isContinue = cursor.moveToFirst();
			if (isContinue) {
				// Setting control back to 0 and then starting DownloadService lets the service
				// pick the row up again.
				int downloadId = cursor.getInt(0);
				Uri downloadUri = ContentUris.withAppendedId(
						DownloadContract.CONTENT_URI, downloadId);
				ContentValues values = new ContentValues();
				values.put("control", 0);
				DownloadManagerHelper helper = DownloadManagerHelper.getInstance(activity);
				helper.update(downloadUri, values, null, null);
				activity.startService(new Intent(activity, DownloadService.class));
			}
			cursor.close();
		}
		return isContinue;
	}
	
	/** 打开安装包 */
	public void openFile(String fileName, int status) {
		// Installs only a successful download whose file exists and whose name ends in .apk. For
		// this MIME type, fileMatchesMime reduces to that suffix check.
		if (status == DownloadContract.STATUS_SUCCESS) {
			File file = new File(fileName);
			if (file.exists()) {
				String mimetype = "application/vnd.android.package-archive";
				
				if (fileMatchesMime(mimetype.toLowerCase(Locale.getDefault()), fileName.toLowerCase(Locale.getDefault()))) {
					Uri path = Uri.parse(fileName);
					// A plain path has no scheme, so it is turned into a file Uri.
					if (path.getScheme() == null) {
						path = Uri.fromFile(new File(fileName));
					}
					Intent action = new Intent(Intent.ACTION_VIEW);
					action.setDataAndType(path, "application/vnd.android.package-archive");
					// If no activity can handle the package, the failure is ignored silently.
					try {
						startActivity(action);
					} catch (ActivityNotFoundException ex) {
						
					}
				}
			}
		}
	}

	private boolean isDownloadedFile(String fileName) {
		String localPath = Environment.getExternalStorageDirectory().getPath()+ "/downloads/";
		String abFileName = localPath + fileName;
		File file = new File(abFileName);
		return file.exists();
	}
	
	/** 匹配文件 */
	private boolean fileMatchesMime(String mime, String filename) {
		// The result starts as "ends in .apk". For the image, audio, text, PowerPoint and Word
		// types, a name without a matching extension turns it false.
		boolean result = filename.endsWith(".apk");
		if (mime.startsWith("image/")) {
			if (!filename.endsWith(".jpg") && !filename.endsWith(".jpeg")
					&& !filename.endsWith(".png") && !filename.endsWith(".bmp")
					&& !filename.endsWith(".gif")) {
				result = false;
			}
		} else if (mime.startsWith("audio/")) {
			if (!filename.endsWith(".mp3") && !filename.endsWith(".wma")
					&& !filename.endsWith(".aac")) {
				result = false;
			}
		} else if (mime.equals("text/plain")) {
			if (!filename.endsWith(".txt")) {
				result = false;
			}
		} else if (mime.equals("text/html")) {
			if (!filename.endsWith(".htm") && !filename.endsWith(".html")) {
				result = false;
			}
		} else if (mime.equals("application/mspowerpoint")) {
			if (!filename.endsWith(".ppt") && !filename.endsWith(".pps")
					&& !filename.endsWith(".ppz")) {
				result = false;
			}
		} else if (mime.equals("application/msword")) {
			if (!filename.endsWith(".doc")) {
				result = false;
			}
		} else if (mime.equals("application/zip") && !filename.endsWith(".zip")) {
			result = true;
		}

		return result;
	}
	
	/** 初始化GridAdapter */
	private void initGridAdapter(){
		// Runs on every onResume, so each resume gets a new handler and a new adapter built from
		// the data loaded in onCreate.
		handler = new BaseActivity.ActivityHandler(this);
		gameAdapter = new GameGridAdapter(activity, handler, titles, icons, items);
		gameGrid.setAdapter(gameAdapter);
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.game_online_game_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Active means status below 200 or from 300 to 399. Every call overwrites the cursor field,
	 * and the caller owns the returned cursor.
	 */
	public Cursor queryDownloads(int position, int status) {
		String where = "";
		switch(status){
		case STATUS_ACTIVE_QUERY:
			where = "(status < '200' OR (status >= '300' AND status < '400') )AND record_position=?";
			break;
		case STATUS_ALL_QUERY:
			where = "record_position=?";
			break;
		}
		// The single selection argument is the position, so only rows for that cell come back.
		cursor = DownloadManagerHelper.getInstance(this).query(DownloadContract.CONTENT_URI,
				new String[] { "_id", "title",
						"status",
						"total_bytes",
						"current_bytes", "_data",
						"description",
						"mimetype",
						"lastmod",
						"visibility",
						"control",
						"uri",
						"is_pictrue",
						"hint"
						}, where,
						new String[]{String.valueOf(position)}, null, null);
		return cursor;
	}
	
	/** 确认删除列表中的项 */
	private void confirmDelete(int position){
		// The cursor is handed to DeleteDialogCancelListener, which is then responsible for it.
		Cursor cursor = queryDownloads(position, STATUS_ALL_QUERY);
		final com.garrevik.juhuiwan.view.ConfirmDialog dialog = new com.garrevik.juhuiwan.view.ConfirmDialog(activity, R.drawable.fool_cancel, R.drawable.fool_yes);
		String txt = getResources().getString(R.string.download_delete_complete_txt);
		dialog.setContentText(txt);
		dialog.setOnCancelListener(new DeleteDialogCancelListener(this, cursor, position));
		dialog.show();
	}

	// 加载App
	private boolean launchApp(String pkg) {
		PackageInfo packInfo = null;
		boolean open = false;
		try {
			packInfo = getPackageManager().getPackageInfo(pkg, 0);

			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(packInfo.packageName);
			List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0);
			// Takes the package's first launcher activity. With none, or an unknown package, false
			// is returned.
			ResolveInfo resolveInfo = resolveInfos.isEmpty() ? null : resolveInfos.get(0);
			if (resolveInfo != null) {
				String packageName = resolveInfo.activityInfo.packageName; 
				String className = resolveInfo.activityInfo.name;
				Intent lauchIntent = new Intent("android.intent.action.MAIN");
				lauchIntent.addCategory("android.intent.category.LAUNCHER");
				ComponentName cn = new ComponentName(packageName, className);
				lauchIntent.setComponent(cn);
				startActivity(lauchIntent);
				open = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}	
		return open;
	}
	
	 // 判断App是否已经安装
	private boolean isPackageInstalled(String pkg){
		boolean installed = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(pkg, 0);
			if(packageInfo != null){
				installed = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return installed;
	}

	@Override
	public void onItemSelected(int position, int status) {
		
	}

	@Override
	public void onItemAction(int position, int action) {
		// Action 0 toggles the first active row: running becomes control 1 (paused), paused
		// becomes control 0 and starts the service. Any other status changes nothing. Action 1
		// asks to delete.
		if(action == 0){
			/** 读取下载状态 */
			Cursor cursor = queryDownloads(position, STATUS_ACTIVE_QUERY);
			// The cursor is closed on both the non-empty and empty paths.
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				int indexOfStatus = cursor.getColumnIndexOrThrow("status");
				int downloadStatus = cursor.getInt(indexOfStatus);
				int idColumn = cursor.getColumnIndexOrThrow("_id");
				int id = cursor.getInt(idColumn);
				if(downloadStatus == DownloadContract.STATUS_RUNNING){
					showMessage(R.string.download_running_paused);
					Uri updateUri = ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id);
					ContentValues values = new ContentValues();
					values.put("control", 1);
					values.put("no_integrity", false);
					DownloadManagerHelper helper = DownloadManagerHelper.getInstance(activity);
					helper.update(updateUri, values, null, null);
				} else if(downloadStatus == DownloadContract.STATUS_PAUSED){
					showMessage(R.string.download_running_running);
					Uri updateUri = ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id);
					ContentValues values = new ContentValues();
					values.put("control", 0);
					DownloadManagerHelper helper = DownloadManagerHelper.getInstance(activity);
					helper.update(updateUri, values, null, null);
					activity.startService(new Intent(activity, DownloadService.class));
				}
				cursor.close();
			} else if(cursor != null){
				cursor.close();
			}
		} else if(action == 1){
			confirmDelete(position);
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// The adapter is built here rather than in onCreate, so every return to the screen rebinds
		// the grid.
		initGridAdapter();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
