/*
 * Fetches audit data from a remote endpoint and caches it encrypted on external storage, for two
 * kinds of file: per-product check-item files and one shared configuration file. Each load first
 * reads and decrypts the cached file for the requested version. It then compares the version
 * stored at the front of that content with the requested version. It goes to the server only when
 * the cache is empty or older. A server reply goes to the caller first, and then, if non-empty, it
 * is written back with the version prefix and encrypted. The progress view is shown before each
 * request and hidden in the request's finish callback.
 */
package com.jalnedex.zzx.groupon.fragment.helper;

import android.content.Context;
import android.view.View;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.model.AuditInfo;
import com.jalnedex.zzx.groupon.model.CheckOptionMap;
import com.jalnedex.zzx.groupon.service.base.BaseServiceListener;
import com.jalnedex.zzx.groupon.service.base.RemoteUtil;
import com.jalnedex.zzx.groupon.utils.AESUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.SDCardFileUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class AuditConfigHelper {
	
	private static final String TAG = AuditConfigHelper.class.getSimpleName();
	
	private static final String CONFIG_FILE_NAME = "configuration.json";
	
	/**
	 * Separator placed between the version string and the JSON body in cached content;
	 * isUpdateToDate and unwrapCacheContent both split on its first occurrence.
	 */
	private static final String VERSION_DEIIM = "||||||";
	
	private static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER";

	private Context context;
	
	private View progressBar;
	
	public AuditConfigHelper(Context context, View progressBarView) {
		this.context = context;
		this.progressBar = progressBarView;
	}
	
	/**
	 * Public entry point; it always tries the local cache before the server.
	 */
	public void loadCheckItemList(String version, String product, final CheckItemListener listener) {
		loadCheckItemList(true, version, product, listener);
	}
	
	/**
	 * With useCache false, jsonStr stays null and the method goes straight to the server. The
	 * cache path is chosen by major version (see getVersionBaseDir) and the file name by product.
	 */
	private void loadCheckItemList(boolean useCache, final String version, final String product, final CheckItemListener listener) {
		String jsonStr = null;
		
		if (useCache) {
			if (cacheFileWithVersionExist(version, product)) {
				
				AppLog.LOG(TAG, product + " file exists in local cache. ");
				
				jsonStr = SDCardFileUtils.readStringFromFile(getVersionBaseDir(version), product);
	    		jsonStr = decryptCacheContent(jsonStr);
			} else {
				
				AppLog.LOG(TAG, product + " file doesn't exist in local cache. ");
			}
		}
		
		// Refetch when nothing usable was read or the cached version is older than the requested
		// one.
		if (CommonUtiles.isEmpty(jsonStr) || !isUpdateToDate(version, jsonStr)) {
			
			AppLog.LOG(TAG, " file doen't not exist or out of date in local cache. start to loaded it from the server. ");
			
			initCheckItemList(version, product, new CheckItemListener() {
				
				@Override
				public void onCheckItems(String jsonStr) {
					// The caller receives the raw server result, including null after a server
					// error, before anything is written. Only non-empty results are cached, so a
					// failed request leaves any existing cache file as it was.
					if (listener != null) {
						// load check items from server
						listener.onCheckItems(jsonStr);
					}
					if (!CommonUtiles.isEmpty(jsonStr)) {
						
						AppLog.LOG(TAG, product + " loaded from the server and will be written to local cache. ");
						
						// write check items to file in the local cache 
						SDCardFileUtils.writeString2File(getVersionBaseDir(version), product, encodeCacheContent(version, jsonStr));
					}
				}
			});
		} else {
			
			AppLog.LOG(TAG, " file loaded from the local cache successfully. ");
			
			// Cached content has the form version + separator + JSON, so the prefix is stripped to
			// hand the caller the same JSON the server returned.
			if (listener != null) {
				// load check items from the local cache
				listener.onCheckItems(unwrapCacheContent(jsonStr));
			}
		}
	}
	
    /**
     * Substitutes version and product into the URL template and posts an empty parameter list.
     * Each of the three callbacks below forwards exactly one outcome: the response body, null on a
     * server error, or hiding the progress view.
     */
    private void initCheckItemList(String version, String product, final CheckItemListener listener) {
    	String url = "https://api.audit-config.example/audit/get_file/{VERSION}/{FILE}";
    	url = url.replace("{VERSION}", version).replace("{FILE}", product);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		RemoteUtil.sendPost(url, nameValuePairs, new BaseServiceListener(context) {

			@Override
			public void onResult(String result) {
				if (listener != null) {
					listener.onCheckItems(result);
				}
			}

			@Override
			public void onFinish() {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onServerError(String err, String code) {
				if (listener != null) {
					listener.onCheckItems(null);
				}
			}
		});
    }
	
	/**
	 * Reduces a version to its major part. For example, "V2.3.1" is lowercased to "v2.3.1" and cut
	 * at the first dot to give "v2". An empty version gives "v1". A dot at index 0 is not cut, so
	 * ".5" stays ".5".
	 */
	private static String getShortVersion(String version) {
		String shortVersion = null;
		if (CommonUtiles.isEmpty(version)) {
			shortVersion = "v1";
		} else {
			shortVersion = version.toLowerCase();
			int pos = shortVersion.indexOf(".");
			if (pos > 0) {
				shortVersion = shortVersion.substring(0, pos);
			}
		}
		return shortVersion;
	}
	
	/**
	 * All minor versions of one major version share this directory and overwrite each other's
	 * files, so the version stored inside the content is what tells them apart.
	 */
	private static String getVersionBaseDir(String version) {
		return "com.jalnedex.zzx.groupon/cache/" + getShortVersion(version);
	}
	
	private static boolean cacheFileWithVersionExist(String version, String localPath) {
		String path = getVersionBaseDir(version);
		return SDCardFileUtils.sdCardFileExist(path, localPath);
	}
	
	/**
	 * Needs at least two characters before the separator, such as "v1". The cached prefix must
	 * start with a lowercase "v", while the requested version may start with "v" or "V". Both are
	 * compared as numbers after their first character. Example: cached "v2.1" against requested
	 * "v2.0" gives 2.1 >= 2.0, so the cache is current. Any other shape of input returns false,
	 * which forces a download.
	 */
	private static boolean isUpdateToDate(String version, String jsonStr) {
		boolean isUpdateToDate = false;
		
		if (!CommonUtiles.isEmpty(version) && !CommonUtiles.isEmpty(jsonStr)) {
    		int i = jsonStr.indexOf(VERSION_DEIIM);
    		if (i >= 2) {
    			String v = jsonStr.substring(0, i);
    			if (v.startsWith("v") && (version.startsWith("v") || version.startsWith("V"))) {
    				double localVerNo = CommonUtiles.parseDouble(v.substring(1), 0);
    				double serverVerNo = CommonUtiles.parseDouble(version.substring(1), 99);
    				
    				AppLog.LOG(TAG, "localVerNo = " + localVerNo + " serverVerNo = " + serverVerNo);
    				
    				isUpdateToDate = localVerNo >= serverVerNo;
    			}
    		}
		}
		
		return isUpdateToDate;
	}
	
	/**
	 * Stores the full requested version, not the short one, ahead of the JSON. If encryption
	 * throws, the unencrypted prefixed text is returned and written as is.
	 */
	private static String encodeCacheContent(String version, String jsonStr) {
		String cahceContent = version + VERSION_DEIIM + jsonStr;
 
		try {
			cahceContent = AESUtil.encrypt(ENCRYPT_KEY, cahceContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cahceContent;
	}
	
	/**
	 * When decryption throws, the input is returned unchanged, and that text then goes through the
	 * same version check.
	 */
	private static String decryptCacheContent(String cahceStr) {
		try {
			cahceStr = AESUtil.decrypt(ENCRYPT_KEY, cahceStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cahceStr;
	}
	
	/**
	 * Drops everything up to and including the first separator. For example, "v2||||||{...}"
	 * becomes "{...}". If the separator is missing or sits at index 0, the string is returned
	 * untouched.
	 */
	private static String unwrapCacheContent(String cahceStr) {
    	int pos = cahceStr.indexOf(VERSION_DEIIM);
    	if (pos > 0) {
    		cahceStr = cahceStr.substring(pos + VERSION_DEIIM.length());
    	}
    	return cahceStr;
	}
	
	
	
	/**
	 * Same cache-or-server flow as the private loadCheckItemList, but for the single configuration
	 * file that all products share under a version directory.
	 */
	private void loadConfiguration(final boolean useCache, final String version, final ConfigurationListener listener) {
		String jsonStr = null;
		
		if (useCache) {
			if (cacheFileWithVersionExist(version, CONFIG_FILE_NAME)) {
				
				AppLog.LOG(TAG, CONFIG_FILE_NAME + " file exists in local cache. ");
				
				jsonStr = SDCardFileUtils.readStringFromFile(getVersionBaseDir(version), CONFIG_FILE_NAME);
	    		jsonStr = decryptCacheContent(jsonStr);
			} else {
				
				AppLog.LOG(TAG, CONFIG_FILE_NAME + " file doesn't exist in local cache. ");
			}
		}
		
		if (CommonUtiles.isEmpty(jsonStr) || !isUpdateToDate(version, jsonStr)) {
			
			AppLog.LOG(TAG, " file doen't not exist or out of date in local cache. start to loaded it from the server. ");
			
			initConfiguration(version, new ConfigurationListener() {
				
				@Override
				public void onConfiguration(String jsonStr) {
					if (listener != null) {
						// load configuration from server 
						listener.onConfiguration(jsonStr);
					}
					if (!CommonUtiles.isEmpty(jsonStr)) {
						
						AppLog.LOG(TAG, CONFIG_FILE_NAME + " loaded from the server and will be written to local cache. ");
						
						// write configuration to file in the local cache
						SDCardFileUtils.writeString2File(getVersionBaseDir(version), CONFIG_FILE_NAME, encodeCacheContent(version, jsonStr));
					}
				}
			});
		} else {
			
			AppLog.LOG(TAG, " file loaded from the local cache successfully. ");
			
			if (listener != null) {
				// load configuration from the local cache
				listener.onConfiguration(unwrapCacheContent(jsonStr));
			}
		}
	}
	
    /**
     * Only the version goes into this URL; the response is the whole configuration, and the
     * product is applied later during parsing.
     */
    private void initConfiguration(final String version, final ConfigurationListener listener) {
		String url = "https://api.audit-config.example/audit/configuration/{VERSION}";
    	url = url.replace("{VERSION}", version);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		RemoteUtil.sendPost(url, nameValuePairs, new BaseServiceListener(context) {

			@Override
			public void onResult(String result) {
				if (listener != null) {
					listener.onConfiguration(result);
				}
			}

			@Override
			public void onFinish() {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onServerError(String err, String code) {
				if (listener != null) {
					listener.onConfiguration(null);
				}
			}
		});
    }

	/**
	 * Loads the configuration through the cache and parses the part for one product. After a
	 * server error, the parser receives null.
	 */
	public void loadCheckOptionMap(String version, final String product, final CheckOptionListener listener) {
		
		loadConfiguration(true, version, new ConfigurationListener() {
			
			@Override
			public void onConfiguration(String jsonStr) {
				if (listener != null) {
					listener.onCheckOptionMap(JsonParser.parseCheckOptionMap(jsonStr, product));
				}
			}
		});
	}
	
	public interface AuditPhaseListener {
		public void onAuditPhaseList(List<AuditInfo> auditPhaseMap);
	};
	
	public interface CheckOptionListener {
		public void onCheckOptionMap(CheckOptionMap optionMap);
	};
	
	public interface CheckItemListener {
		public void onCheckItems(String jsonStr);
	}
	
	/**
	 * Internal callback type used only between loadConfiguration, initConfiguration and
	 * loadCheckOptionMap.
	 */
	private static abstract class ConfigurationListener {
		abstract void onConfiguration(String jsonStr);
	};

}
