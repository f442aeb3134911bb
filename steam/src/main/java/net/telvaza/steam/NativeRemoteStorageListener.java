/*
 * Declares raw callbacks for remote-storage sync, conflict, file-share and UGC download events,
 * with appIDs and result codes as ints and file handles as longs. Sync progress also reports a
 * double percentage and an uploading flag.
 */
package net.telvaza.steam;

interface NativeRemoteStorageListener extends NativeCallResultListener {
	void onRemoteStorageAppSyncedClient(int appID, int result, int numDownloads);
	void onRemoteStorageAppSyncedServer(int appID, int result, int numUploads);
	void onRemoteStorageAppSyncProgress(String currentFile, int appID, int bytesTransferredThisChunk, double appPercentComplete, boolean uploading);
	void onRemoteStorageAppSyncStatusCheck(int appID, int result);
	void onRemoteStorageConflictResolution(int appID, int result);
	void onRemoteStorageFileShareResult(int result, long file);
	void onRemoteStorageDownloadUGCResult(int result, long file, int appID, int sizeInBytes, String fileName, long steamIDOwner);
}
