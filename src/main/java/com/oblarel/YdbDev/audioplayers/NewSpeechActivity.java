package com.oblarel.YdbDev.audioplayers;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.oblarel.YdbDev.appbywta.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** 录音（8kHz 双声道 16位 PCM 存文件，同 AboutActivity.playvoice 的参数）并识别成文字 */
public class NewSpeechActivity extends Activity {
	public static String resultses;
	private volatile boolean recording;
	private SpeechRecognizer recognizer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_speech);
		resultses = null;
		final File file = new File(getExternalFilesDir(null), "recorder.pcm");
		getSharedPreferences("filename", MODE_PRIVATE).edit()
				.putString("recorder", file.getAbsolutePath()).commit();
		recording = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				record(file);
			}
		}).start();
		if (SpeechRecognizer.isRecognitionAvailable(this)) {
			// 用应用的 context，页面关闭后仍能收到结果
			recognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
			recognizer.setRecognitionListener(new RecognitionListener() {
				public void onResults(Bundle results) {
					ArrayList<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
					if (list != null && list.size() > 0) {
						resultses = list.get(0);
					}
					end();
				}

				public void onError(int error) {
					end();
				}

				public void onReadyForSpeech(Bundle params) {}
				public void onBeginningOfSpeech() {}
				public void onRmsChanged(float rmsdB) {}
				public void onBufferReceived(byte[] buffer) {}
				public void onEndOfSpeech() {}
				public void onPartialResults(Bundle partialResults) {}
				public void onEvent(int eventType, Bundle params) {}
			});
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			recognizer.startListening(intent);
		}
		findViewById(R.id.speech_stop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recording = false;
				if (recognizer != null) {
					recognizer.stopListening();
				}
				finish();
			}
		});
	}

	private void end() {
		recognizer.destroy();
		recognizer = null;
	}

	private void record(File file) {
		AudioRecord audioRecord = null;
		try {
			// 没有录音设备时 size 为负，构造时抛出
			int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_STEREO,
					AudioFormat.ENCODING_PCM_16BIT);
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
					AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, size);
			byte[] buffer = new byte[size];
			FileOutputStream out = new FileOutputStream(file);
			audioRecord.startRecording();
			while (recording) {
				int n = audioRecord.read(buffer, 0, size);
				if (n > 0) {
					out.write(buffer, 0, n);
				}
			}
			audioRecord.stop();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (audioRecord != null) {
			audioRecord.release();
		}
	}

	@Override
	protected void onDestroy() {
		recording = false;
		super.onDestroy();
	}
}
