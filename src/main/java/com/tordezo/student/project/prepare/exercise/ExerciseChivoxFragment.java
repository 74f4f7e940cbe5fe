/*
 * Adds iFlytek speech evaluation to an exercise screen. onCreate builds a SpeechEvaluator set up
 * for reading English sentences, startRecord points it at an audio file and starts scoring with
 * recordListener, and the final result is parsed into a XunFeiResult and passed to the onScore and
 * onDetail hooks. Volume updates drive a MicrophoneProgressBar while isRecording is true, and both
 * results and errors end in setUnableRecorder. onDestroy cancels and destroys the evaluator before
 * the base cleanup.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.text.TextUtils;

import com.tordezo.student.project.prepare.entity.xunfei.XmlResultParser;
import com.tordezo.student.project.prepare.entity.xunfei.XunFeiResult;
import com.tordezo.student.project.prepare.widget.MicrophoneProgressBar;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

public abstract class ExerciseChivoxFragment extends ExerciseBaseFragment {

    public MicrophoneProgressBar mRecordProgressBar;

    SpeechEvaluator speechEvaluator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("ChivoxFragment.onCreate");
        // Created once here and released in onDestroy; every evaluation reuses this instance.
        speechEvaluator = SpeechEvaluator.createEvaluator(getActivity(), null);
        //设置评测语言
        speechEvaluator.setParameter("language", "en_us");
        //设置评测题型
        speechEvaluator.setParameter("category", "read_sentence");
        speechEvaluator.setParameter("text_encoding", "utf-8");
        speechEvaluator.setParameter("speech_timeout", "-1");
        //设置结果等级
        speechEvaluator.setParameter("result_level", "complete");
        //设置音频保存格式
        speechEvaluator.setParameter("audio_format", "wav");

    }

    protected void onScore(float score) {

    }

    protected void onDetail(XunFeiResult res) {

    }

    protected void showResult(String resultString) {
        // An empty string skips parsing and a null parse result skips both hooks, but
        // setUnableRecorder runs in every case.
        if (!TextUtils.isEmpty(resultString)) {
            XmlResultParser parser = new XmlResultParser();
            XunFeiResult result = parser.parse(resultString);
            if (result != null) {
                onScore(result.total_score);
                onDetail(result);
            }
        }
        setUnableRecorder();
    }

    protected void setUnableRecorder() {

    }

    protected void showScore(boolean b) {

    }

    /**
     * 为true 说明，录音按钮在录音中
     */
    public boolean isRecording = false;
    public EvaluatorListener recordListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            // Only the last result chunk is used; earlier partial results are ignored.
            if (isLast) {
                String resultString = result.getResultString();
                showResult("" + resultString);
            }
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // Volume is forwarded only while a subclass has set isRecording.
            if (isRecording) {
                setMicrophoneProgress(i);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }

        @Override
        public void onError(SpeechError speechError) {
            setUnableRecorder();
        }
    };

    protected void setMicrophoneProgress(int i) {
        // Maps the volume to a progress value: 0 gives -25 and 127 gives -75. mRecordProgressBar
        // must first be set through setProgressView.
        mRecordProgressBar.postProgress((int) (-25 - i / 127.0f * 50));
    }

    protected void setMicrophoneProgress(MicrophoneProgressBar microphoneProgressBar, int i) {
        microphoneProgressBar.postProgress((int) (-25 - i / 127.0f * 50));
    }

    protected void resetMicrophoneProgress() {
        mRecordProgressBar.setProgress(0);
    }

    protected void playMine() {

    }

    protected void startRecord(String textReal, String name) {
        // The audio path is set on each call before evaluation starts, so each recording is saved
        // under the name passed in.
        speechEvaluator.setParameter("ise_audio_path", name);
        speechEvaluator.startEvaluating(textReal, null, recordListener);
    }

    @Override
    public void onDestroy() {
        // Cancels any running evaluation before destroying the evaluator, and both happen before
        // the base class calls the host's reset.
        speechEvaluator.cancel();
        speechEvaluator.destroy();
        super.onDestroy();
    }

    protected void setProgressView(MicrophoneProgressBar microphoneProgressBar) {
        mRecordProgressBar = microphoneProgressBar;
    }
}
