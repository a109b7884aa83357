package com.oblarel.YdbDev.audioplayers;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

// 用 AudioTrack 在后台线程播放一段 PCM 数据
public class AudioPlayer {
	private AudioParam mAudioParam;
	private byte[] mData;
	private AudioTrack mAudioTrack;
	private int mBufSize;
	private int mOffset;
	private volatile Thread mThread;

	public AudioPlayer(Context context) {
	}

	public void setAudioParam(AudioParam audioParam) {
		mAudioParam = audioParam;
	}

	public void setDataSource(byte[] data) {
		mData = data;
	}

	public void prepare() {
		int channel = mAudioParam.mChannel == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		int format = mAudioParam.mSampBit == 1 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
		mBufSize = AudioTrack.getMinBufferSize(mAudioParam.mFrequency, channel, format);
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mAudioParam.mFrequency, channel, format,
				mBufSize * 2, AudioTrack.MODE_STREAM);
		mOffset = 0;
	}

	public synchronized void play() {
		if (mAudioTrack == null) {
			return;
		}
		mAudioTrack.play();
		if (mThread != null) {
			// 暂停后接着放，写线程还在
			return;
		}
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Thread me = Thread.currentThread();
				while (mThread == me) {
					int pos = mOffset;
					int n = Math.min(mBufSize, mData.length - pos);
					if (n <= 0) {
						// 放完了，下次从头放
						synchronized (AudioPlayer.this) {
							if (mThread == me) {
								mThread = null;
								mOffset = 0;
								mAudioTrack.stop();
							}
						}
						return;
					}
					mAudioTrack.write(mData, pos, n);
					synchronized (AudioPlayer.this) {
						if (mThread == me) {
							mOffset = pos + n;
						}
					}
				}
			}
		});
		mThread.start();
	}

	// 暂停：只停 AudioTrack，写线程等着，play() 从停下的地方接着放
	public synchronized void pause() {
		if (mThread != null) {
			mAudioTrack.pause();
		}
	}

	public synchronized void stop() {
		if (mAudioTrack != null) {
			mThread = null;
			mOffset = 0;
			mAudioTrack.stop();
		}
	}
}
