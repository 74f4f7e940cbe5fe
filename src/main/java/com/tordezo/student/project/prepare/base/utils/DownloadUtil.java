/*
 * Downloads a URL into a local file and reports the outcome through FileDownloadHandler callbacks,
 * naming the file from the MD5 of the URL plus its extension unless a target is given. All public
 * get overloads end in the private get(Context, String, File, handler), which checks the URL,
 * resolves the target and its folder, returns early when the file exists (unless FORCEDOWNLOAD) or
 * Wi-Fi is off (unless DOWNLOAD_WITHOUTWIFI), and otherwise calls download(). download writes into
 * "<target>.temp" and keeps one response handler per temp path in the static handlerMap, so a
 * second request for a file already in progress joins that handler's listener list. On success the
 * temp file is renamed to the target. A listener gets callbacks only while its context is set,
 * which an EventBus onEvent with the same context clears, or when it carries
 * RETURN_WITHOUT_CONTEXT.
 */
package com.tordezo.student.project.prepare.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tordezo.student.project.prepare.base.environment.DirectoryConfig;
import com.tordezo.student.project.prepare.utils.AbnormalInfoFeedbackUtil;
import com.tordezo.student.project.prepare.utils.HttpsVerifyUtil;
import com.growingio.android.sdk.utils.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.http.Header;

public class DownloadUtil {

	/**
	 * Status codes handed to listeners: the negative ones to onFailure and FILE_EXISTS to
	 * onSuccess when no request was made.
	 */
	public static final int FILE_NULL = -1;
	public static final int PATH_CREATED_FAILED = -2;
	public static final int FILE_EXISTS = 1;
	public static final int CODE_URL_ERROR = -3;
	public static final int CODE_URL_EMPTY = -4;
	public static int CODE_NO_WIFI_CONNECTION = -100;
	private static final String TEMPFLAG = ".temp";
	/**
	 * Replaced in the static block below by a configured instance, since field initializers run
	 * before it.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	private static String TAG = DownloadUtil.class.getName();

	private static Handler uiHandler;

	/**
	 * MyFileAsyncHttpResponseHandler, 每个文件拥有一个MyFileAsyncHttpResponseHandler
	 * <br/>
	 * 文件名为key,MyFileAsyncHttpResponseHandler为value
	 */
	private static Map<String, MyFileAsyncHttpResponseHandler> handlerMap;


	static {
		client = new AsyncHttpClient();
		client.addHeader("Accept", "application/json,text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
		// Timeout in milliseconds, so 15 seconds.
		client.setTimeout(15000);
		HttpsVerifyUtil.addQNCertificate(client.getHttpClient());

		// Keyed by the temp file's absolute path; each single map call is synchronized.
		handlerMap = Collections.synchronizedMap(new WeakHashMap<String, MyFileAsyncHttpResponseHandler>());

		File file = new File(DirectoryConfig.DIR_DOWNLOAD);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The Handler binds to the looper of the thread that first initializes this class, and the
		// early-exit callbacks in get and download run there.
		uiHandler = new Handler();
	}

	/**
	 * Looks only at the default name derived from the URL, so files saved to a caller-chosen path,
	 * or still in their ".temp" form, give null.
	 */
	public static File getFileByUrl(String url) {
		File file = DownloadUtil.getDefaultFile(url);
		if (file.exists()) {
			return file;
		} else {
			return null;
		}
	}

	public static void cancelDownload(Context context) {
		LogUtil.d(TAG, "cancelDownload context=" + context);
		// Cancels every request started with this context; the response handler's onCancel then
		// drops the map entry and unregisters its listeners.
		client.cancelRequests(context, true);
	}

	/**
	 * get 方法。无需获得下载回调，下载到默认目录。如果文件已存在则直接返回
	 */
	public static void get(String url) {
		LogUtil.d(TAG, "get url:" + url);
		get(null, url);
	}

	/**
	 * get 方法。无需获得下载回调，下载到默认目录。如果文件已存在则直接返回
	 */
	public static void get(Context context,String url) {
		// The no-op listener has no context of its own, so it takes this one; with a null context
		// nothing is called back, only the download runs.
		LogUtil.d(TAG, "get url:" + url);
		get(context,url, new FileDownloadHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {

			}
		});
	}

	/**
	 * get 方法。需要获得下载回调，下载到默认目录。如果文件已存在则直接返回。
	 */
	public static void get(Context context,String url, FileDownloadHandler handler) {
		// The cast selects the File overload; a null file makes the download use the default file
		// for the URL.
		LogUtil.d(TAG, "get url:" + url);
		get(context, url, (File) null, handler);
	}

