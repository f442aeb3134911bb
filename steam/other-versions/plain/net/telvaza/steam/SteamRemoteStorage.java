/*
 * Exposes Steam remote storage calls to Java and passes native remote storage callbacks on to
 * registered RemoteStorageListener objects. Each public method checks the connection, validates
 * its arguments and then calls a private native method. Out values come back through one-element
 * arrays and become Quota, UGCDetails or FileNameAndSize objects. Calls that check a native false
 * status turn it into SteamException. Events arrive through the adapter from
 * createCallbackAdapter, which SteamObject builds on the first addListener. Raw ints and longs
 * become Result, AppID, UGCHandle and SteamID before any listener is called.
 */
package net.telvaza.steam;

import java.nio.ByteBuffer;

import net.telvaza.steam.remotestorage.FileNameAndSize;
import net.telvaza.steam.remotestorage.Quota;
import net.telvaza.steam.remotestorage.RemoteStorageListener;
import net.telvaza.steam.remotestorage.RemoteStoragePlatform;
import net.telvaza.steam.remotestorage.UGCDetails;

class SteamRemoteStorage extends SteamObject<RemoteStorageListener> implements ISteamRemoteStorage {

	SteamRemoteStorage(long ptr){
		super(ptr);
	}

	@Override
	protected Object createCallbackAdapter() {
		// The methods of this adapter are the entry points handed to createNativeCallbackAdapter;
		// each one passes a single event to every current listener.
		return new NativeRemoteStorageListener(){
			@Override
			public void onRemoteStorageFileShareResult(int result, long file){
				// Raw values are converted once, before the loop, so every listener receives the
				// same wrapper objects.
				Result result_ = Utils.find(result, Result.values());
				UGCHandle file_ = new UGCHandle(file);
				// getListeners returns the copy-on-write list, so a listener that adds or removes
				// listeners during dispatch does not disturb this loop.
				for(RemoteStorageListener li: getListeners()){
					li.onRemoteStorageFileShareResult(result_, file_);
				}
			}
			@Override
			public void onRemoteStorageDownloadUGCResult(int result, long file, int appID, int sizeInBytes, String fileName, long steamIDOwner){
				Result result_ = Utils.find(result, Result.values());
				AppID appID_ = new AppID(appID);
				UGCHandle file_ = new UGCHandle(file);
				SteamID steamIDOwner_ = new SteamID(steamIDOwner);
				for(RemoteStorageListener li: getListeners()){
					li.onRemoteStorageDownloadUGCResult(result_, file_, appID_, sizeInBytes, fileName, steamIDOwner_);
				}
			}
			@Override
			public void onRemoteStorageConflictResolution(int appID, int result){
				AppID appID_ = new AppID(appID);
				Result result_ = Utils.find(result, Result.values());
				for(RemoteStorageListener li: getListeners()){
					li.onRemoteStorageConflictResolution(appID_, result_);
				}
			}
			@Override
			public void onRemoteStorageAppSyncedServer(int appID, int result, int numUploads){
				AppID appID_ = new AppID(appID);
				Result result_ = Utils.find(result, Result.values());
				for(RemoteStorageListener li: getListeners()){
					li.onRemoteStorageAppSyncedServer(appID_, result_, numUploads);
				}
			}
			@Override
			public void onRemoteStorageAppSyncedClient(int appID, int result, int numDownloads){
				AppID appID_ = new AppID(appID);
				Result result_ = Utils.find(result, Result.values());
				for(RemoteStorageListener li: getListeners()){
					li.onRemoteStorageAppSyncedClient(appID_, result_, numDownloads);
				}
			}
			@Override
			public void onRemoteStorageAppSyncStatusCheck(int appID, int result){
				AppID appID_ = new AppID(appID);
				Result result_ = Utils.find(result, Result.values());
				for(RemoteStorageListener li: getListeners()){
					li.onRemoteStorageAppSyncStatusCheck(appID_, result_);
				}
			}
			@Override
			public void onRemoteStorageAppSyncProgress(String currentFile, int appID, int bytesTransferredThisChunk, double appPercentComplete, boolean uploading){
				AppID appID_ = new AppID(appID);
				for(RemoteStorageListener li: getListeners()){
					li.onRemoteStorageAppSyncProgress(currentFile, appID_, bytesTransferredThisChunk, appPercentComplete, uploading);
				}
			}
			@Override
			public void ioError(String func) {
				for(RemoteStorageListener li: getListeners()){
					li.ioError(func);
				}
			}
		};
	}

