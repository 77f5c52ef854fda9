/*
 * Records mono 16 kHz 16-bit PCM from the microphone on a background thread, hands each read to a
 * PCM-to-AAC encoder, and writes the encoded chunks it returns to a file. Calls must go
 * createDefaultAudio, startRecord, then pauseRecord and startRecord as often as needed, then
 * stopRecord and release. The volatile status field guards these calls and ends the read loop when
 * it leaves START. One shared instance keeps the recorder, encoder and output stream between
 * calls, and an optional StatusListener hears each transition and each read.
 */
package com.obrevio.planner.rich.record;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.obrevio.planner.rich.record.impl.StatusListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class AudioRecorder implements PCMEncoderAAC.EncoderListener {


	private final int INTERVAL_TIME = 100;


	public static final int AUDIO_SAMPLE_RATE = 16000;  //采样率 16KHz
	public static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO; //单声道
	private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;//量化位数
	private static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;//音频输入源
	private int bufferSizeInBytes = 0;


	private static AudioRecorder audioRecorder;
	private AudioRecord audioRecord;
	private byte[] buffer;

	private static Context context;


	public enum Status {
		STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_PAUSE, STATUS_STOP
	}

	private volatile Status status = Status.STATUS_NO_READY;

	private Thread recordThread;

	private String fileName;

	private StatusListener statusListener;

	private PCMEncoderAAC pcmEncoderAAC;

	private FileOutputStream fileOutputStream;

	private AudioRecorder() {

	}

	/**
	 * Replaces the static context on every call, even when the instance already exists;
	 * createDefaultAudio uses it for the permission check.
	 */
	public static AudioRecorder getInstance(Context con) {
		context = con;
		if (audioRecorder == null) {
			audioRecorder = new AudioRecorder();
		}
		return audioRecorder;
	}

	public void createDefaultAudio(String fileName) {

		this.fileName = fileName;
		status = Status.STATUS_READY;
		// The buffer is at least the platform minimum for this format, and 6400 bytes when that is
		// larger.
		bufferSizeInBytes = 6400;
		int minbuffersize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING);

		if (bufferSizeInBytes < minbuffersize) {
			bufferSizeInBytes = minbuffersize;
		}
		buffer = new byte[bufferSizeInBytes];

		// Without record permission the method leaves status READY and audioRecord null, so
		// startRecord passes its checks but records nothing.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		audioRecord = new AudioRecord(AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING, bufferSizeInBytes);
		pcmEncoderAAC = new PCMEncoderAAC(this);
		try {
			fileOutputStream = new FileOutputStream(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// As without permission: status stays READY and audioRecord null, so startRecord
			// does not record into a file that could not be opened.
			audioRecord.release();
			audioRecord = null;
		}
	}

	public void startRecord() {

		if (status == Status.STATUS_NO_READY || TextUtils.isEmpty(fileName)) {
			throw new IllegalStateException("录音尚未初始化,请检查是否禁止了录音权限~");
		}

		if (status == Status.STATUS_START) {
			throw new IllegalStateException("正在录音");
		}


		if (audioRecord != null) {
			// A previous read loop, such as one ended by pauseRecord, is joined first so two
			// threads never read from audioRecord at once.
			waitForReadThread();
			final long startTimeMillis = System.currentTimeMillis();
			audioRecord.startRecording();
			// status must be START before the thread starts, or the loop in writeDataTOFile would
			// exit immediately.
			status = Status.STATUS_START;

			if (statusListener != null) {
				statusListener.onStartRecording(startTimeMillis);
			}

			recordThread = new Thread(new Runnable() {
				@Override
				public void run() {
					writeDataTOFile();
				}
			});
			recordThread.start();

		}

	}

	public void pauseRecord() {
		if (status != Status.STATUS_START) {
			throw new IllegalStateException("没有在录音");
		} else {

			audioRecord.stop();
			status = Status.STATUS_PAUSE;

			if (statusListener != null) {
				statusListener.onPauseTime();
			}

		}
	}

	public void stopRecord() {
		// Allowed from START or PAUSE; audioRecord.stop runs in both cases.
		if (status == Status.STATUS_NO_READY || status == Status.STATUS_READY) {
			throw new IllegalStateException("录音尚未开始");
		} else {

			audioRecord.stop();
			status = Status.STATUS_STOP;

			if (statusListener != null) {
				statusListener.onStopRecording();
			}

		}
	}

	public void release(boolean isSuccessAddView) {
		try {
			// status is cleared before joining so the read loop exits, and the join precedes
			// releasing audioRecord so no read runs on a released recorder.
			status = Status.STATUS_NO_READY;
			waitForReadThread();
			if (audioRecord != null) {
				audioRecord.release();//释放资源
				audioRecord = null;
			}
			// The encoder and output stream are released whether or not the view was added.
			if (pcmEncoderAAC != null) {
				pcmEncoderAAC.release();
				pcmEncoderAAC = null;
			}
			if (fileOutputStream != null) {
				fileOutputStream.close();
				fileOutputStream = null;
			}
			status = Status.STATUS_NO_READY;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void cancel() {
		fileName =  null;
		if (audioRecord != null) {
			audioRecord.release();//释放资源
			audioRecord = null;
		}
		status = Status.STATUS_NO_READY;
	}

	private void writeDataTOFile() {

		int readsize= 0;

		while (status==Status.STATUS_START) {
			readsize = audioRecord.read(buffer, 0, buffer.length);
			// A short read is copied to its exact length so the encoder never sees stale bytes
			// from an earlier read. The listener still gets the full buffer with readsize, which
			// may be zero or a negative error code.
			if (readsize > 0){
				pcmEncoderAAC.encodeData(readsize == buffer.length ? buffer : Arrays.copyOf(buffer, readsize));
			}

			if (statusListener != null) {
				statusListener.onRecordData(buffer, readsize);
			}

		}
	}

	public Status getStatus() {
		return status;
	}

	private void waitForReadThread() {
		Thread t = recordThread;
		// Joining from the reading thread itself would wait forever, so that case is skipped. An
		// interrupt is restored rather than swallowed.
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}



	public void setStatusListener(StatusListener statusListener) {
		this.statusListener = statusListener;
	}


	@Override
	public void encodeAAC(byte[] chunkAudio) {
		try {
			if (fileOutputStream != null) {
				fileOutputStream.write(chunkAudio);
				fileOutputStream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


}
