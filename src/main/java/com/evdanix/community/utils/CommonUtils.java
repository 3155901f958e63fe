/*
 * Static helpers for community content: stripping HTML to plain text, checking text for characters
 * XML cannot hold, turning a timestamp into a relative label, building image URIs against the
 * configured image host, and shrinking photos before upload. The relative label is adjusted by a
 * clock offset stored in preferences. compressImage relies on rotateBitmap to apply the photo's
 * EXIF orientation after scaling, and it writes its result to external storage.
 */
package com.evdanix.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.evdanix.library.duia_utils.SpUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.utils.DateUtils;

/**
 * 通用代码处理模块
 */
@NBSInstrumented
public class CommonUtils {
	/**
	 * Order matters: tags go first, then every whitespace character, then &nbsp;. Whitespace is
	 * removed, not collapsed, so "<p>a b</p>" becomes "ab". A null input throws.
	 */
	public static String stripHtml(String htmlStr) {
		String regEx_script = "<[^>]+>"; //定义HTML标签的正则表达式
		String regEx_space = "\\s*|\t|\r|\n";// 定义空格回车换行符
		String regEx_space2 = "&nbsp;";// 定义空格

		Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); //过滤html标签

		Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
		Matcher m_space = p_space.matcher(htmlStr);
		htmlStr = m_space.replaceAll(""); // 过滤空格回车标签

		Pattern p_space2 = Pattern.compile(regEx_space2, Pattern.CASE_INSENSITIVE);
		Matcher m_space2 = p_space2.matcher(htmlStr);
		htmlStr = m_space2.replaceAll(""); // 过滤&nbsp;

