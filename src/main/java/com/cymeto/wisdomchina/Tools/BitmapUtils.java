package com.cymeto.wisdomchina.Tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
	/**
	 * bitmap转换成base64
	 * @param bitmap
	 * @return
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				// JPEG at quality 100 keeps the most detail but drops any alpha channel.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				// Returns null when the bitmap is null or writing the stream fails.
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * Puts a Base64 picture in place slot (from 1) of the comma-joined pictures: it replaces the
	 * one there, or is added at the end. Base64 text holds no commas.
	 */
	public static String setPicture(String pictures, int slot, String picture) {
		String[] list = pictures.isEmpty() ? new String[0] : pictures.split(",");
		if (slot > list.length) {
			return pictures.isEmpty() ? picture : pictures + "," + picture;
		}
		list[slot - 1] = picture;
		return TextUtils.join(",", list);
	}
	/**
	 * base64转换成bitmap图片格式
	 * @param base64
	 * @return
	 */
	public static Bitmap base64ToBitmap(String base64){

		// Base64.DEFAULT accepts the line breaks that encodeToString(..., DEFAULT) inserts, so
		// both methods round-trip.
		byte[] decode = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decode, 0, decode.length);
	}
}
