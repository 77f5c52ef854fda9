/*
 * Builds absolute audio file paths by joining a directory, a fixed subfolder and a file name, and
 * creates the directory if it is absent. Both methods reject a null or empty name with
 * NullPointerException, and the mkdirs result is not checked.
 */
package com.obrevio.planner.rich.record.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {


	private static final String AUDIO_PCM_BASE_PATH = "/";
	private static final String AUDIO_WAV_BASE_PATH = "/AudioFolder/";

	/**
	 *  获取pcm文件完整路径
	 * @param dirPath 目录路径
	 * @param fileName 文件名
	 * @return 完整路径
	 */
	public static String getPcmFileAbsolutePath(String dirPath,String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			throw new NullPointerException("fileName isEmpty");
		}

		String mAudioRawPath = "";

		// The PCM base is only a separator, so the file sits directly in dirPath.
		String fileBasePath = dirPath + AUDIO_PCM_BASE_PATH;

		File file = new File(fileBasePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		mAudioRawPath = fileBasePath + fileName;
		return mAudioRawPath;
	}

	/**
	 *  获取aac文件完整路径
	 * @param dirPath 目录路径
	 * @param fileName 文件名
	 * @return 完整路径
	 */
	public static String getWavFileAbsolutePath(String dirPath,String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			throw new NullPointerException("fileName isEmpty");
		}

		String mAudioWavPath = "";

		// For dirPath "/x" and name "a.aac" this yields "/x/AudioFolder/a.aac".
		String fileBasePath = dirPath + AUDIO_WAV_BASE_PATH;

		File file = new File(fileBasePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		mAudioWavPath = fileBasePath + fileName;
		return mAudioWavPath;
	}
}
