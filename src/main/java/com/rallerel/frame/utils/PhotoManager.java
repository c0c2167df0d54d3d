/*
 * Lets several ImageViews each pick one photo through a single shared PickPhotoDialog. show
 * registers or reuses a PhotoManagerEntity for the view, matched by identity, and records it as
 * lastEntity. Results forwarded to onActivityResult are applied to that entity, whose flags decide
 * whether to crop first. The final path is stored on the entity, loaded into its view with Glide
 * and passed to the optional listener, and getPath reads it back later. tmpPath and lastEntity
 * hold one selection in flight, so each result belongs to the view from the most recent show call.
 */
package com.rallerel.frame.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallerel.frame.R;
import com.rallerel.frame.dialog.PickPhotoDialog;
import com.rallerel.frame.entity.PhotoManagerEntity;
import com.rallerel.frame.inter.OnPickPhotoListener;
import com.rallerel.frame.plugin.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片管理类
 */
public class PhotoManager {
	private String tmpPath;
	/**
	 * Set by show; a non-null dialog implies show has run, so onActivityResult can read this
	 * field.
	 */
	private PhotoManagerEntity lastEntity;
	private OnPickPhotoListener listener;
	private PickPhotoDialog dialog;
	private Activity activity;
	/**
	 * Holds one entry per distinct ImageView passed to show.
	 */
	private List<PhotoManagerEntity> photoList = new ArrayList<PhotoManagerEntity>();
	private Fragment fragment;
	
	/** 需要在fragment中使用此方法，传递this即可*/
	public PhotoManager(Fragment fragment) {
		this.fragment = fragment;
		activity = AppManager.newInstant().currentActivity();
	}
	/** 默认使用 */
	public PhotoManager() {
		this(null);
	}

	/**
	 * permissReqCode, isGoCrop and asSquare take effect only when a view is first registered, and
	 * the dialog keeps the first request code it was given. A later show for the same view with
	 * isGoCrop true still follows the original setting.
	 */
	public void show(ImageView imageView, int permissReqCode, boolean isGoCrop,
			boolean asSquare) {
		tmpPath = FileUtils.getRandomImagePath();
		PhotoManagerEntity entity = getPhotoEntity(imageView);
		if (entity == null) {
			entity = new PhotoManagerEntity(imageView, permissReqCode,
					isGoCrop, asSquare);
			photoList.add(entity);
		}
		lastEntity = entity;
		if (dialog == null) {
			dialog = new PickPhotoDialog(activity, permissReqCode);
			if(fragment!=null){
				dialog.setFragment(fragment);
			}
			
		}
		// Each show picks a new camera path and pushes it into the reused dialog.
		dialog.updateTakePhotoPath(tmpPath);
		dialog.show();
	}

	public void show(ImageView imageView, int permissReqCode) {
		show(imageView, permissReqCode, false, false);
	}
	
	public void permisssSuc(){
		dialog.permisssSuc();
	}

	private PhotoManagerEntity getPhotoEntity(ImageView imageView) {
		if (!photoList.isEmpty()) {
			for (PhotoManagerEntity entity : photoList) {
				// Views are compared by reference, not by equals.
				if (entity.imageView == imageView) {
					return entity;
				}
			}
		}
		return null;
	}

	private void displayImage(String path) {
		LogUtils.e("\u56fe\u7247\u8def\u5f84\uff1a" + path);
		// The path is saved on the entity so that getPath can return it later.
		lastEntity.path = path;
		Glide.with(activity)
				.load(path).into(lastEntity.imageView);
		if (listener != null) {
			listener.select(lastEntity.imageView, path);
		}
	}

	private String getPathFromUri(Uri uri) {
		String path = FileUtils.getPathFromUri(activity, uri);
		LogUtils.e("\u76f8\u518c\u8def\u5f84\uff1a" + path);
		return path;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && dialog != null) {
			if (requestCode == dialog.getPickPhotoReqCode()) {
				if (lastEntity.isGoCrop) {
					if(fragment!=null){
						AppUtils.goCrop(fragment, data, tmpPath,
								lastEntity.asSquare, dialog.getCropReqCode());
					}else{
						AppUtils.goCrop(activity, data, tmpPath,
								lastEntity.asSquare, dialog.getCropReqCode());
					}
				} else {
					if (data != null && data.getData() != null) {
						displayImage(getPathFromUri(data.getData()));
					}
				}

			}
			if (requestCode == dialog.getTakePhotoReqCode()) {
				if (!new File(tmpPath).exists()) {
					ToastUtils.show(R.string.toast_photo_error);
				} else {
					if (lastEntity.isGoCrop) {
						LogUtils.e("\u62cd\u7167\u8def\u5f84\uff1a" + tmpPath);
						if(fragment!=null){
							AppUtils.goCrop(fragment, data, tmpPath,
									lastEntity.asSquare, dialog.getCropReqCode());
						}else{
							AppUtils.goCrop(activity, data, tmpPath,
									lastEntity.asSquare, dialog.getCropReqCode());
						}
					} else {
						displayImage(tmpPath);
					}
				}
			} else if (requestCode == dialog.getCropReqCode()) {
				if (data != null) {
					// The crop output URI is turned into a plain path when it uses the file
					// scheme, as in the grid manager.
					String path = Crop.getOutput(data).toString();
					if (path.startsWith("file")) {
						path = path.replace("file://", "");
					}
					displayImage(path);
				}
			}

		}
	}

	/** 图片选择监听器 */
	public void setOnPickPhotoListener(OnPickPhotoListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns null for a view never passed to show, or for one whose pick has not yet completed.
	 */
	public String getPath(ImageView imageView) {
		if (!photoList.isEmpty()) {
			for (PhotoManagerEntity entity : photoList) {
				if (entity.imageView == imageView) {
					return entity.path;
				}
			}
		}
		return null;
	}

}
