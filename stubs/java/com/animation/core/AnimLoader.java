// Stand-in for the project's absent XML animator side module (one helper, earlier also called as
// com.anim.core.AnimatorLoader and obfuscated com.g.a.b_2): loads an animator XML resource with
// android.animation.AnimatorInflater.
package com.animation.core;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.support.annotation.AnimRes;

public final class AnimLoader {

    private AnimLoader() {
    }

    public static AnimSet load(Context context, @AnimRes int animRes) {
        return new AnimSet(AnimatorInflater.loadAnimator(context, animRes));
    }
}