	/**
	 * Takes the adapter built above and returns the handle that SteamObject stores; a returned 0
	 * would make SteamObject treat the adapters as absent on the next addListener.
	 */
	@Override
	protected native long createNativeCallbackAdapter(Object adapter);

	@Override
	protected native void removeNativeCallbackAdapter(long nativeAdapter);
	
	@Override
	public void fileWrite(String pchFile, ByteBuffer pvData) {
		// Every public method starts with checkConnected, so any call made after cleanup throws
		// IllegalStateException before it reaches a native method.
		checkConnected();
		if(pchFile == null)
			throw new IllegalArgumentException("pchFile may not be null");
		// A buffer from ByteBuffer.allocate fails this check and one from allocateDirect passes; a
		// null buffer throws NullPointerException here.
		if(!pvData.isDirect())
			throw new IllegalArgumentException("Buffer must be direct");
		// Position and limit are passed as they stand: a buffer at position 4 with limit 20 sends
		// 4 and 20. This code never moves the position, and a false result becomes SteamException.
		if(!FileWrite(pchFile, pvData, pvData.position(), pvData.limit()))
			throw new SteamException();
	}

	@Override
	public int fileRead(String pchFile, ByteBuffer pvData) {
		checkConnected();
		if(pchFile == null)
			throw new IllegalArgumentException("pchFile may not be null");
		if(!pvData.isDirect())
			throw new IllegalArgumentException("Buffer must be direct");
		// The native int is returned unchanged, and the position of the buffer is not advanced
		// here.
		return FileRead(pchFile, pvData, pvData.position(), pvData.limit());
	}

	@Override
	public void fileShare(String pchFile) {
		checkConnected();
		if(pchFile == null)
			throw new IllegalArgumentException("pchFile may not be null");
		// The native call returns void, so no status is checked.
		FileShare(pchFile);
	}

	@Override
	public void setSyncPlatforms(String pchFile, RemoteStoragePlatform eRemoteStoragePlatform) {
		checkConnected();
		if(pchFile == null)
			throw new IllegalArgumentException("pchFile may not be null");
		// The enum is sent as its getValue int; a null platform throws NullPointerException before
		// any native call.
		if(!SetSyncPlatforms(pchFile, eRemoteStoragePlatform.getValue()))
			throw new SteamException();
	}

	@Override
	public RemoteStoragePlatform getSyncPlatforms(String pchFile) {
		checkConnected();
		if(pchFile == null)
			throw new IllegalArgumentException("pchFile may not be null");
		// The native int is mapped back to the enum by Utils.find, searching all
		// RemoteStoragePlatform values.
		return Utils.find(GetSyncPlatforms(pchFile), RemoteStoragePlatform.values());
	}

	@Override
	public FileNameAndSize getFileNameAndSize(int iFile) {
		checkConnected();
		// One-element array used as an out parameter: the native call returns the name and writes
		// the size into size[0].
		int[] size = new int[1];
		String name = GetFileNameAndSize(iFile, size);
		return new FileNameAndSize(name, size[0]);
	}

	@Override
	public Quota getQuota() {
		checkConnected();
		int[] totalBytes = new int[1];
		int[] availableBytes = new int[1];
		// GetQuota fills both arrays. If it returns false, they are ignored and SteamException is
		// thrown, so a Quota is only built after a successful call.
		if(!GetQuota(totalBytes, availableBytes))
			throw new SteamException();
		return new Quota(totalBytes[0], availableBytes[0]);
	}

	@Override
	public void ugcDownload(UGCHandle hContent) {
		checkConnected();
		// The handle is unwrapped to its long; a null hContent throws NullPointerException.
		UGCDownload(hContent.getHandle());
	}

