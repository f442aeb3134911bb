/*
 * Forwards remote file storage, cloud settings and user-generated-content calls from Java to
 * native methods, and passes native storage callbacks on to registered Java listeners. Each public
 * method first calls checkConnected, so any call after cleanup throws IllegalStateException, then
 * checks its arguments and calls a private native counterpart. A false return from the native side
 * becomes a SteamException, and native out-parameters come back through single-element arrays that
 * are unpacked into result objects. SteamObject builds the callback adapter when the first
 * listener is added; the adapter wraps raw ints and longs into Result, AppID, UGCHandle and
 * SteamID values and hands them to each listener in turn.
 */
package net.telvaza.steam;

import java.nio.ByteBuffer;

import net.telvaza.steam.remotestorage.FileNameAndSize;
import net.telvaza.steam.remotestorage.Quota;
import net.telvaza.steam.remotestorage.RemoteStorageListener;
import net.telvaza.steam.remotestorage.RemoteStoragePlatform;
import net.telvaza.steam.remotestorage.UGCDetails;

/**
 * Implementation of {@link ISteamRemoteStorage}
 *
 */
class SteamRemoteStorage extends SteamObject<RemoteStorageListener> implements ISteamRemoteStorage {

	SteamRemoteStorage(long ptr) {
		super(ptr);
	}

	@Override
	protected Object createCallbackAdapter() {
		// Native callbacks land on this adapter. Each one converts its raw parameters once and
		// then loops over getListeners(). Because that list is a CopyOnWriteArrayList, each loop
		// walks a snapshot, so a listener added or removed during dispatch does not change the
		// current delivery.
		return new NativeRemoteStorageListener() {

			@Override
			public void ioError(String handler) {
				for (RemoteStorageListener listener : getListeners()) {
					listener.ioError(handler);
				}
			}

			@Override
			public void onRemoteStorageFileShareResult(int result, long file) {
				// The int result code is looked up among Result.values() by Utils.find, and the
				// same converted objects are passed to every listener rather than rebuilt for each
				// one.
				Result result_ = Utils.find(result, Result.values());
				UGCHandle file_ = new UGCHandle(file);
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageFileShareResult(result_, file_);
				}
			}

			@Override
			public void onRemoteStorageDownloadUGCResult(int result, long file, int appID, int sizeInBytes, String fileName, long steamIDOwner) {
				Result result_ = Utils.find(result, Result.values());
				AppID appID_ = new AppID(appID);
				UGCHandle file_ = new UGCHandle(file);
				SteamID steamIDOwner_ = new SteamID(steamIDOwner);
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageDownloadUGCResult(result_, file_, appID_, sizeInBytes, fileName, steamIDOwner_);
				}
			}

