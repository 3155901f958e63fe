/*
 * Records microphone audio to the file at the given path, as AAC in a 3GPP container at the fixed
 * sample rate. start() gives up without a message if external storage is not mounted or the parent
 * folder cannot be made. It shows a toast if recorder setup fails. stop() stops and then releases
 * the single MediaRecorder, so each instance records only once: call start, poll getMaxAmplitude
 * while recording, then call stop.
 */
package com.evdanix.duiba.kjb_lib.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * 录音工具类
 */
public class AudioRecorder {
  
    /**
     * Static, so every instance uses the same rate, 8000 Hz.
     */
    private static int sampleRate = 8000; // 录音的采样频率
  //声明MediaRecorder
  private final MediaRecorder recorder = new MediaRecorder();
  //指定音频输出路径
  private final String outputPath;
  //上下文对象
  private Context context;

  
  //构造方法
  public AudioRecorder(String outputPath, Context context) {
    this.outputPath = outputPath;
    this.context=context;
  }


  //开始录音方法
  public void start() {
      //判断sd卡是否处于可用状态
    String state = android.os.Environment.getExternalStorageState();
    if (!state.equals(android.os.Environment.MEDIA_MOUNTED))  {
      return;
    }
    //准备保存录音文件
    File dir = new File(outputPath).getParentFile();
    if (!dir.exists() && !dir.mkdirs()) {
      return;
    }
    //开始录音
    try {
      // MediaRecorder requires this order: source, then output format, then encoder and its
      // settings, then output file, then prepare and start. Moving a call earlier or later throws
      // IllegalStateException, and the catch turns that into the toast.
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC); //设置录音输入源为话筒
      recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP); // 设置录音的输出格式为3GPP
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//设置录音文件音频编码，这里选择AAC
      recorder.setAudioSamplingRate(sampleRate); // 设置采样频率
      recorder.setOutputFile(outputPath);//设置录音文件输出路径
      recorder.prepare(); //准备录音
      recorder.start();//开始录音
    } catch (Exception e) {
      // Any setup failure is reported as a permission problem, whatever the real cause was.
      Toast.makeText(context, "请检查您的录音权限是否被禁用", Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
  }
  
  //结束录音
  public void stop()  {
    try {
      recorder.stop();//停止录音
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Release runs in finally, so native resources are freed even when stop throws, as it does
      // when nothing was recorded. After this the recorder cannot be started again.
      recorder.release();
    }
  }

  
  //获取最大振幅值
  public double getMaxAmplitude() {
      if (recorder != null){
          // Returns the peak amplitude since the previous call, so polling gives the level for
          // each interval.
          return  recorder.getMaxAmplitude();
      }else{
          return 0;
      }
  }

}
