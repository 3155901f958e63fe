/*
 * Initialises the VodSite SDK and builds a VodDownLoader that saves into
 * DownloadConfig.downloadDir and reports to the caller's listener. The constructor does all the
 * work, so getDownLoader simply returns the built loader.
 */
package com.evdanix.downtool.vod;

import android.content.Context;

import com.evdanix.downtool.duia.DownloadConfig;
import com.gensee.download.VodDownLoader;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;

import duia.duiaapp.core.utils.LogUtils;

/**
 * 点播下载器工厂
 */

public class VodDownLoaderFactory
{
    private VodDownLoader downLoader;

    public VodDownLoader getDownLoader()
    {
        return downLoader;
    }

    public VodDownLoaderFactory(Context context, VodDownLoader.OnDownloadListener downloadListener)
    {
        initDownLoader(context, downloadListener);
    }

    private void initDownLoader(Context context, VodDownLoader.OnDownloadListener downloadListener)
    {
        // The init result callback is empty, and the loader is created straight after without
        // waiting for it.
        VodSite.init(context, new OnTaskRet()
        {
            @Override
            public void onTaskRet(boolean isComplete, int ret, String msg)
            {
            }
        });
        downLoader = VodDownLoader.instance(context, downloadListener, DownloadConfig.downloadDir);
        LogUtils.log("DOWNLOAD_DIR:" + DownloadConfig.downloadDir);
    }
}
