package com.oblarel.YdbDev.audioplayers;

// PCM 数据的格式
public class AudioParam {
	public int mFrequency; // 采样率
	public int mChannel; // 声道数：1 单声道，2 立体声
	public int mSampBit; // 每个采样的字节数：1 为 8 位，2 为 16 位
}
