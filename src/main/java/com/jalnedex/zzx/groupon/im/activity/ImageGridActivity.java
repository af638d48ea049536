/*
 * Lists the device's videos by display name and, on a tap, returns that video's file path and its
 * whole seconds of duration as the result.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.jalnedex.zzx.groupon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择本机视频：点击返回 "path"（文件路径）和 "dur"（时长，秒）
 */
public class ImageGridActivity extends Activity {

	/**
	 * Both lists run parallel to the names shown in the grid: index i in all three is the same
	 * video, because one loop fills them all.
	 */
	private final List<String> mPaths = new ArrayList<String>();
	private final List<Integer> mDurations = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.em_activity_image_grid);

		List<String> names = new ArrayList<String>();
		// The projection order fixes the column indexes below: 0 is the file path, 1 the duration
		// and 2 the display name.
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME },
				null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
		// A null cursor leaves all three lists empty, so the grid shows nothing.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				mPaths.add(cursor.getString(0));
				// The media store keeps durations in milliseconds, and integer division drops the
				// rest: 125600 becomes 125.
				mDurations.add(cursor.getInt(1) / 1000);
				names.add(cursor.getString(2));
			}
			// The cursor is closed once its rows have been copied, since nothing reads it later.
			cursor.close();
		}

		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid shows names alone, so the tapped position is used to look up the
				// matching path and duration.
				setResult(RESULT_OK, new Intent().putExtra("path", mPaths.get(position)).putExtra("dur", mDurations.get(position).intValue()));
				finish();
			}
		});
	}
}
