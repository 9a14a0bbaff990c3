package hy.dianxin.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shows a placeholder at once and the image once Universal Image Loader (set up by
 * MyApplication) has loaded it off the main thread.
 */
public class ImageLoader {
	public ImageLoader(Context context) {
	}

	public void displayImage(String url, Context context, ImageView imageView, int placeholderId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholderId)
				.showImageForEmptyUri(placeholderId).showImageOnFail(placeholderId).cacheInMemory(true)
				.cacheOnDisc(true).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