	/**
	 * get 方法。需要获得下载回调，下载到指定filepath。如果文件已存在则直接返回。
	 *
	 * @param filepath 指定的文件全路径
	 */
	private static void get(Context context, String url, String filepath,
							FileDownloadHandler handler) {
		// An empty path is turned into null, which again means the default file.
		LogUtil.d(TAG, "get url:" + url + "filepath=" + filepath);
		get(context, url, TextUtils.isEmpty(filepath) ? null : new File(filepath), handler);
	}

	/**
	 * get 方法。需要获得下载回调，下载到指定file。如果文件已存在则直接返回。
	 *
	 * @param file 指定的文件
	 */
	private static void get(Context context, String url, File file,
							final FileDownloadHandler handler) {
		LogUtil.d(TAG, "get url:" + url);
		// A null listener is only logged; no request starts and nothing is called back.
		if (handler == null) {
			LogUtil.e(TAG, "FileDownloadHandler can not be null in DownloadUtil");
			return;
		}
		// A context set on the listener takes priority; the parameter only fills an empty one.
		if(handler.getContext() == null){
			handler.setContext(context);
		}
		// This check runs before the default file is resolved, so the failure callback may get a
		// null file.
		if (TextUtils.isEmpty(url)) {
			LogUtil.e(TAG, "url  == null,post handler.onFailure");

			AbnormalInfoFeedbackUtil.postErrorDownloadUrl(url);
			final File fileForFailure = file;
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					// These posted callbacks check only the context and do not honor
					// RETURN_WITHOUT_CONTEXT.
					if (handler.mContext != null) {
						handler.onFailure(CODE_URL_EMPTY, null,
								new Throwable(
										"download url can not be empty"),
								fileForFailure);
					}
					// This path never reaches the response handler's onFinish, so the listener
					// leaves the EventBus here.
					handler.unRegister();
				}
			});
			return;
		}
		if (file == null) {
			LogUtil.d(TAG, "file == null , get a default file by url");
			file = getDefaultFile(url);
		}
		String dir = file.getParent();
		// A bare name such as new File("a.mp3") has no parent, so it is placed in the download
		// directory.
		if (dir == null) {
			file = new File(DirectoryConfig.DIR_DOWNLOAD, file.getName());
			dir = file.getParent();
		}
		File f = new File(dir);
		// Goes on when the folder exists or mkdirs creates it; mkdirs returns false on failure,
		// which leads to PATH_CREATED_FAILED.
		if (f.exists() || f.mkdirs()) {

			// With DEFAULT params, 0 & 1 is 0, not FORCEDOWNLOAD, so an existing file is returned
			// as onSuccess(FILE_EXISTS) without a request; with FORCEDOWNLOAD it is fetched again.
			if ((handler.mParams & FileDownloadHandler.FORCEDOWNLOAD) != FileDownloadHandler.FORCEDOWNLOAD
					&& file.exists()) {
				LogUtil.d(TAG, "file is exists and forceDownload == false ,return handler.onSuccess");

				// 文件已存在，直接返回success
				final File fileForExists = file;
				uiHandler.post(new Runnable() {

					@Override
					public void run() {
						if (handler.mContext != null) {
							handler.onSuccess(FILE_EXISTS, null,
									fileForExists);
						}
						handler.unRegister();
					}
				});

			} else {

				// A request without Wi-Fi is allowed only when the listener's params include
				// DOWNLOAD_WITHOUTWIFI, for example FORCEDOWNLOAD | DOWNLOAD_WITHOUTWIFI = 3.
				if ((handler.mParams & DownloadUtil.FileDownloadHandler.DOWNLOAD_WITHOUTWIFI)
						!= DownloadUtil.FileDownloadHandler.DOWNLOAD_WITHOUTWIFI
						&& !DeviceUtil.isWifiConnected()) {
					if (context != null && context instanceof Activity) {

						LogUtil.d(TAG, "isWifiConnected  == false and context == activity ,so show no_wifi_dialog");

					} else {
						LogUtil.d(TAG, "isWifiConnected  == false but context != activity,so return handler.onFailure");

						final File fileForWifi = file;
						DownloadUtil.uiHandler.post(new Runnable() {
							@Override
							public void run() {
								if (handler.mContext != null) {
									handler.onFailure(CODE_NO_WIFI_CONNECTION, null,
											new Throwable("当前无wifi，下载会耗费大量流量"), fileForWifi);
								}
								handler.unRegister();
								AbnormalInfoFeedbackUtil.postDownloadWithOutWIFI(url);
							}
						});
					}
				} else {
					download(context, url, file, handler);
				}

			}
		} else { // 创建文件夹失败
			LogUtil.e(TAG, "downloead   file.mkdirs error,so return handler.onFailure PATH_CREATED_FAILED");
			final File fileForCreate = file;
			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					if (handler.mContext != null) {
						handler.onFailure(
								PATH_CREATED_FAILED,
								null,
								new Throwable("被下载文件创建失败，请尝试退出应用重新打开, 文件:" + fileForCreate.getAbsolutePath()),
								fileForCreate);
					}
					handler.unRegister();
					AbnormalInfoFeedbackUtil.postCreateFileFailedWhenDownload(url);
				}
			});

		}
	}

	/**
	 * 开始下载
	 */
	private static void download(Context context, String url, final File file,
								 final FileDownloadHandler handler) {
		LogUtil.d(TAG, "download  url=" + url + ",file=" + file);
		// For target /d/abc.mp3 the data goes to /d/abc.mp3.temp until onSuccess renames it.
		File tempFile = new File(file.getAbsolutePath() + TEMPFLAG);

		// 先下载到带tempflag的临时文件，同一文件正在下载时只注册handler
		if (tempFile.exists()) {
			LogUtil.d(TAG, "download  tempFile already exist");
			// When a request for this temp path is running, the listener joins it; its onStart is
			// called here at once, on the caller's thread and without the context check.
			if (handlerMap.containsKey(tempFile.getAbsolutePath())) {
				handlerMap.get(tempFile.getAbsolutePath()).register(handler);
				handler.onStart();
				return;
			}

		} else {
			// A temp file with no map entry falls through and is reused by the new request, which
			// the range handler can continue from its current length; a failed create is only
			// printed.
			try {
				boolean createRet = tempFile.createNewFile();
				LogUtil.d(TAG, "download  tempFile.createNewFile:" + createRet);
			} catch (IOException e) {
				e.printStackTrace();

			}
		}

		try {
			// Only IllegalArgumentException is mapped to CODE_URL_ERROR. Any other exception from
			// client.get propagates to the caller.
			client.get(context, url, getHandler(context, url, tempFile, handler));

		} catch (final IllegalArgumentException e) {
			LogUtil.e(TAG, "downloead error from client, return handler.onFailure CODE_URL_ERROR");
			// getHandler already put the entry before client.get threw, so it is removed here.
			deleteFromHandlerMap(tempFile.getAbsolutePath());

			uiHandler.post(new Runnable() {

				@Override
				public void run() {
					if (handler.mContext != null) {
						handler.onFailure(CODE_URL_ERROR, null, new Throwable(
								"url format error:" + e.getMessage()), file);
					}

					handler.unRegister();
					AbnormalInfoFeedbackUtil.postErrorDownloadUrl(url);
				}
			});

		}

	}

	/**
	 * Creates a response handler for the temp file with the listener as its first entry; it
	 * replaces any map entry already held for the same path.
	 */
	public static RangeFileAsyncHttpResponseHandler getHandler(Context context, String url, File tempFile, FileDownloadHandler handler) {
		LogUtil.d(TAG, "getHandler url:" + url + ",file=" + tempFile);
		MyFileAsyncHttpResponseHandler myHandler = new MyFileAsyncHttpResponseHandler(tempFile);
		myHandler.register(handler);
		// 下载开始就记录进handlerMap中，onCancel，onSuccess，onFailure中都要处理删除。
		handlerMap.put(tempFile.getAbsolutePath(), myHandler);
		return myHandler;

	}

	/**
	 * Removing a path that is absent does nothing.
	 */
	private static void deleteFromHandlerMap(String absolutePath) {
		LogUtil.d(TAG, "deleteFromHandlerMap absolutePath:" + absolutePath);
		if (handlerMap.containsKey(absolutePath)) {
			handlerMap.remove(absolutePath);
		}
	}


	private static void postToMainThread(Context context) {
	}

	/**
	 * 根据url获得下载目录中的默认文件。
	 */
	private static File getDefaultFile(String url) {
		LogUtil.d(TAG, "getDefaultFile url:" + url);
		String fileName = getDefaultFileName(url);
		return new File(DirectoryConfig.DIR_DOWNLOAD, fileName);
	}

	/**
	 * 获得文件url中的文件名。 进行MD5加密。
	 */
	private static String getDefaultFileName(String url) {
		LogUtil.d(TAG, "getDefaultFileName url:" + url);
		String defaultName = "defaultFileName";
		if (!TextUtils.isEmpty(url)) {
			String type = getFileType(url);
			String name = EncryptUtil.getMD5(url);
			defaultName = type == null ? name : (name + "." + type);
		}
		return defaultName;
	}

	/**
	 * Listener for one get call, holding the context that gates its callbacks and a bit set of
	 * options combined with |.
	 */
	public abstract static class FileDownloadHandler {
		private Context mContext;
		/**
		 * Always overwritten by the constructor, which every overload reaches.
		 */
		private int mParams = FileDownloadHandler.DEFAULT;

		public static int DEFAULT = 0x0000;
		public static int FORCEDOWNLOAD = 0x0001;
		public static int DOWNLOAD_WITHOUTWIFI = 0x0002;
		public static int RETURN_WITHOUT_CONTEXT = 0x0004;

		public FileDownloadHandler() {
			this(null, FileDownloadHandler.DEFAULT);
		}

		public FileDownloadHandler(Context context) {
			this(context, FileDownloadHandler.DEFAULT);
		}

		public FileDownloadHandler(Context context, int params) {
			mContext = context;
			mParams = params;
			if (mContext != null) {
				// Only a context passed here subscribes the listener to EventBus; setContext later
				// does not subscribe it.
				EventBus.getDefault().register(this);
			}
		}

		public void unRegister() {
			EventBus.getDefault().unregister(this);
		}

		/**
		 * Clears the context only for the very same instance, compared by identity; after that the
		 * response handler skips this listener unless RETURN_WITHOUT_CONTEXT is set.
		 */
		public void onEvent(Context context) {
			LogUtil.d(TAG, "onEvent  this:+" + this + ",context=" + context + ",mContext=" + mContext);
			if (context != null && context == mContext) {
				mContext = null;
			}
		}

		public void onStart() {
		}

		public abstract void onSuccess(int statusCode, Header[] headers, File file);

		public abstract void onFailure(int statusCode, Header[] headers,
							  Throwable throwable, File file);

		public void onProgress(int progress) {
		}

		public void onFinish() {
		}

		public void onCancel() {
		}

		public void onRetry() {
		}

		/**
		 * Each flag test masks its single bit, so params 3 returns true from both forceDownload
		 * and downloadWithoutWifi.
		 */
		public boolean forceDownload() {
			return (mParams & FileDownloadHandler.FORCEDOWNLOAD) == FileDownloadHandler.FORCEDOWNLOAD;
		}

		public boolean downloadWithoutWifi() {
			return (mParams & FileDownloadHandler.DOWNLOAD_WITHOUTWIFI) == FileDownloadHandler.DOWNLOAD_WITHOUTWIFI;
		}

		public boolean returnWithoutContext() {
			return (mParams & FileDownloadHandler.RETURN_WITHOUT_CONTEXT) == FileDownloadHandler.RETURN_WITHOUT_CONTEXT;
		}

		public Context getContext() {
			return mContext;
		}

		public void setContext(Context context) {
			this.mContext = context;
		}
	}

	/**
	 * 获取文件类型名称
	 */
	private static String getFileType(String str) {
		// Returns the text after the last dot of the last path segment, query left out, for example
		// "a/b.mp3?t=1" gives "mp3". Returns null when the string is empty or that segment has no dot.
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		int query = str.indexOf("?");
		String path = query < 0 ? str : str.substring(0, query);
		String segment = path.substring(path.lastIndexOf("/") + 1);
		if (segment.contains(".")) {
			return segment.substring(segment.lastIndexOf(".") + 1);
		}
		return null;
	}

	/**
	 * One per temp file; it forwards each callback of the library to all listeners registered for
	 * that file, in order of registration.
	 */
	private static class MyFileAsyncHttpResponseHandler extends RangeFileAsyncHttpResponseHandler {

		private List<FileDownloadHandler> handlerList = new ArrayList<FileDownloadHandler>();
		/**
		 * Kept so onCancel, which gets no file argument, can find its handlerMap key.
		 */
		private File file;

		public MyFileAsyncHttpResponseHandler(File file) {
			super(file);
			this.file = file;

		}

		public void register(FileDownloadHandler handler) {
			LogUtil.d(TAG, "register FileDownloadHandler");
			this.handlerList.add(handler);
		}

		@Override
		public void onCancel() {
			LogUtil.d(TAG, "onCancel  deleteFromHandlerMap");
			deleteFromHandlerMap(file.getAbsolutePath());
			cancelHandler();
		}

		@Override
		public void onRetry(int retryNo) {
			LogUtil.d(TAG, "onRetry  retryNo=" + retryNo);
			super.onRetry(retryNo);
			retryHandler();
		}

		@Override
		public void onStart() {
			LogUtil.d(TAG, "download onStart");
			startHandler();

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
							  Throwable throwable, File file) {
			LogUtil.d(TAG, "download onFailure  statuscode=" + statusCode + ",headers=" + headers + ",throwable="
					+ throwable.getMessage() + ",file=" + file.getAbsolutePath());
			deleteFromHandlerMap(file.getAbsolutePath());
			// statusCode为0时改为返回网络错误信息
			failureHandler(statusCode, headers, statusCode == 0 ? new Throwable("下载失败，请检查网络状态") : throwable, file);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, File file) {
			LogUtil.d(TAG, "download onSuccess  statuscode=" + statusCode + ",file=" + file.getAbsolutePath());
			// 文件下载成功后， file的命名为xxx.temp需要改回xxx。
			String tempPath = file.getAbsolutePath();
			deleteFromHandlerMap(tempPath);
			// Strips the ".temp" suffix by length: "/d/abc.mp3.temp" loses 5 characters and
			// becomes "/d/abc.mp3".
			String path = tempPath.substring(0, tempPath.length() - TEMPFLAG.length());
			File newFile = new File(path);
			LogUtil.d(TAG, "download onSuccess  file.renameto->" + path);
			// When the rename fails, listeners get onFailure(FILE_NULL) and the target path is
			// deleted while the temp file stays.
			boolean ret = file.renameTo(newFile);
			if (!ret) {
				LogUtil.d(TAG, "download onSuccess  but file rename failed,file.renameto " + ret);
				this.failureHandler(DownloadUtil.FILE_NULL, null,
						new Throwable("file rename failed"), newFile);
				newFile.delete();
			} else {
				successHandler(statusCode, headers, newFile);
			}
		}

		@Override
		public void onProgress(int count, int current) {
			progressHandler(count, current);
		}

		@Override
		public void onFinish() {
			LogUtil.d(TAG, "download onFinish");
			finishHandler();
		}

		private void startHandler() {
			LogUtil.d(TAG, "startHandler");
			for (FileDownloadHandler handler : handlerList) {
				if (handler.mContext != null || handler.returnWithoutContext()) {
					handler.onStart();
				}
			}
		}

		private void successHandler(int statusCode, Header[] headers,
									File file) {
			LogUtil.d(TAG, "successHandler");
			for (FileDownloadHandler handler : handlerList) {
				if (handler.mContext != null || handler.returnWithoutContext()) {
					handler.onSuccess(statusCode, headers, file);
				}
			}
		}

		private void failureHandler(int statusCode, Header[] headers,
									Throwable throwable, File file) {
			LogUtil.d(TAG, "failureHandler");
			for (FileDownloadHandler handler : handlerList) {
				if (handler.mContext != null || handler.returnWithoutContext()) {
					handler.onFailure(statusCode, headers, throwable, file);
				}
			}
		}

		private void progressHandler(int count, int current) {
			// The first argument is taken as a share of the second: count 512 and current 2048
			// give 512 * 100 / 2048 = 25.
			int progress = (int) ((double) count * 100.0 / (double) current);
			for (FileDownloadHandler handler : handlerList) {
				if (handler.mContext != null || handler.returnWithoutContext()) {
					handler.onProgress(progress);
				}
			}
		}

		/**
		 * Handlers are unregistered here, so onFinish must be the last callback of a download.
		 * Every handler is unregistered, whether or not it passes the context check.
		 */
		private void finishHandler() {
			LogUtil.d(TAG, "finishHandler");
			for (FileDownloadHandler handler : handlerList) {
				LogUtil.d(TAG, "finishHandler  mContext=" + handler.mContext);
				if (handler.mContext != null || handler.returnWithoutContext()) {
					handler.onFinish();
				}
				handler.unRegister();
			}
		}

		private void cancelHandler() {
			LogUtil.d(TAG, "cancelHandler");
			for (FileDownloadHandler handler : handlerList) {
				if (handler.mContext != null || handler.returnWithoutContext()) {
					handler.onCancel();
				}
				handler.unRegister();
			}
		}

		/**
		 * Unlike the other relays, retries reach every listener with no context check.
		 */
		private void retryHandler() {
			LogUtil.d(TAG, "retryHandler");
			for (FileDownloadHandler handler : handlerList) {
				handler.onRetry();
			}
		}

	}
}
