// Stand-in for the Gensee live/VOD SDK (vendor SDK with native code, no registry serves it): result callback of an SDK task.
package com.gensee.taskret;

public interface OnTaskRet {

    void onTaskRet(boolean isComplete, int ret, String msg);
}
