/*
 * Keeps a GridView of picked image paths backed by ImageAdapter, where an empty-string item acts
 * as the add cell. Tapping the add cell opens PickPhotoDialog with a fresh camera path. Tapping a
 * filled cell opens PhotoPreview, and its delete callback restores the add cell when it is
 * missing. The host must forward onActivityResult, and call permisssSuc after a permission grant,
 * so that pick, camera and crop results reach add. When a fragment is given, crop is started from
 * it rather than from the activity captured from AppManager at construction.
 */
package com.rallerel.frame.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rallerel.frame.R;
import com.rallerel.frame.adapter.ImageAdapter;
import com.rallerel.frame.builder.PhotoPreview;
import com.rallerel.frame.dialog.PickPhotoDialog;
import com.rallerel.frame.plugin.crop.Crop;

import java.io.File;
import java.util.List;

/**
 * 照片墙管理
 * 
 */
public class PhotoGridManager {
	/**
	 * Camera output path, replaced on every tap of the add cell; the camera result checks it and
	 * crop receives it.
	 */
	private String tmpPath;
	private ImageAdapter adapter;
	private PickPhotoDialog dialog;
	private Activity activity;
	private boolean isGoCrop;
	private boolean asSquare;
	/**
	 * Integer.MAX_VALUE means add never drops a cell unless setMaxNum lowers it.
	 */
	private int maxNum = Integer.MAX_VALUE;
	private GridView gridView;
	private Fragment fragment;

	/** fragment的中调用此方法，传递this即可 */
	public PhotoGridManager(GridView grid, final int permissReqCode,
			int defaultResId, boolean isGoCrop, boolean asSquare, final Fragment fragment) {
		this.gridView = grid;
		activity = AppManager.newInstant().currentActivity();
		this.isGoCrop = isGoCrop;
		this.asSquare = asSquare;
		this.fragment = fragment;
		adapter = new ImageAdapter(activity, null, defaultResId);
		// The empty string is the add cell; the click listener tells it apart from photos with
		// TextUtils.isEmpty.
		adapter.addData("");
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (TextUtils.isEmpty(adapter.getItem(position))) {
					// A new path is chosen each time the dialog opens and handed to it as the
					// camera target.
					tmpPath = FileUtils.getRandomImagePath();
					dialog = new PickPhotoDialog(activity, permissReqCode);
					if(fragment!=null){
						dialog.setFragment(fragment);
					}
					dialog.updateTakePhotoPath(tmpPath);
					dialog.show();
				} else {
					PhotoPreview.builder().setPhotos(getDatas())
							.setCurrentItem(position)
							.setDeleteListener(new PhotoPreview.OnDeleteListener() {
								@Override
								public void delete(int index) {
									adapter.remove(index);
									// When the real count equals the adapter's whole count, no add
									// cell remains, so one is appended. For example, with maxNum 3
									// and three photos, one delete leaves two cells, and the empty
									// cell makes it three again.
									if (getCount() == adapter.getCount()) {
										adapter.addData("");
									}
									adapter.notifyDataSetChanged();
								}
							}).start(activity);
				}
			}
		});
	}

	public PhotoGridManager(GridView grid, int permissReqCode,
			int defaultResId, boolean isGoCrop, boolean asSquare) {
		this(grid, permissReqCode, defaultResId, isGoCrop, asSquare, null);
	}

	/**
	 * Depends on a tap having created the dialog first; before that, dialog is null.
	 */
	public void permisssSuc(){
		dialog.permisssSuc();
	}
	
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public int getCount() {
		return adapter.getRealData().size();
	}
	
	public List<String> getDatas() {
		return adapter.getRealData();
	}

	public String[] getDataArray() {
		return adapter.getRealDataArray();
	}

	public void add(String path) {
		// Inserts go to the head, so the cell removed at the limit is normally the trailing add
		// cell. For example, with maxNum 3 and cells [a, b, ""], adding c gives [c, a, b].
		if (adapter.getCount() == maxNum) {
			adapter.remove(adapter.getCount() - 1);
		}
		adapter.addDataHead(path);
		adapter.notifyDataSetChanged();
	}

	private void displayImage(String path) {
		LogUtils.e("\u56fe\u7247\u8def\u5f84\uff1a" + path);
		add(path);
	}

	private String getPathFromUri(Uri uri) {
		String path = FileUtils.getPathFromUri(activity, uri);
		LogUtils.e("\u76f8\u518c\u8def\u5f84\uff1a" + path);
		return path;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results, and any result that arrives before a dialog exists, are ignored.
		if (resultCode == Activity.RESULT_OK && dialog != null) {
			if (requestCode == dialog.getPickPhotoReqCode()) {
				if (isGoCrop) {
					if(fragment!=null){
						AppUtils.goCrop(fragment, data, tmpPath, asSquare,
								dialog.getCropReqCode());
					}else{
						AppUtils.goCrop(activity, data, tmpPath, asSquare,
								dialog.getCropReqCode());
					}
				} else {
					if (data != null && data.getData() != null) {
						displayImage(getPathFromUri(data.getData()));
					}
				}

			}
			if (requestCode == dialog.getTakePhotoReqCode()) {
				// A missing file at tmpPath means the camera wrote nothing, so an error toast is
				// shown instead.
				if (!new File(tmpPath).exists()) {
					ToastUtils.show(R.string.toast_photo_error);
				} else {
					if (isGoCrop) {
						LogUtils.e("\u62cd\u7167\u8def\u5f84\uff1a" + tmpPath);
						if(fragment!=null){
							AppUtils.goCrop(fragment, data, tmpPath, asSquare,
									dialog.getCropReqCode());
						}else{
							AppUtils.goCrop(activity, data, tmpPath, asSquare,
									dialog.getCropReqCode());
						}
					} else {
						displayImage(tmpPath);
					}
				}
			} else if (requestCode == dialog.getCropReqCode()) {
				if (data != null) {
					String path = Crop.getOutput(data).toString();
					if (path.startsWith("file")) {
						path = path.replace("file://", "");
					}
					displayImage(path);
				}
			}

		}
	}

}