	@Override
	public UGCDetails getUGCDetails(UGCHandle hContent) {
		checkConnected();
		// Four one-element out arrays collect the details, and they are read only if GetUGCDetails
		// returns true.
		long[] appID = new long[1];
		String[] name = new String[1];
		int[] fileSizeInBytes = new int[1];
		long[] steamIDOwner = new long[1];
		if(!GetUGCDetails(hContent.getHandle(), appID, name, fileSizeInBytes, steamIDOwner))
			throw new SteamException();
		return new UGCDetails(appID[0], name[0], fileSizeInBytes[0], steamIDOwner[0]);
	}

	@Override
	public int ugcRead(UGCHandle hContent, ByteBuffer pvData) {
		checkConnected();
		if(!pvData.isDirect())
			throw new IllegalArgumentException("Buffer must be direct");
		// Follows the same position and limit rule as fileRead, with the content handle unwrapped
		// to its long.
		return UGCRead(hContent.getHandle(), pvData, pvData.position(), pvData.limit());
	}

	@Override
	public UGCHandle getCachedUGCHandle(int iCachedContent) {
		checkConnected();
		// A new UGCHandle wraps the raw long on every call, so two calls never return the same
		// object.
		return new UGCHandle(GetCachedUGCHandle(iCachedContent));
	}

	@Override
	public boolean fileForget(String pchFile) {
		checkConnected();
		return FileForget(pchFile);
	}

	@Override
	public boolean fileDelete(String pchFile) {
		checkConnected();
		return FileDelete(pchFile);
	}

	@Override
	public boolean fileExists(String pchFile) {
		checkConnected();
		return FileExists(pchFile);
	}

	@Override
	public boolean filePersisted(String pchFile) {
		checkConnected();
		return FilePersisted(pchFile);
	}

	@Override
	public int getFileCount() {
		checkConnected();
		return GetFileCount();
	}

	@Override
	public int getFileSize(String pchFile) {
		checkConnected();
		return GetFileSize(pchFile);
	}

	@Override
	public long getFileTimestamp(String pchFile) {
		checkConnected();
		return GetFileTimestamp(pchFile);
	}

	@Override
	public boolean isCloudEnabledForAccount() {
		checkConnected();
		return IsCloudEnabledForAccount();
	}

	@Override
	public boolean isCloudEnabledForApp() {
		checkConnected();
		return IsCloudEnabledForApp();
	}

	@Override
	public void setCloudEnabledForApp(boolean bEnabled) {
		checkConnected();
		SetCloudEnabledForApp(bEnabled);
	}

	@Override
	public int getCachedUGCCount() {
		checkConnected();
		return GetCachedUGCCount();
	}

	/**
	 * These natives are called only by the public wrappers above, each after checkConnected; the
	 * buffer methods take position and limit as separate ints.
	 */
	private native boolean FileWrite(String pchFile, ByteBuffer pvData, int position, int limit);

	private native int FileRead(String pchFile, ByteBuffer pvData, int position, int limit);

	private native void FileShare(String pchFile);

	private native boolean SetSyncPlatforms(String pchFile, int eRemoteStoragePlatform);

	private native int GetSyncPlatforms(String pchFile);

	private native String GetFileNameAndSize(int iFile, int[] size);

	private native boolean GetQuota(int[] totalBytes, int[] availableBytes);

	private native void UGCDownload(long hContent);

	private native boolean GetUGCDetails(long hContent, long[] pnAppID, String[] ppchName, int[] pnFileSizeInBytes, long[] pSteamIDOwner);

	private native int UGCRead(long hContent, ByteBuffer pvData, int position, int limit);

	private native long GetCachedUGCHandle(int iCachedContent);

	private native boolean FileForget(String pchFile);

	private native boolean FileDelete(String pchFile);

	private native boolean FileExists(String pchFile);

	private native boolean FilePersisted(String pchFile);

	private native int GetFileCount();

	private native int GetFileSize(String pchFile);

	private native long GetFileTimestamp(String pchFile);

	private native boolean IsCloudEnabledForAccount();

	private native boolean IsCloudEnabledForApp();

	private native void SetCloudEnabledForApp(boolean bEnabled);

	private native int GetCachedUGCCount();
}
