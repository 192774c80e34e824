package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.commons.io.FileUtils;

import com.github.kevinsawicki.http.HttpRequest;

public class RemoteFileUpdater {

	private static final String TAG = RemoteFileUpdater.class.getSimpleName();

	//Download the file if it is newer than the existing file
	public static void updateFile(final Context context, final String remoteUrl, final File file, final InputStream defaultInStream) {

		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		final String etagKey = file.getName() + "_etag";
		String etag = file.exists() ? preferences.getString(etagKey, "") : "";

		//Download file to temporary location
		final File tempFile = new File(file.getPath() + ".new");

		try {
			final HttpRequest request = HttpRequest.get(remoteUrl)
					.header("User-Agent", "gzip")
					.header("Accept-Encoding", "gzip");
			request.uncompress(true);
			final HttpRequest response = request
					.header("If-None-Match", etag)
					.receive(tempFile);
			final boolean httpCacheNotModified = response.code() == HttpURLConnection.HTTP_NOT_MODIFIED;

			//If the content is not modified, use existing one
			if (!httpCacheNotModified && response.ok()) {
				//Replace existing file
				FileUtils.deleteQuietly(file);
				FileUtils.moveFile(tempFile, file);

				//Save ETag for cache
				String newEtag = response.eTag();
				preferences.edit()
						.putString(etagKey, newEtag)
						.apply();
			} else {
				//Delete temp file
				FileUtils.deleteQuietly(tempFile);
			}
		} catch (HttpRequest.HttpRequestException e) {
			Log.w(TAG, e.toString());
			useDefaultData(file, defaultInStream);
		} catch (IOException e) {
			Log.w(TAG, e.toString());
			useDefaultData(file, defaultInStream);
		}
	}

	//useDefaultData if necessary
	private static void useDefaultData(final File file, final InputStream defaultInStream) {
		Log.i(TAG, "useDefaultData; file: " + file);
		if (defaultInStream != null) {
			try {
				if (!file.exists()) {
					FileUtils.copyInputStreamToFile(defaultInStream, file);
				}
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}
	}
}
