/*
 * Static wrappers that forward photo picking, camera capture and gallery closing to the gallery
 * helper. Handler ids pass through unchanged.
 */
package com.garrevik.lua.libBridgers;

public class LuaGalleryBridger {

	public static void openPhotoPicker(int handler) {
		LuaBridgerManager.getInstance().getGalleryHelper().openPhotoPicker(handler);
	}

	public static void openPhotoPickerScale(int ratioX, int ratioY, int handler) {
		LuaBridgerManager.getInstance().getGalleryHelper().openPhotoPickerScale(ratioX, ratioY, handler);
	}

	/**
	 * Maps to the helper's openCameraPicker rather than a method of the same name.
	 */
	public static void openCamera(int handler) {
		LuaBridgerManager.getInstance().getGalleryHelper().openCameraPicker(handler);
	}

	public static void closeGallery() {
		LuaBridgerManager.getInstance().getGalleryHelper().closeGallery();
	}

	public static void openPhotoPickerMulti(int max, int handler) {
		LuaBridgerManager.getInstance().getGalleryHelper().openPhotoPickerMulti(max, handler);
	}
}
