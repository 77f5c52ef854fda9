/*
 * Turns raw PCM audio chunks into AAC frames, each prefixed with a 7-byte ADTS header, and hands
 * them to a listener. The constructor finds an AAC encoder, configures it for 16 kHz mono AAC LC
 * at 16000 bit/s and starts it. Each encodeData call then feeds one chunk and drains whatever
 * output is ready, and release stops the codec. The ADTS header values are hard-coded apart from
 * the format fields, so the two must be kept in step.
 */
package com.obrevio.planner.rich.record;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class PCMEncoderAAC {
	private MediaCodec.BufferInfo encodeBufferInfo;
	private MediaCodec mediaCodec;
	private ByteBuffer[] encodeInputBuffers;
	private ByteBuffer[] encodeOutputBuffers;

	/**
	 * Format settings read once by initAACMediaEncode; FREQ_IDX is the sampling-frequency index
	 * and must correspond to KEY_SAMPLE_RATE, and CHAN_CFG mirrors the channel count.
	 */
	int KEY_CHANNEL_COUNT = 1;
	int KEY_SAMPLE_RATE = 16000;// 音频编码的采样率
	int KEY_BIT_RATE = 16000;// 音频编码的比特率
	int KEY_AAC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
	/**
	 * Maximum input size requested from the codec, 1 MiB; each chunk passed to encodeData must fit
	 * in one input buffer.
	 */
	int BUFFER_SIZE = 1048576;
	int FREQ_IDX = 8;
	int CHAN_CFG = KEY_CHANNEL_COUNT; //单声道


	private EncoderListener encoderListener;

	public PCMEncoderAAC(EncoderListener encoderListener) {
		this.encoderListener = encoderListener;
		initAACMediaEncode();
	}

	private void initAACMediaEncode() {
		String mime = MediaFormat.MIMETYPE_AUDIO_AAC;
		String codecName = null;

		// 查找支持 AAC 的编码器
		for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
			// Takes the first codec in list order that is an encoder and lists the AAC MIME type;
			// the inner break only leaves the type loop, so the check below stops the outer scan.
			MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
			String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
			for (String type : supportedTypes) {
				if (TextUtils.equals(type, mime) && mediaCodecInfo.isEncoder()) {
					codecName = mediaCodecInfo.getName();
					break;
				}
			}
			if (codecName != null) {
				break;
			}
		}

		try {
			encodeBufferInfo = new MediaCodec.BufferInfo();
			mediaCodec = MediaCodec.createByCodecName(codecName);

			MediaFormat mediaFormat = MediaFormat.createAudioFormat(mime, KEY_SAMPLE_RATE, KEY_CHANNEL_COUNT);
			mediaFormat.setString(MediaFormat.KEY_MIME, mime);
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, KEY_BIT_RATE);
			mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, KEY_AAC_PROFILE);
			mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,BUFFER_SIZE);

			int profile = KEY_AAC_PROFILE;  //AAC LC
			int freqIdx = FREQ_IDX;  //8: 16000
			int chanCfg = CHAN_CFG; //single
			// Builds the two-byte AudioSpecificConfig: 5 bits object type, 4 bits frequency index,
			// 4 bits channel configuration. With profile 2, index 8 and one channel, byte 0 is
			// 2<<3 | 8>>1 = 0x14 and byte 1 is 0<<7 | 1<<3 = 0x08.
			ByteBuffer csd = ByteBuffer.allocate(2);
			csd.put(0, (byte) (profile << 3 | freqIdx >> 1));
			csd.put(1, (byte) ((freqIdx & 0x01) << 7 | chanCfg << 3));
			mediaFormat.setByteBuffer("csd-0", csd);

			mediaCodec.configure(mediaFormat, null, null,
					MediaCodec.CONFIGURE_FLAG_ENCODE);
			mediaCodec.start();

			//获取编解码器输入、输出缓冲区数组
			encodeInputBuffers = mediaCodec.getInputBuffers();
			// The buffer arrays are cached here and indexed directly by encodeData with the
			// indices the codec returns.
			encodeOutputBuffers = mediaCodec.getOutputBuffers();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void encodeData(byte[] data) {
		try {
			// A timeout of -1 waits until the codec frees an input buffer, so this call can block
			// the caller's thread.
			int inputBuffersIndex = mediaCodec.dequeueInputBuffer(-1);
			if (inputBuffersIndex >= 0) {
				ByteBuffer inputByteBuffer;
				inputByteBuffer = encodeInputBuffers[inputBuffersIndex];
				inputByteBuffer.clear();
				// A chunk larger than the buffer throws here and is dropped by the catch below;
				// the presentation time is always queued as 0.
				inputByteBuffer.put(data);
				inputByteBuffer.limit(data.length);
				//将指定index的input buffer提交给编码器
				mediaCodec.queueInputBuffer(inputBuffersIndex, 0, data.length, 0, 0);
			}

			// Output is drained without waiting; any negative index, including the codec's info
			// codes, ends the loop, and frames not yet ready are picked up on a later call.
			int outputBuffersIndex = mediaCodec.dequeueOutputBuffer(encodeBufferInfo, 0);
			while (outputBuffersIndex >= 0) {
				int outputBufferSize = encodeBufferInfo.size;
				// Adds room for the 7-byte ADTS header without CRC; for example a 300-byte frame
				// becomes a 307-byte packet.
				int outPacketSize = outputBufferSize + 7;

				ByteBuffer outputByteBuffer;
				outputByteBuffer = encodeOutputBuffers[outputBuffersIndex];

				outputByteBuffer.position(encodeBufferInfo.offset);
				outputByteBuffer.limit(encodeBufferInfo.offset + encodeBufferInfo.size);

				byte[] outData = new byte[outPacketSize];
				addADTStoPacket(outData, outPacketSize);

				// Copies the encoded frame after the header; the position is then reset so the
				// codec's view of the buffer is unchanged.
				outputByteBuffer.get(outData, 7, outputBufferSize);
				outputByteBuffer.position(encodeBufferInfo.offset);

				// outData is a new array for each frame, so the listener may keep it after the
				// codec buffer is released.
				if(encoderListener!=null) {
					encoderListener.encodeAAC(outData);
				}

				mediaCodec.releaseOutputBuffer(outputBuffersIndex, false);
				outputBuffersIndex = mediaCodec.dequeueOutputBuffer(encodeBufferInfo, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *  添加ADTS头
	 * @param packet
	 * @param packetLen
	 */
	private void addADTStoPacket(byte[] packet, int packetLen) {
		// These values are fixed here rather than read from the fields, so they must be edited
		// together with the format settings.
		int profile = 2; // AAC LC
		int freqIdx = 8;    // 8: 16KHz
		int chanCfg = 1;    // 单声道

		packet[0] = (byte) 0xFF;
		packet[1] = (byte) 0xF1;    // MPEG-4, Layer (0), No CRC
		// With profile 2, index 8 and one channel, byte 2 is 64 + 32 + 0 = 0x60; the top channel
		// bit goes here and the low two bits go into byte 3.
		packet[2] = (byte) ((profile - 1) << 6);
		packet[2] += (byte) (freqIdx << 2);
		packet[2] += (byte) (chanCfg >> 2);
		packet[3] = (byte) ((chanCfg & 3) << 6);
		// The 13-bit frame length, header included, spans bytes 3 to 5; for 307 bytes: 307>>11 =
		// 0, (307 & 0x7FF)>>3 = 38, and ((307 & 7)<<5) + 0x1F = 127. Lengths of 8192 or more do
		// not fit.
		packet[3] += (byte) (packetLen >> 11);
		packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
		packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
		packet[6] = (byte) 0xFC;
	}

	/**
	 * Stops and frees the codec; this object cannot encode afterwards.
	 */
	public void release() {
		//停止编码器并释放资源
		mediaCodec.stop();

		mediaCodec.release();

	}

	/**
	 * Receives each finished ADTS packet on the thread that called encodeData.
	 */
	public interface EncoderListener {
		void encodeAAC(byte[] AACBytes);
	}
}