		return htmlStr.trim();
	}

	/**
	 * 查询Xml非法字符
	 */
	public static boolean containsInvalidChar(String text) {
		boolean found = false;
		// Stops at the first invalid character. An empty string yields false and a null one
		// throws.
		for (int i = 0, len = text.length(); i < len; i++) {
			if (!isValidXmlChar(text.charAt(i))) {
				found = true;
				break;
			}
		}
		return found;
	}


	/**
	 * 判断是否是Xml显示字符
	 */
	private static boolean isValidXmlChar(char ch) {
		// A Java char is 16 bits, so the last range can never match. Characters beyond the Basic
		// Multilingual Plane arrive as surrogate halves (0xD800–0xDFFF), fall in no range and
		// count as invalid, as do 0xFFFE and 0xFFFF.
		return (ch == 0x9 || ch == 0xA || ch == 0xD) ||
				(ch >= 0x20 && ch <= 0xD7FF) ||
				(ch >= 0xE000 && ch <= 0xFFFD) ||
				(ch >= 0x10000 && ch <= 0x10FFFF);
	}

	public static String formatTimeAgo(Context context, long createTime) {
		long currentTimeMillis = System.currentTimeMillis();
		// The stored systemTimeDifference (default 0) is subtracted from the device clock to align
		// it with server time before the age is measured.
		long diff = currentTimeMillis - SpUtils.getLong(context, "systemTimeDifference", 0L) - createTime;
		// Integer division truncates. For example, 90,000 ms gives 1 minute and 0 hours, so the
		// label is 1分钟前. A createTime in the future makes diff negative and falls into 刚刚.
		long diffInMinutes = diff / 1000 / 60;
		long diffInHours = diff / 1000 / 60 / 60;

		String timeStr;

		if (diffInMinutes < 1) { // a minute ago
			timeStr = "刚刚";

		} else if (diffInHours < 1) { // an hour ago
			timeStr = diffInMinutes + "分钟前";

		} else if (diffInHours <= 24) { // some hours ago
			// Everything up to and including 24 whole hours lands here, so an age of 24h59m still
			// reads 24小时前. From 25 hours on, the date is shown instead.
			timeStr = diffInHours + "小时前";

		} else { // one day ago
			timeStr = DateUtils.formatDate(createTime, "yyyy-MM-dd");
		}

		return timeStr;
	}

	/**
	 * 构造图片的URI
	 *
	 * @param src 相对地址
	 * @return 返回图片URI
	 */
	public static Uri getImageUri(String src) {
		String url = "";
		if (src != null) {
			// Any src containing "http" anywhere is taken as absolute and used unchanged. Any
			// other src gets a leading slash and is joined to the image base URL with one more
			// slash, so "a.jpg" becomes base + "//a.jpg".
			if (!src.contains("http")) {
				if (!src.startsWith("/")) {
					src = "/" + src;
				}
				if ("release".equals("test")) {
					url = AppEnvironment.getImageBaseUrl() + "/" + src;
				} else {
					url = AppEnvironment.getImageBaseUrl() + "/" + src;
				}
			} else {
				url = src;
			}
		}
		return Uri.parse(url);
	}

	/**
	 * Each normal return adds one path to list: the compressed copy on success, otherwise source.
	 * fileSize is in kilobytes and is compared against the JPEG byte count divided by 1024.
	 */
	public static void compressImage(String source, String random, List<String> list, int fileSize) {
		int per = 80;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(source, options);
		// outWidth and outHeight hold the decoded size. Images 1080 pixels wide or narrower are
		// added as source, with no scaling, rotation or recompression.
		int width = options.outWidth;
		int height = options.outHeight;
		if (width > 1080) {
			width = 1080;
			// Height keeps the aspect ratio by using the original width, so 4000x3000 becomes
			// 1080x810.
			height = height * 1080 / options.outWidth;
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

			scaledBitmap = rotateBitmap(source, scaledBitmap);

			File folder = new File(Environment.getExternalStorageDirectory() + "/shequ/");
			if (!folder.exists()) {
				folder.mkdirs();
			}

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, per, output);
			// Quality starts at 80 and drops by 10 while the output exceeds fileSize KB. The loop
			// stops after the attempt at 10, so at most eight encodings are made.
			while (output.toByteArray().length / 1024 > fileSize) {
				output.reset();
				per = per - 10;
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, per, output);
				if (per == 10) {
					break;
				}
			}

			// Both bitmaps are released once the JPEG bytes are in memory. From here on, only the
			// byte buffer is written.
			scaledBitmap.recycle();
			bitmap.recycle();
			String name = "IMG_" + random + ".jpg";
			File file = new File(folder, name);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				list.add(source);
				return;
			}

			try {
				fos.write(output.toByteArray());
				fos.flush();
				fos.close();
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
				try {
					fos.close();
				} catch (IOException ignored) {
				}
				list.add(source);
				return;
			}
			// The added path is built from the same folder and name as the file just written.
			list.add(Environment.getExternalStorageDirectory() + "/shequ/" + name);
		} else {
			list.add(source);
		}
	}

	/**
	 * Maps the EXIF orientation to 0, 90, 180 or 270 degrees clockwise; mirrored or unknown
	 * orientations become 0. If the EXIF data cannot be read, the bitmap is returned as is.
	 * Otherwise it is rebuilt through the matrix, which swaps width and height for 90 and 270.
	 */
	private static Bitmap rotateBitmap(String absolutePath, Bitmap bitmap) {
		ExifInterface srcbeforeExif = null;
		try {
			srcbeforeExif = new ExifInterface(absolutePath);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (srcbeforeExif != null) {
			Matrix m = new Matrix();
			int oritentation = srcbeforeExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			int rotateValue;
			switch (oritentation) {
				case ExifInterface.ORIENTATION_NORMAL: // 正常
					rotateValue = 0;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90: // 顺时针旋转90度
					rotateValue = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180: // 顺时针旋转180度
					rotateValue = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270: // 顺时针旋转270度
					rotateValue = 270;
					break;
				default:
					rotateValue = 0;
			}
			m.postRotate(rotateValue);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		}
		return bitmap;
	}
}
