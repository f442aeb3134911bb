/*
 * Exposes cloud file storage and user-generated content calls on a native remote-storage object
 * through JNI. Each public method first calls checkConnected, checks its arguments where it needs
 * to, and forwards to a private native method with the same name in upper camel case. A false
 * native result that signals failure becomes a SteamException. Out-values come back through
 * one-element arrays, which are then packed into FileNameAndSize, Quota or UGCDetails. Direct
 * ByteBuffers are passed together with their position and limit. Events arrive through the adapter
 * from createCallbackAdapter, which turns raw ints and longs into wrapper types before calling
 * each registered RemoteStorageListener.
 */
package net.telvaza.steam;

import java.nio.ByteBuffer;

import net.telvaza.steam.remotestorage.FileNameAndSize;
import net.telvaza.steam.remotestorage.Quota;
import net.telvaza.steam.remotestorage.RemoteStorageListener;
import net.telvaza.steam.remotestorage.RemoteStoragePlatform;
import net.telvaza.steam.remotestorage.UGCDetails;

class SteamRemoteStorage extends SteamObject<RemoteStorageListener> implements ISteamRemoteStorage {

	SteamRemoteStorage(long ptr) {
		super(ptr);
	}

	@Override
	protected Object createCallbackAdapter() {
		// This adapter is handed to createNativeCallbackAdapter by SteamObject.addListener. Each
		// of its methods converts the native ints and longs to Result, AppID, UGCHandle or SteamID
		// once, then passes the same objects to every listener.
		return new NativeRemoteStorageListener() {
			@Override
			public void ioError(String handler) {
				// Fetches the current list on each event. Because the list is copy-on-write,
				// listeners added or removed during the loop do not disturb it.
				for (RemoteStorageListener listener : getListeners()) {
					listener.ioError(handler);
				}
			}

			@Override
			public void onRemoteStorageFileShareResult(int ret, long hFile) {
				// Utils.find maps the native result code to a Result constant.
				Result eResult = (Result) Utils.find(ret, Result.values());
				UGCHandle hFile_ = new UGCHandle(hFile);
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageFileShareResult(eResult, hFile_);
				}
			}

			@Override
			public void onRemoteStorageDownloadUGCResult(int ret, long hFile, int appID, int sizeInBytes, String pchFileName, long steamIDOwner) {
				Result eResult = (Result) Utils.find(ret, Result.values());
				AppID appID_ = new AppID(appID);
				UGCHandle hFile_ = new UGCHandle(hFile);
				SteamID steamIDOwner_ = new SteamID(steamIDOwner);
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageDownloadUGCResult(eResult, hFile_, appID_, sizeInBytes, pchFileName, steamIDOwner_);
				}
			}