			@Override
			public void onRemoteStorageConflictResolution(int appID, int result) {
				AppID appID_ = new AppID(appID);
				Result result_ = Utils.find(result, Result.values());
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageConflictResolution(appID_, result_);
				}
			}

			@Override
			public void onRemoteStorageAppSyncedServer(int appID, int result, int numUploads) {
				AppID appID_ = new AppID(appID);
				Result result_ = Utils.find(result, Result.values());
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageAppSyncedServer(appID_, result_, numUploads);
				}
			}

			@Override
			public void onRemoteStorageAppSyncedClient(int appID, int result, int numDownloads) {
				AppID appID_ = new AppID(appID);
				Result result_ = Utils.find(result, Result.values());
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageAppSyncedClient(appID_, result_, numDownloads);
				}
			}

			@Override
			public void onRemoteStorageAppSyncStatusCheck(int appID, int result) {
				AppID appID_ = new AppID(appID);
				Result result_ = Utils.find(result, Result.values());
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageAppSyncStatusCheck(appID_, result_);
				}
			}

			@Override
			public void onRemoteStorageAppSyncProgress(String currentFile, int appID, int bytesTransferredThisChunk, double appPercentComplete,
					boolean uploading) {
				AppID appID_ = new AppID(appID);
				for (RemoteStorageListener listener : getListeners()) {
					listener.onRemoteStorageAppSyncProgress(currentFile, appID_, bytesTransferredThisChunk, appPercentComplete, uploading);
				}
			}
		};
	}

	/**
	 * Receives the object from createCallbackAdapter and returns the handle that SteamObject
	 * stores as nativeAdapter. SteamObject treats 0 as "no adapter", and
	 * removeNativeCallbackAdapter later receives this same handle.
	 */
	@Override
	protected native long createNativeCallbackAdapter(Object adapter);

	@Override
	protected native void removeNativeCallbackAdapter(long adapter);

	@Override
	public void fileWrite(String pchFile, ByteBuffer pvData) {
		checkConnected();
		if (pchFile == null) {
			throw new IllegalArgumentException("pchFile may not be null");
		}
		// Only direct buffers reach the native call, so a heap buffer is rejected here. A null
		// buffer fails with NullPointerException on isDirect().
		if (!pvData.isDirect()) {
			throw new IllegalArgumentException("Buffer must be direct");
		}
		// The native call gets the region to write as the buffer's position and limit, passed as
		// separate ints; for position 0 and limit 512 it receives 0 and 512. Neither value is
		// changed on the Java side, and a false return becomes SteamException.
		if (!FileWrite(pchFile, pvData, pvData.position(), pvData.limit())) {
			throw new SteamException();
		}
	}

	// bool FileWrite( const char *pchFile, const void *pvData, int32 cubData );
	private native boolean FileWrite(String pchFile, ByteBuffer pvData, int position, int limit);

	@Override
	public int fileRead(String pchFile, ByteBuffer pvData) {
		checkConnected();
		if (pchFile == null) {
			throw new IllegalArgumentException("pchFile may not be null");
		}
		if (!pvData.isDirect()) {
			throw new IllegalArgumentException("Buffer must be direct");
		}
		// The native int is returned as is, and the buffer's position and limit are left
		// untouched. A caller who wants to consume the data must adjust them itself using the
		// returned count.
		return FileRead(pchFile, pvData, pvData.position(), pvData.limit());
	}

	// int32 FileRead( const char *pchFile, void *pvData, int32 cubDataToRead );
	private native int FileRead(String pchFile, ByteBuffer pvData, int position, int limit);

	@Override
	public void fileShare(String pchFile) {
		checkConnected();
		if (pchFile == null) {
			throw new IllegalArgumentException("pchFile may not be null");
		}
		// No call handle or result comes back to Java from this call. The adapter's
		// onRemoteStorageFileShareResult is the Java path on which a share result is delivered.
		FileShare(pchFile);
	}

	// SteamAPICall_t FileShare( const char *pchFile );
	private native void FileShare(String pchFile);

	@Override
	public void setSyncPlatforms(String pchFile, RemoteStoragePlatform eRemoteStoragePlatform) {
		checkConnected();
		if (pchFile == null) {
			throw new IllegalArgumentException("pchFile may not be null");
		}
		// The enum is passed by its getValue() int, so a null platform throws NullPointerException
		// before the native call. A false native return becomes SteamException.
		if (!SetSyncPlatforms(pchFile, eRemoteStoragePlatform.getValue())) {
			throw new SteamException();
		}
	}

	// bool SetSyncPlatforms( const char *pchFile, ERemoteStoragePlatform eRemoteStoragePlatform );
	private native boolean SetSyncPlatforms(String pchFile, int eRemoteStoragePlatform);

	@Override
	public RemoteStoragePlatform getSyncPlatforms(String pchFile) {
		checkConnected();
		if (pchFile == null) {
			throw new IllegalArgumentException("pchFile may not be null");
		}
		// The native int is mapped back to a RemoteStoragePlatform by Utils.find over
		// RemoteStoragePlatform.values().
		return Utils.find(GetSyncPlatforms(pchFile), RemoteStoragePlatform.values());
	}

	// ERemoteStoragePlatform GetSyncPlatforms( const char *pchFile );
	private native int GetSyncPlatforms(String pchFile);

	@Override
	public FileNameAndSize getFileNameAndSize(int iFile) {
		checkConnected();
		// The native method returns the name and writes the size into size[0]. A new int array
		// starts at 0, so 0 is the size reported if the native side leaves the slot unwritten.
		int[] size = new int[1];
		String name = GetFileNameAndSize(iFile, size);
		return new FileNameAndSize(name, size[0]);
	}

	// const char *GetFileNameAndSize( int iFile, int32 &nFileSizeInBytes );
	private native String GetFileNameAndSize(int iFile, int[] size);

	@Override
	public Quota getQuota() {
		checkConnected();
		int[] totalBytes = new int[1];
		int[] availableBytes = new int[1];
		// Both quota values are read from their one-element arrays only after a true return;
		// otherwise SteamException is thrown and no Quota is built.
		if (!GetQuota(totalBytes, availableBytes)) {
			throw new SteamException();
		}
		return new Quota(totalBytes[0], availableBytes[0]);
	}

	// bool GetQuota( int32 *pnTotalBytes, int32 *puAvailableBytes );
	private native boolean GetQuota(int[] totalBytes, int[] availableBytes);

	@Override
	public void ugcDownload(UGCHandle hContent) {
		checkConnected();
		// As with fileShare, nothing is returned to Java. Completion is delivered to listeners
		// through onRemoteStorageDownloadUGCResult.
		UGCDownload(hContent.getHandle());
	}

	// SteamAPICall_t UGCDownload( UGCHandle_t hContent );
	private native void UGCDownload(long hContent);

	@Override
	public UGCDetails getUGCDetails(UGCHandle hContent) {
		checkConnected();
		// Four one-element arrays receive the native out-values, with the app ID held in a long
		// slot here. All four are copied into UGCDetails only when the native call reports
		// success.
		long[] appID = new long[1];
		String[] name = new String[1];
		int[] fileSizeInBytes = new int[1];
		long[] steamIDOwner = new long[1];
		if (!GetUGCDetails(hContent.getHandle(), appID, name, fileSizeInBytes, steamIDOwner)) {
			throw new SteamException();
		}
		return new UGCDetails(appID[0], name[0], fileSizeInBytes[0], steamIDOwner[0]);
	}

	// bool GetUGCDetails( UGCHandle_t hContent, uint32 *pnAppID, char **ppchName, int32 *pnFileSizeInBytes, CSteamID *pSteamIDOwner );
	private native boolean GetUGCDetails(long hContent, long[] appID, String[] name, int[] fileSizeInBytes, long[] steamIDOwner);

	@Override
	public int ugcRead(UGCHandle hContent, ByteBuffer pvData) {
		checkConnected();
		if (!pvData.isDirect()) {
			throw new IllegalArgumentException("Buffer must be direct");
		}
		// As in fileRead, the native count is returned without moving the buffer's position or
		// limit.
		return UGCRead(hContent.getHandle(), pvData, pvData.position(), pvData.limit());
	}

	// int32 UGCRead( UGCHandle_t hContent, void *pvData, int32 cubDataToRead );
	private native int UGCRead(long hContent, ByteBuffer pvData, int position, int limit);

	@Override
	public UGCHandle getCachedUGCHandle(int iCachedContent) {
		checkConnected();
		// The raw long is wrapped in a new UGCHandle on every call.
		return new UGCHandle(GetCachedUGCHandle(iCachedContent));
	}

	// UGCHandle_t GetCachedUGCHandle( int32 iCachedContent );
	private native long GetCachedUGCHandle(int iCachedContent);

	@Override
	public boolean fileForget(String pchFile) {
		checkConnected();
		// This method and the other string-based methods from here on pass pchFile to native code
		// without the null check that fileWrite, fileRead, fileShare and the sync-platform methods
		// make. They also return the native boolean directly instead of throwing on false.
		return FileForget(pchFile);
	}

	// bool FileForget( const char *pchFile );
	private native boolean FileForget(String pchFile);

	@Override
	public boolean fileDelete(String pchFile) {
		checkConnected();
		return FileDelete(pchFile);
	}

	// bool FileDelete( const char *pchFile );
	private native boolean FileDelete(String pchFile);

	@Override
	public boolean fileExists(String pchFile) {
		checkConnected();
		return FileExists(pchFile);
	}

	// bool FileExists( const char *pchFile );
	private native boolean FileExists(String pchFile);

	@Override
	public boolean filePersisted(String pchFile) {
		checkConnected();
		return FilePersisted(pchFile);
	}

	// bool FilePersisted( const char *pchFile );
	private native boolean FilePersisted(String pchFile);

	/**
	 * The remaining queries and setters only call checkConnected and then the native method,
	 * passing its value back unchanged.
	 */
	@Override
	public int getFileCount() {
		checkConnected();
		return GetFileCount();
	}

	// int32 GetFileCount();
	private native int GetFileCount();

	@Override
	public int getFileSize(String pchFile) {
		checkConnected();
		return GetFileSize(pchFile);
	}

	// int32 GetFileSize( const char *pchFile );
	private native int GetFileSize(String pchFile);

	@Override
	public long getFileTimestamp(String pchFile) {
		checkConnected();
		return GetFileTimestamp(pchFile);
	}

	// int64 GetFileTimestamp( const char *pchFile );
	private native long GetFileTimestamp(String pchFile);

	@Override
	public boolean isCloudEnabledForAccount() {
		checkConnected();
		return IsCloudEnabledForAccount();
	}

	// bool IsCloudEnabledForAccount();
	private native boolean IsCloudEnabledForAccount();

	@Override
	public boolean isCloudEnabledForApp() {
		checkConnected();
		return IsCloudEnabledForApp();
	}

	// bool IsCloudEnabledForApp();
	private native boolean IsCloudEnabledForApp();

	@Override
	public void setCloudEnabledForApp(boolean bEnabled) {
		checkConnected();
		SetCloudEnabledForApp(bEnabled);
	}

	// void SetCloudEnabledForApp( bool bEnabled );
	private native void SetCloudEnabledForApp(boolean bEnabled);

	@Override
	public int getCachedUGCCount() {
		checkConnected();
		return GetCachedUGCCount();
	}

	// int32 GetCachedUGCCount();
	private native int GetCachedUGCCount();

}
