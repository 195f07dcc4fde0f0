/*
 * Shows one image picked from a list of URLs passed in the intent. onQueryArguments reads the URL
 * array and the index, onFindView finds the image view, and onCreate then asks for the chosen URL
 * with the response read as raw bytes. On finish the bytes are decoded into a bitmap for the view;
 * on error a toast reports that the data could not be fetched. loadImage relies on mUrls, mIndex
 * and imgZoom being set before onCreate reaches it.
 */
package com.norlerel.shop.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.norlerel.shop.R;
import com.bralaren.framework.activity.BaseActivity;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.net.http.GetType;
import com.bralaren.framework.net.http.HttpFactory;

/**
 * Shows the picture at intent_index of the intent_url array, fetched as bytes.
 */
public class ZoomImageActivity extends BaseActivity {

	private ImageView imgZoom;

	private String[] mUrls;
	private int mIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoomimage);
		// Indexes the URL array directly, so a missing intent_url array or an index past its end
		// fails here, before any request is made.
		loadImage(mUrls[mIndex]);
	}

	@Override
	protected void onQueryArguments(Intent intent) {
		super.onQueryArguments(intent);
		mUrls = intent.getStringArrayExtra("intent_url");
		// Falls back to 0, the first URL, when the intent carries no index.
		mIndex = intent.getIntExtra("intent_index", 0);
	}

	@Override
	protected void onFindView() {
		super.onFindView();
		imgZoom = findViewById(R.id.imgzoom);
	}

	private void loadImage(String url) {
		Entity<String> entity = new Entity<String>();
		entity.setContext(this);
		entity.setBaseUrl(url);
		entity.setGetType(GetType.BYTES);
		HttpFactory.get().createHttp(entity, new Callback<String>() {

			@Override
			public void onFinish(Entity<String> entity) {
				byte[] data = entity.getResponseData();
				// decodeByteArray returns null for bytes it cannot decode, and a null bitmap
				// leaves the view showing no image.
				imgZoom.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			}

			@Override
			public void onError(Entity<String> entity) {
				showToastMessage(getString(R.string.get_data_err));
			}
		}).excute();
	}

}