			@Override
			public void onRemoteStorageConflictResolution(int appID, int result) {
				AppID appID_ = new AppID(appID);
				// Here the app id comes first and the result code second, the reverse of the share
				// and download callbacks.
				Result result_ = (Result) Utils.find(result, Result.values());
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageConflictResolution(appID_, result_);
				}
			}

			@Override
			public void onRemoteStorageAppSyncedServer(int appID, int result, int numUploads) {
				AppID appID_ = new AppID(appID);
				Result result_ = (Result) Utils.find(result, Result.values());
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageAppSyncedServer(appID_, result_, numUploads);
				}
			}

			@Override
			public void onRemoteStorageAppSyncedClient(int appID, int result, int numDownloads) {
				AppID appID_ = new AppID(appID);
				Result result_ = (Result) Utils.find(result, Result.values());
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageAppSyncedClient(appID_, result_, numDownloads);
				}
			}

			@Override
			public void onRemoteStorageAppSyncStatusCheck(int appID, int result) {
				AppID appID_ = new AppID(appID);
				Result result_ = (Result) Utils.find(result, Result.values());
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageAppSyncStatusCheck(appID_, result_);
				}
			}

			@Override
			public void onRemoteStorageAppSyncProgress(String currentFile, int appID,
					int bytesTransferredThisChunk, double appPercentComplete, boolean uploading) {
				// Apart from the app id, the progress values are passed through unchanged.
				AppID appID_ = new AppID(appID);
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageAppSyncProgress(currentFile, appID_, bytesTransferredThisChunk, appPercentComplete, uploading);
				}
			}
		
		};
	}

	@Override
	protected native long createNativeCallbackAdapter(Object javaAdapter);

	@Override
	protected native void removeNativeCallbackAdapter(long callbackAdapter);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#fileWrite(java.lang.String, java.nio.ByteBuffer)
	 */
	@Override
	public void fileWrite(String pchFile, ByteBuffer pvData) {
		checkConnected();
		if (pchFile == null) {
			throw new IllegalArgumentException("pchFile may not be null");
		}
		// Only direct buffers are accepted. The window from position to limit is passed as pvStart
		// and pvEnd; for example, position 0 and limit 512 send 0 and 512.
		if (!pvData.isDirect()) {
			throw new IllegalArgumentException("Buffer must be direct");
		}
		// A false return becomes a SteamException. The position and limit of pvData are left as
		// they were in either case.
		if (!FileWrite(pchFile, pvData, pvData.position(), pvData.limit())) {
			throw new SteamException();
		}
	}

	private native boolean FileWrite(String pchFile, ByteBuffer pvData, int pvStart, int pvEnd);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#fileRead(java.lang.String, java.nio.ByteBuffer)
	 */
	@Override
	public int fileRead(String pchFile, ByteBuffer pvData) {
		checkConnected();
		if (pchFile == null) {
			throw new IllegalArgumentException("pchFile may not be null");
		}
		if (!pvData.isDirect()) {
			throw new IllegalArgumentException("Buffer must be direct");
		}
		// Returns the native int unchanged and does not move pvData's position or limit, so the
		// caller learns the outcome only from the returned value.
		return FileRead(pchFile, pvData, pvData.position(), pvData.limit());
	}

	private native int FileRead(String pchFile, ByteBuffer pvData, int pvStart, int pvEnd);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#fileShare(java.lang.String)
	 */
	@Override
	public void fileShare(String pchFile) {
		checkConnected();
		if (pchFile == null) {
			throw new IllegalArgumentException("pchFile may not be null");
		}
		// Nothing is returned or checked here; the call is forwarded and the method ends.
		FileShare(pchFile);
	}

	private native void FileShare(String pchFile);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#setSyncPlatforms(java.lang.String, net.telvaza.steam.remotestorage.RemoteStoragePlatform)
	 */
	@Override
	public void setSyncPlatforms(String pchFile, RemoteStoragePlatform eRemoteStoragePlatform) {
		checkConnected();
		if (pchFile == null) {
			throw new IllegalArgumentException("pchFile may not be null");
		}
		// Sends the enum's getValue code; a null platform throws NullPointerException at this
		// point.
		if (!SetSyncPlatforms(pchFile, eRemoteStoragePlatform.getValue())) {
			throw new SteamException();
		}
	}

	private native boolean SetSyncPlatforms(String pchFile, int eRemoteStoragePlatform);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#getSyncPlatforms(java.lang.String)
	 */
	@Override
	public RemoteStoragePlatform getSyncPlatforms(String pchFile) {
		checkConnected();
		if (pchFile == null) {
			throw new IllegalArgumentException("pchFile may not be null");
		}
		// Maps the native int back to a RemoteStoragePlatform through Utils.find.
		return (RemoteStoragePlatform) Utils.find(GetSyncPlatforms(pchFile), RemoteStoragePlatform.values());
	}

	private native int GetSyncPlatforms(String pchFile);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#getFileNameAndSize(int)
	 */
	@Override
	public FileNameAndSize getFileNameAndSize(int iFile) {
		checkConnected();
		// The one-element array is an out-parameter that the native call fills with the size,
		// while the name comes back as the return value.
		int[] size = new int[1];
		// There is no range check on iFile here; the index goes straight to the native call.
		String name = GetFileNameAndSize(iFile, size);
		return new FileNameAndSize(name, size[0]);
	}

	private native String GetFileNameAndSize(int iFile, int[] size);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#getQuota()
	 */
	@Override
	public Quota getQuota() {
		checkConnected();
		// Two out-parameter slots, read only after GetQuota reports success.
		int[] totalBytes = new int[1];
		int[] availableBytes = new int[1];
		if (!GetQuota(totalBytes, availableBytes)) {
			throw new SteamException();
		}
		return new Quota(totalBytes[0], availableBytes[0]);
	}

	private native boolean GetQuota(int[] pnTotalBytes, int[] puAvailableBytes);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#ugcDownload(net.telvaza.steam.UGCHandle)
	 */
	@Override
	public void ugcDownload(UGCHandle hContent) {
		checkConnected();
		// Passes the raw long from getHandle; a null hContent throws NullPointerException before
		// the native call.
		UGCDownload(hContent.getHandle());
	}

	private native void UGCDownload(long hContent);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#getUGCDetails(net.telvaza.steam.UGCHandle)
	 */
	@Override
	public UGCDetails getUGCDetails(UGCHandle hContent) {
		checkConnected();
		// Four one-element out-parameters, each read at index 0 and only after the native call
		// returns true.
		long[] appID = new long[1];
		String[] name = new String[1];
		int[] fileSizeInBytes = new int[1];
		long[] steamIDOwner = new long[1];
		if (!GetUGCDetails(hContent.getHandle(), appID, name, fileSizeInBytes, steamIDOwner)) {
			throw new SteamException();
		}
		return new UGCDetails(appID[0], name[0], fileSizeInBytes[0], steamIDOwner[0]);
	}

	private native boolean GetUGCDetails(long hContent, long[] pnAppID, String[] ret, int[] pnSizeInBytes, long[] ret2);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#ugcRead(net.telvaza.steam.UGCHandle, java.nio.ByteBuffer)
	 */
	@Override
	public int ugcRead(UGCHandle hContent, ByteBuffer pvData) {
		checkConnected();
		// Uses the same position and limit window as fileRead, and likewise leaves the buffer's
		// position and limit unchanged.
		if (!pvData.isDirect()) {
			throw new IllegalArgumentException("Buffer must be direct");
		}
		return UGCRead(hContent.getHandle(), pvData, pvData.position(), pvData.limit());
	}

	private native int UGCRead(long hContent, ByteBuffer pvData, int pvDataStart, int pvDataEnd);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#getCachedUGCHandle(int)
	 */
	@Override
	public UGCHandle getCachedUGCHandle(int iCachedContent) {
		checkConnected();
		// Wraps whatever long the native call returns, with no check on its value here.
		return new UGCHandle(GetCachedUGCHandle(iCachedContent));
	}

	private native long GetCachedUGCHandle(int iCachedContent);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#fileForget(java.lang.String)
	 */
	@Override
	public boolean fileForget(String pchFile) {
		checkConnected();
		// Unlike fileWrite and fileRead, the name-based calls from here on pass pchFile along
		// without a null check and return the native result directly.
		return FileForget(pchFile);
	}

	private native boolean FileForget(String pchFile);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#fileDelete(java.lang.String)
	 */
	@Override
	public boolean fileDelete(String pchFile) {
		checkConnected();
		return FileDelete(pchFile);
	}

	private native boolean FileDelete(String pchFile);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#fileExists(java.lang.String)
	 */
	@Override
	public boolean fileExists(String pchFile) {
		checkConnected();
		return FileExists(pchFile);
	}

	private native boolean FileExists(String pchFile);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#filePersisted(java.lang.String)
	 */
	@Override
	public boolean filePersisted(String pchFile) {
		checkConnected();
		return FilePersisted(pchFile);
	}

	private native boolean FilePersisted(String pchFile);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#getFileCount()
	 */
	@Override
	public int getFileCount() {
		checkConnected();
		return GetFileCount();
	}

	private native int GetFileCount();

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#getFileSize(java.lang.String)
	 */
	@Override
	public int getFileSize(String pchFile) {
		checkConnected();
		return GetFileSize(pchFile);
	}

	private native int GetFileSize(String pchFile);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#getFileTimestamp(java.lang.String)
	 */
	@Override
	public long getFileTimestamp(String pchFile) {
		checkConnected();
		// The timestamp is returned as the native long with no conversion.
		return GetFileTimestamp(pchFile);
	}

	private native long GetFileTimestamp(String pchFile);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#isCloudEnabledForAccount()
	 */
	@Override
	public boolean isCloudEnabledForAccount() {
		checkConnected();
		// Asks only about the account setting; isCloudEnabledForApp below asks separately about
		// the app.
		return IsCloudEnabledForAccount();
	}

	private native boolean IsCloudEnabledForAccount();

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#isCloudEnabledForApp()
	 */
	@Override
	public boolean isCloudEnabledForApp() {
		checkConnected();
		return IsCloudEnabledForApp();
	}

	private native boolean IsCloudEnabledForApp();

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#setCloudEnabledForApp(boolean)
	 */
	@Override
	public void setCloudEnabledForApp(boolean bEnabled) {
		checkConnected();
		// Gives no result back, so the caller cannot tell from this call whether the change took
		// effect.
		SetCloudEnabledForApp(bEnabled);
	}

	private native void SetCloudEnabledForApp(boolean bEnabled);

	/* (non-Javadoc)
	 * @see net.telvaza.steam.ISteamRemoteStorage#getCachedUGCCount()
	 */
	@Override
	public int getCachedUGCCount() {
		checkConnected();
		// Returns the native count; values from 0 up to this count are what getCachedUGCHandle
		// takes as an index.
		return GetCachedUGCCount();
	}

	private native int GetCachedUGCCount();

}
