package com.nordetix.selfiecamera.bean;

/**
 * Told on the main thread when a download that selectFilter started has ended; cate is the
 * category it was started from.
 */
public interface FilterDownloadListener {

	void onFilterDownloaded(boolean downloaded, Filter filter, Category cate);

}
