// Replacement for com.andy.bitmap: receives a loaded image (null when loading failed) on the main thread.
package com.andy.bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageAsyncTaskInterface {
	void updateUiImg(Bitmap result, ImageView imgView);
}
